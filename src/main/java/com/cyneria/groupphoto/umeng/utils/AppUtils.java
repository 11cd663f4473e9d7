/*
 * Converts between dp and px with the display density of the given context, and reads the screen's
 * width and height in pixels from the same display metrics.
 */
package com.cyneria.groupphoto.umeng.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp/px conversion for the auth page configs.
 */
public class AppUtils {

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. At
        // density 2.75, 10 dp is 27.5 plus 0.5, so 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        // The same rounding in reverse: 100 px at density 2.75 is about 36.36, plus 0.5, truncated
        // to 36 dp.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getPhoneWidthPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getPhoneHeightPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
