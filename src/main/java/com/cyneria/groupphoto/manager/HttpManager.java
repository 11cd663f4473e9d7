/*
 * Every public call starts from BaseParams.genBaseParams, adds its own fields, and hands the map
 * to post. post replaces nulls, adds the sign, form-encodes the map and enqueues the request on
 * one shared OkHttpClient. Results reach the caller's HttpReqCallback on OkHttp's threads.
 * onFailed means no response arrived. Any HTTP response, whatever its status, goes to onSuccess
 * with the raw Response, so decoding and error checks are the caller's job. Most calls go through
 * userParams, so they carry the logged-in user's uuid and token when there is one.
 */
package com.cyneria.groupphoto.manager;

import com.cyneria.groupphoto.bean.request.BaseParams;
import com.cyneria.groupphoto.bean.user.UserInfo;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests to the app's server. Every request is a form POST of the base params, the call's own
 * fields and their sign; replies come back on OkHttp's threads as AES-encrypted JSON.
 */
public class HttpManager {

    /**
     * The server's address: the system property groupphoto.baseUrl, so that runs and tests can
     * point it at a local server; the product's own host otherwise.
     */
    public static final String BASE_URL_PROPERTY = "groupphoto.baseUrl";
    private static final String DEFAULT_BASE_URL = "http://api.app-host.example";

    private static HttpManager httpManager;
    /**
     * One client is shared by all calls, so they share its connection pool and threads. Connecting
     * may take up to 30 seconds and reading up to 60.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * onSuccess hands over the Response as it came, including error statuses, and the callback is
     * left to read its body.
     */
    public interface HttpReqCallback {
        void onSuccess(Response response);

        void onFailed();
    }

    public static HttpManager getInstance() {
        if (httpManager == null) {
            httpManager = new HttpManager();
        }
        return httpManager;
    }

    /**
     * Builds on genBaseParams, not userParams, so no stored uuid is sent. The token here is
     * whatever the caller passes.
     */
    public void login(String type, String mobile, String code, String token, HttpReqCallback callback) {
        Map<String, String> params = BaseParams.genBaseParams();
        params.put("type", type);
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("token", token);
        post("/api/user/login", params, callback);
    }

    public void userInfo(HttpReqCallback callback) {
        post("/api/user/info", userParams(), callback);
    }

    public void requestSystemConfig(HttpReqCallback callback) {
        post("/api/system/config", userParams(), callback);
    }

    public void requestCategory(HttpReqCallback callback) {
        post("/api/template/category", userParams(), callback);
    }

    public void requestTemplate(int categoryId, HttpReqCallback callback) {
        Map<String, String> params = userParams();
        params.put("category_id", String.valueOf(categoryId));
        post("/api/template/list", params, callback);
    }

    public void faceSwap(String urlLeft, String urlRight, String templateUrl, HttpReqCallback callback) {
        Map<String, String> params = userParams();
        params.put("url_left", urlLeft);
        params.put("url_right", urlRight);
        params.put("template", templateUrl);
        post("/api/face/swap", params, callback);
    }

    public void requestVipPrice(HttpReqCallback callback) {
        post("/api/vip/price", userParams(), callback);
    }

    public void createOrder(int comboId, String payType, HttpReqCallback callback) {
        Map<String, String> params = userParams();
        params.put("combo_id", String.valueOf(comboId));
        params.put("pay_type", payType);
        post("/api/order/create", params, callback);
    }

    /**
     * The base params with the logged-in user's uuid and token; both stay empty while nobody is
     * logged in.
     */
    private Map<String, String> userParams() {
        Map<String, String> params = BaseParams.genBaseParams();
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            params.put("uuid", userInfo.uuid == null ? "" : userInfo.uuid);
            params.put("token", userInfo.token == null ? "" : userInfo.token);
        }
        return params;
    }

    private void post(String path, Map<String, String> params, HttpReqCallback callback) {
        // Sent as "" and signed as sent.
        params.replaceAll((key, value) -> value == null ? "" : value);
        // Signing runs after nulls are replaced and before "sign" is put in, so it is computed
        // over exactly the other fields sent.
        params.put("sign", BaseParams.sign(params));
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        // The property is read on every request, so changing it affects the next call. Base URL
        // and path are joined as plain strings, and every path here begins with a slash.
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        Request request = new Request.Builder().url(baseUrl + path).post(body.build()).build();
        // enqueue returns at once. The answer always arrives through one of the two methods below.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The IOException is not passed on, so the callback cannot tell a timeout from
                // other network failures.
                callback.onFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                callback.onSuccess(response);
            }
        });
    }
}
