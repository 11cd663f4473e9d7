// Stand-in for Umeng's one-tap sign-in SDK (UMVerify, not served here).
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
