/*
 * Builds the common request parameters and their signature. genBaseParams returns a fresh map of
 * fixed defaults that callers can add to. sign turns the final map into an MD5 digest over its
 * sorted entries plus a constant key. Neither static method reads the public fields.
 */
package com.cyneria.groupphoto.bean.request;

import android.util.Log;

import com.cyneria.groupphoto.util.encrypt.AesConstant;
import com.cyneria.groupphoto.util.encrypt.EncryptUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseParams {
    private static final String TAG = "BaseParams";

    /**
     * platform            是	string	android/ios
     * app_id            是	string	10000
     * channel             是	string	渠道号
     * version             是	string	版本号
     * versionCode            是	string	版本编号
     * imei                是	string	手机设备唯一标识
     * uuid                是	string	注册用户uuid
     * token               是	string	登录请求token
     * sign                是	string	签名
     */
    public String platform;
    public String app_id;
    public String channel;
    public String version;
    public String uuid;
    public String token;
    public String sign;

    /**
     * Returns a new HashMap on each call, so changes made for one request do not leak into
     * another; imei, uuid and token start empty.
     */
    public static Map<String, String> genBaseParams() {
        Map<String, String> map = new HashMap<>();
        map.put("platform", "android");
        map.put("app_id", "10000");
        map.put("channel", "douyin");
        map.put("version", "1.0.0");
        map.put("versionCode", "100");
        map.put("imei", "");
        map.put("uuid", "");
        map.put("token", "");
        return map;
    }

    /**
     * Sorting keys with String.compareTo makes the result independent of HashMap order, with
     * uppercase before lowercase. For {b=2, a=1} the text is a=1&b=2& followed by the constant
     * key, and that string is hashed; a null value becomes the word null.
     */
    public static String sign(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        Set<String> keySet = map.keySet();
        Iterator<String> it = keySet.iterator();
        List<String> array = new ArrayList<>();
        while (it.hasNext()) {
            array.add(it.next());
        }
        Collections.sort(array, (o1, o2) -> o1.compareTo(o2));
        for (int i = 0; i < array.size(); i++) {
            String key = array.get(i);
            String value = map.get(key);
            sb.append(String.format("%s=%s&", key, value));
        }
        Log.e(TAG, "sign: " + sb);
        sb.append(AesConstant.MD5_KEY);
        String toMd5 = sb.toString();
        return EncryptUtil.MD5(toMd5);
    }
}
