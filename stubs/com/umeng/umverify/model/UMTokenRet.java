// Stand-in for Umeng's one-tap sign-in SDK (UMVerify, not served here): the JSON result its listeners receive.
package com.umeng.umverify.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UMTokenRet {
    private String code;
    private String msg;
    private String token;

    public static UMTokenRet fromJson(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        UMTokenRet ret = new UMTokenRet();
        ret.code = o.optString("code", null);
        ret.msg = o.optString("msg", null);
        ret.token = o.optString("token", null);
        return ret;
    }

    public String toJson() {
        try {
            return new JSONObject().put("code", code).put("msg", msg).putOpt("token", token).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static UMTokenRet of(String code, String msg, String token) {
        UMTokenRet ret = new UMTokenRet();
        ret.code = code;
        ret.msg = msg;
        ret.token = token;
        return ret;
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
