/*
 * Gives the auth page layout variants their shared state and helpers: the host Activity, its
 * application Context, the UMVerifyHelper and the screen size in dp. mScreenWidthDp and
 * mScreenHeightDp stay 0 until updateScreenSize runs, so it must be called before any size is
 * derived from them. init picks a concrete layout class by UI type. release detaches the listeners
 * and registered views this page set on the helper, and onResume does nothing at this level.
 */
package com.cyneria.groupphoto.umeng.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.umverify.UMVerifyHelper;
import com.cyneria.groupphoto.umeng.Constant;
import com.cyneria.groupphoto.umeng.utils.AppUtils;

/**
 * 定制授权页面基类
 */
public abstract class BaseUIConfig implements AuthPageConfig {

    public Activity mActivity;

    public UMVerifyHelper mAuthHelper;

    public Context mContext;

    /**
     * 屏幕宽高
     */
    public int mScreenHeightDp, mScreenWidthDp;

    public BaseUIConfig(Activity activity, UMVerifyHelper mAuthHelper) {
        this.mActivity = activity;
        // Views and dp conversions use the application context, while the activity is still kept
        // for its window rotation and requested orientation.
        this.mContext = activity.getApplicationContext();
        this.mAuthHelper = mAuthHelper;
    }

    /**
     * 初始化触发切换按钮放置位置
     *
     * @param topMargin 距离屏幕上边缘的距离
     * @return 返回按钮
     */
    protected View initSwitchView(int topMargin) {
        TextView switchBtn = new TextView(mContext);
        // Height is fixed at 50 dp converted to px, and width wraps the text.
        RelativeLayout.LayoutParams layoutParamsSwitch = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, AppUtils.dp2px(mContext, 50));
        // topMargin is given in dp and converted here, so callers pass dp values, not pixels.
        layoutParamsSwitch.setMargins(0, AppUtils.dp2px(mContext, topMargin), 0, 0);
        // Horizontal centering only takes effect when the view is placed in a RelativeLayout.
        layoutParamsSwitch.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        switchBtn.setText("切换短信登录");
        switchBtn.setTextColor(Color.BLACK);
        switchBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        switchBtn.setLayoutParams(layoutParamsSwitch);
        return switchBtn;
    }

    /**
     * 动态判断屏幕方向，设置宽高，用于计算dp和px的转换
     *
     * @param screenOrientation 授权页面方向
     */
    protected void updateScreenSize(int screenOrientation) {
        // 获取当前屏幕宽高
        int screenHeightDp = AppUtils.px2dp(mContext, AppUtils.getPhoneHeightPixels(mContext));
        // Both sizes are read in the current orientation and converted from px to dp before any
        // swap below.
        int screenWidthDp = AppUtils.px2dp(mContext, AppUtils.getPhoneWidthPixels(mContext));

        //获取屏幕方向
        int direction = mActivity.getWindowManager().getDefaultDisplay().getRotation();

        // 矫正授权页面旋转方向，跟随activity时取activity设置的方向
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
            // BEHIND is replaced by the activity's own requested orientation, so the landscape and
            // portrait checks below test a concrete setting.
            screenOrientation = mActivity.getRequestedOrientation();
        }


        // A fixed landscape or portrait setting overrides the device rotation (90 for landscape,
        // 180 for portrait); any other value keeps the rotation.
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE ||
                screenOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
        ) {
            direction = Surface.ROTATION_90;
        } else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
                screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT ||
                screenOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        ) {
            direction = Surface.ROTATION_180;
        }

        // 显示dialog时屏幕宽高也都要变化 dialog横屏时mScreenHeightDp应该小于mScreenWidthDp
        switch (direction) {
            // 竖屏
            case Surface.ROTATION_0:
            // Display rotation is always one of these four constants, so one branch always assigns
            // both fields.
            case Surface.ROTATION_180:
                // Rotations 0 and 180 keep the measured width and height as they are.
                mScreenWidthDp = screenWidthDp;
                mScreenHeightDp = screenHeightDp;
                break;
            // 横屏
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                // For 90 and 270 the two are swapped: measured height 780 and width 360 give
                // mScreenWidthDp 780 and mScreenHeightDp 360.
                mScreenWidthDp = screenHeightDp;
                mScreenHeightDp = screenWidthDp;
                break;
        }
    }

    /**
     * 根据传入类型初始化
     */
    public static AuthPageConfig init(Constant.UI_TYPE ui_type, Activity mActivity, UMVerifyHelper mAuthHelper) {
        // Any type without a case yields null, so callers must check before calling
        // configAuthPage, and a null ui_type throws NullPointerException from the enum switch.
        switch (ui_type) {
            case FULL_PORT:
                return new FullPortConfig(mActivity, mAuthHelper);
            case DIALOG_PORT:
                return new DialogPortConfig(mActivity, mAuthHelper);
            case DIALOG_BOTTOM:
                return new DialogBottomConfig(mActivity, mAuthHelper);
            case CUSTOM_VIEW:
                return new CustomViewConfig(mActivity, mAuthHelper);
            default:
                return null;
        }
    }

    @Override
    public void release() {
        // Unhooks the pre-login result listener, then the auth and UI click listeners, then the
        // custom views and XML configs registered on the helper.
        mAuthHelper.releasePreLoginResultListener();
        mAuthHelper.setAuthListener(null);
        mAuthHelper.setUIClickListener(null);
        mAuthHelper.removeAuthRegisterViewConfig();
        mAuthHelper.removeAuthRegisterXmlConfig();
    }

    @Override
    public void onResume() {

    }
}
