/*
 * Sets up the auth page as a dialog at the bottom of the screen, locked to sensor portrait, sized
 * from the screen height in dp.
 */
package com.cyneria.groupphoto.umeng.config;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.view.UMAuthUIConfig;

/**
 * 底部弹窗授权页：半屏高
 */
public class DialogBottomConfig extends BaseUIConfig {

    public DialogBottomConfig(Activity activity, UMVerifyHelper authHelper) {
        super(activity, authHelper);
    }

    @Override
    public void configAuthPage() {
        int authPageOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // Runs before the builder reads mScreenHeightDp, using the orientation the page is locked
        // to.
        updateScreenSize(authPageOrientation);
        // For example, a height of 731 dp gives 365.5, and the int cast truncates it to 365.
        mAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                .setDialogHeight((int) (mScreenHeightDp * 0.5f))
                .setDialogBottom(true)
                .setScreenOrientation(authPageOrientation)
                .create());
    }
}
