// Stand-in for Umeng's one-tap sign-in SDK (UMVerify, not served here). No carrier is asked: the
// environment check and the pre-fetch succeed, and getLoginToken answers with code 600000 and a new
// opaque token, which the server stand-in turns into a phone user. Results are posted to the main
// thread, as the real SDK answers asynchronously.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.umeng.umverify.view.UMAuthUIConfig;

import java.util.UUID;

public class UMVerifyHelper {
    private static UMVerifyHelper instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private UMTokenResultListener checkListener;
    private UMTokenResultListener authListener;
    private UMPreLoginResultListener preLoginListener;
    private UMAuthUIConfig authUIConfig;
    private boolean loginPageShown;

    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) {
            instance = new UMVerifyHelper();
        }
        instance.checkListener = listener;
        return instance;
    }

    public void checkEnvAvailable(int type) {
        UMTokenResultListener listener = checkListener;
        main.post(() -> {
            if (listener != null) listener.onTokenSuccess(UMTokenRet.of("600024", "终端支持认证", null).toJson());
        });
    }

    public void accelerateLoginPage(int timeout, UMPreLoginResultListener listener) {
        preLoginListener = listener;
        main.post(() -> {
            if (preLoginListener != null) preLoginListener.onTokenSuccess("stand-in");
        });
    }

    public void getLoginToken(Context context, int timeout) {
        loginPageShown = true;
        main.post(() -> {
            if (authListener != null) authListener.onTokenSuccess(UMTokenRet.of("600001", "唤起授权页成功", null).toJson());
        });
        main.post(() -> {
            if (authListener != null && loginPageShown) {
                authListener.onTokenSuccess(UMTokenRet.of("600000", "获取token成功", UUID.randomUUID().toString()).toJson());
            }
        });
    }

    public void quitLoginPage() {
        loginPageShown = false;
    }

    public void setAuthListener(UMTokenResultListener listener) {
        authListener = listener;
    }

    /** The stand-in shows no auth page, so nothing on it is ever clicked. */
    public void setUIClickListener(UMAuthUIControlClickListener listener) {
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
        authUIConfig = config;
    }

    public void releasePreLoginResultListener() {
        preLoginListener = null;
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void removeAuthRegisterXmlConfig() {
    }
}
