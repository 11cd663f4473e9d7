// Stand-in for Umeng's one-tap sign-in SDK (UMVerify, not served here).
package com.umeng.umverify.listener;

public interface UMPreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String error);
}
