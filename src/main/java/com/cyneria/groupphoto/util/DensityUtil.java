/*
 * Converts between dp, sp and pixels using the application context's display metrics, and reports
 * screen sizes. calculateScreenSize fills the cached width from an activity's window and the
 * cached height from the default display's real metrics. getScreenWidth returns that cached width,
 * which stays zero until calculateScreenSize or setScreenWidth runs. getScreenHeight() does not
 * read the cached height. On each call it chooses between the usable height and the physical
 * height, based on isAllScreenDevice. isAllScreenDevice computes its answer once and keeps it, and
 * physical heights are cached separately for portrait and landscape.
 */
package com.cyneria.groupphoto.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.cyneria.groupphoto.App;

/**
 * 屏幕密度相关方法
 */
public class DensityUtil {

    /**
     * Sentinel for an unset dp value; hasValue counts anything above it as set.
     */
    public static final int DEFAULT_VALUE = -100000;

    private static final int PORTRAIT = 0; // 竖屏
    private static final int LANDSCAPE = 1; // 横屏

    /**
     * Read once when the class initializes, so App.context must already be assigned before any
     * member of DensityUtil is first touched.
     */
    private static final Context context = App.context;
    private static float screenWidth;
    private static float screenHeight;
    /**
     * Slot 0 caches the real display size for portrait and slot 1 for landscape, each filled on
     * first need by getScreenRealHeight.
     */
    private static final Point[] mRealSizes = new Point[2];
    /**
     * Set on the first isAllScreenDevice call so the ratio check runs only once; the answer is
     * kept in mIsAllScreenDevice.
     */
    private static volatile boolean mHasCheckAllScreen;
    private static volatile boolean mIsAllScreenDevice;

    /**
     * dp to px.
     *
     * @param dp 密度无关像素
     * @return 像素
     */
    public static float dp2px(float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // The 0.5f offset makes a later cast to int round to nearest: with density 2.75, 10 dp
        // gives 27.5 + 0.5 = 28.0.
        return dp * density + 0.5f;
    }

    /**
     * 像素转密度无关像素
     *
     * @param px 像素
     * @return 密度无关像素
     */
    public static float px2dip(float px) {
        float density = context.getResources().getDisplayMetrics().density;
        //加0.5f使得在强制转换成int之后能够起到四舍五入的效果
        return (px) / density + 0.5f;
    }

    /**
     * px to sp.
     *
     * @param px 像素
     * @return 可伸缩像素
     */
    public static float px2sp(float px) {
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity also includes the user's font size setting, so sp conversions follow text
        // scaling as well as screen density.
        return px / density + 0.5f;
    }

    /**
     * sp to px.
     *
     * @param sp 可伸缩像素
     * @return 像素
     */
    public static float sp2px(float sp) {
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        return sp * density + 0.5f;
    }

    /**
     * 计算屏幕像素信息.
     *
     * @param activity 上下文
     */
    public static void calculateScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        // Width comes from the activity's window metrics, while height uses getRealMetrics, the
        // full display size without system bars subtracted.
        screenWidth = dm.widthPixels;
        /**高度取屏幕物理分辩率*/
        Display display2 = ((WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        DisplayMetrics dm2 = new DisplayMetrics();
        display2.getRealMetrics(dm2);
        screenHeight = dm2.heightPixels;
    }

    /**
     * 获取屏幕支持的宽度
     */
    public static float getScreenWidth() {
        return screenWidth;
    }

    public static void setScreenWidth(float screenWidth) {
        DensityUtil.screenWidth = screenWidth;
    }

    /**
     * 如果是全面屏的手机，那么获取的是屏幕物理分辩率的高度;否则返回屏幕可用分辩率的高度；
     */
    public static float getScreenHeight() {
        // Devices not counted as full screen get the usable height from resource metrics; full
        // screen ones get the physical height.
        if (!isAllScreenDevice()) {
            return getScreenHeight(context);
        }
        return getScreenRealHeight(context);
    }

    /**
     * 获取屏幕可用分辩率的高度
     */
    public static int getScreenHeight(Context context) {
        return null != context ? context.getResources().getDisplayMetrics().heightPixels : 0;
    }

    /**
     * 获取屏幕可用分辩率的宽度
     */
    public static int getScreenWidth(Context context) {
        return null != context ? context.getResources().getDisplayMetrics().widthPixels : 0;
    }

    public static void setScreenHeight(float screenHeight) {
        DensityUtil.screenHeight = screenHeight;
    }

    /**
     * 获取屏幕物理像素的分辩率
     */
    public static int getScreenRealHeight(Context context) {
        int realHeightIndex = 1;
        // Every orientation other than portrait, including undefined, uses the landscape slot.
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            realHeightIndex = PORTRAIT;
        } else {
            realHeightIndex = LANDSCAPE;
        }
        // Each orientation's size is queried once and reused; when the window service is missing,
        // nothing is cached and the usable height is returned instead.
        if (null == mRealSizes[realHeightIndex]) {
            WindowManager mWindowManager = (WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE);
            if (null == mWindowManager) {
                return getScreenHeight(context);
            }
            Display display = mWindowManager.getDefaultDisplay();
            Point mRealSize = new Point();
            display.getRealSize(mRealSize);
            mRealSizes[realHeightIndex] = mRealSize;
        }
        return mRealSizes[realHeightIndex].y;
    }

    /**
     * 检测是否是全面屏手机
     * 手机屏幕分辨率长边/短边的比值大于等于1.97
     */
    public static boolean isAllScreenDevice() {
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        // The flag is set before the lookup, so when the window service is missing, the false
        // result is also kept for later calls.
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return false;
        }
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        float width, height;
        // Ordering the sides as short and long makes the ratio independent of rotation. A
        // 1080x2340 display gives 2340/1080 ≈ 2.17 and counts as full screen, while 1080x1920
        // gives about 1.78 and does not.
        if (point.x < point.y) {
            width = point.x;
            height = point.y;
        } else {
            width = point.y;
            height = point.x;
        }

        if (height / width >= 1.97f) {
            mIsAllScreenDevice = true;
        }
        return mIsAllScreenDevice;
    }

    public static boolean hasValue(int dpValue) {
        // Negative values such as -10 still count as set; only -100000 and below do not.
        return dpValue > DEFAULT_VALUE;
    }
}
