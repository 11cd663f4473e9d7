/*
 * Application entry point that keeps the application context in a static field, loads SystemConfig
 * on a background thread and pre-initialises the Umeng SDK on the main thread. Other code can
 * check hasInitApp, or wait on APP_INIT_COUNT_DOWN_LATCH, to learn that the background load has
 * finished.
 */
package com.cyneria.groupphoto;

import android.app.Application;
import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.cyneria.groupphoto.manager.SystemConfig;
import com.cyneria.groupphoto.util.ThreadHelper;

import java.util.concurrent.CountDownLatch;

public class App extends Application {

    public static Context context;
    public static boolean DEBUG = true;
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String UMENG_APP_SECRET = "YOUR_UMENG_APP_SECRET";
    public static final String CHANNEL = "xiaomi";
    /**
     * Written on the background thread and read from others, hence volatile.
     */
    public static volatile boolean hasInitApp;
    public static final String ASSETS = "file:///android_asset/";

    public static final CountDownLatch APP_INIT_COUNT_DOWN_LATCH = new CountDownLatch(1);

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        init();
    }

    private void init() {
        ThreadHelper.runBackground(() -> {
            SystemConfig.load();
            hasInitApp = true;
            // 标识初始化已完成
            APP_INIT_COUNT_DOWN_LATCH.countDown();
        });
        // This runs right after the load is scheduled, so it may finish before SystemConfig.load
        // does.
        UMConfigure.preInit(this, UMENG_APP_KEY, CHANNEL);
    }
}
