/*
 * Converts between dp, sp and pixels, and reports screen size and status bar height, all through
 * RenderSDK.appContext, which must be set before any call. Screen width, height and status bar
 * height are cached in static fields after their first non-zero result. The real height, the
 * metrics and the dp width are queried afresh on each call.
 */
package com.calvimex.openglsdk.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.calvimex.openglsdk.RenderSDK;

public class PxUtil {
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static int statusBarHeight = 0;


    public static int dp2px(float dpValue) {
        final float scale = RenderSDK.appContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for non-negative values: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(float pxValue) {
        final float scale = RenderSDK.appContext.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int px2sp(float pxValue) {
        // scaledDensity includes the user's font size setting, so sp results can differ from dp
        // results on the same screen.
        final float fontScale = RenderSDK.appContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int sp2px(float spValue) {
        final float fontScale = RenderSDK.appContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }


    public static int screenHeight() {
        // Zero marks the cache as empty, so a zero reading is queried again on the next call.
        if (screenHeight == 0) {
             screenHeight = getDisplayMetrics().heightPixels;
        }
        return screenHeight;
    }

    public static int screenWidth() {
        if (screenWidth == 0) {
            screenWidth = getDisplayMetrics().widthPixels;
        }
        return screenWidth;
    }



    public static int screenRealHeight() {
        WindowManager windowManager = (WindowManager)RenderSDK.appContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics m = new DisplayMetrics();
        // getRealMetrics measures the full display including system bars, unlike the getMetrics
        // call used in getDisplayMetrics.
        display.getRealMetrics(m);
        return m.heightPixels;
    }

    public static DisplayMetrics getDisplayMetrics() {
        WindowManager windowManager = (WindowManager)RenderSDK.appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        // Without a window service, the metrics object is returned unfilled instead of throwing.
        if (windowManager != null)
            windowManager.getDefaultDisplay().getMetrics(metric);
        return metric;
    }




    public static int statusBarHeight() {
        if (statusBarHeight == 0) {
            final int resourceId = RenderSDK.appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                // 根据资源ID获取响应的尺寸值
                statusBarHeight = RenderSDK.appContext.getResources().getDimensionPixelSize(resourceId);
            } else {
                // Used when the public lookup finds no id: reads the status_bar_height field of
                // the platform's internal dimen class by reflection. Any failure is printed and
                // the height stays 0.
                try {
                    final Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                    final Object object = clazz.newInstance();
                    final int statusBarHeightId = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
                    if (statusBarHeightId > 0) {
                        statusBarHeight = RenderSDK.appContext.getResources().getDimensionPixelSize(statusBarHeightId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return statusBarHeight;
    }

    public static int getScreenWidthDp() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) RenderSDK.appContext.getSystemService(Context.WINDOW_SERVICE);

        wm.getDefaultDisplay().getMetrics(dm);

        // Divides, then truncates: 1080 px at density 2.75 gives 392.7, returned as 392 dp.
        return (int)(dm.widthPixels / dm.density);
    }

}
