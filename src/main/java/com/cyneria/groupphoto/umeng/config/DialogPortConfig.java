/*
 * Sets up the auth page as a centred dialog locked to sensor portrait, with its width and height
 * taken as fractions of the screen size in dp.
 */
package com.cyneria.groupphoto.umeng.config;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.view.UMAuthUIConfig;

/**
 * 居中弹窗授权页：屏宽的 80%，屏高的 65%
 */
public class DialogPortConfig extends BaseUIConfig {

    public DialogPortConfig(Activity activity, UMVerifyHelper authHelper) {
        super(activity, authHelper);
    }

    @Override
    public void configAuthPage() {
        int authPageOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // Called before mScreenWidthDp and mScreenHeightDp are read, with the orientation the page
        // uses.
        updateScreenSize(authPageOrientation);
        // The casts truncate. For example, 360 dp wide by 780 dp high gives a 288 by 507 dp
        // dialog.
        mAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                .setDialogWidth((int) (mScreenWidthDp * 0.8f))
                .setDialogHeight((int) (mScreenHeightDp * 0.65f))
                .setScreenOrientation(authPageOrientation)
                .create());
    }
}
