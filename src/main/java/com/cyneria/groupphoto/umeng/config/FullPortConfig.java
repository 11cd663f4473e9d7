/*
 * Sets up a full-screen auth page locked to sensor portrait, with a transparent status bar and
 * setLightColor turned on.
 */
package com.cyneria.groupphoto.umeng.config;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;

import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.view.UMAuthUIConfig;

/**
 * 全屏竖屏授权页
 */
public class FullPortConfig extends BaseUIConfig {

    public FullPortConfig(Activity activity, UMVerifyHelper authHelper) {
        super(activity, authHelper);
    }

    @Override
    public void configAuthPage() {
        int authPageOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // Runs before the config is built, with the same orientation the page is locked to.
        updateScreenSize(authPageOrientation);
        mAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                .setStatusBarColor(Color.TRANSPARENT)
                .setLightColor(true)
                .setScreenOrientation(authPageOrientation)
                .create());
    }
}
