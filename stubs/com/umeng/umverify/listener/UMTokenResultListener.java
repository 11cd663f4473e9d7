// Stand-in for Umeng's one-tap sign-in SDK (UMVerify, not served here).
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
