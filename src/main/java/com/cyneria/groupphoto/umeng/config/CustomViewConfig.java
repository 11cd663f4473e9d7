/*
 * Sets up a full-screen auth page locked to sensor portrait, with its navigation text set.
 * Everything else is left at the defaults of UMAuthUIConfig.Builder.
 */
package com.cyneria.groupphoto.umeng.config;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.view.UMAuthUIConfig;

/**
 * 全屏授权页，导航栏带自定义标题
 */
public class CustomViewConfig extends BaseUIConfig {

    public CustomViewConfig(Activity activity, UMVerifyHelper authHelper) {
        super(activity, authHelper);
    }

    @Override
    public void configAuthPage() {
        // Any portrait way up, turned with the sensor, never landscape.
        int authPageOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // Called with the same orientation that the page is then given.
        updateScreenSize(authPageOrientation);
        mAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                .setNavText("一键登录")
                .setScreenOrientation(authPageOrientation)
                .create());
    }
}
