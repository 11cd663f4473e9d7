/*
 * Shows short and long toasts from any thread, using the application context held by App. Each
 * method checks whether it runs on the main looper and, if not, posts the toast through
 * ThreadHelper.runOnUIThread. showTimeLimit uses the static currentToastTime to let through at
 * most one toast per 3.5 seconds. customTimeToast cancels its toast after a delay the caller
 * chooses.
 */
package com.cyneria.groupphoto.util;

import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.cyneria.groupphoto.App;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 气泡告知工具类
 */
public class MToast {
    /**
     * Time in milliseconds when showTimeLimit last let a toast through; starting at 0 means its
     * first call always shows.
     */
    private static long currentToastTime = 0;
    private static final String TAG = "MToast";

    public static void show(String str) {
        Log.e(TAG, "show: " + str);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadHelper.runOnUIThread(() -> {
                Toast.makeText(App.context, str, Toast.LENGTH_SHORT).show();
            });
        } else {
            Toast.makeText(App.context, str, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes a string resource ID that Toast resolves against App.context; unlike the String forms
     * it logs nothing.
     */
    public static void show(int stringResID) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadHelper.runOnUIThread(() -> {
                Toast.makeText(App.context, stringResID, Toast.LENGTH_SHORT).show();
            });
        } else {
            Toast.makeText(App.context, stringResID, Toast.LENGTH_SHORT).show();
        }

    }

    public static void showLong(String str) {
        Log.e(TAG, "showLong: " + str);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadHelper.runOnUIThread(() -> {
                Toast.makeText(App.context, str, Toast.LENGTH_LONG).show();
            });
        } else {
            Toast.makeText(App.context, str, Toast.LENGTH_LONG).show();
        }
    }

    public static void showTimeLimit(String str) {
        long nowTime = System.currentTimeMillis();
        // Calls within 3500 ms of the last one shown are dropped, not queued: with a toast at
        // 10000, a call at 13000 (gap 3000) is ignored and one at 14000 (gap 4000) is shown.
        if (nowTime - currentToastTime > 3500) {
            Log.e("toast", "showTimeLimit: " + (nowTime - currentToastTime) + "  " + Toast.LENGTH_LONG);
            // The toast is built on the thread that shows it, which needs a looper.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                ThreadHelper.runOnUIThread(() -> Toast.makeText(App.context, str, Toast.LENGTH_LONG).show());
            } else {
                Toast.makeText(App.context, str, Toast.LENGTH_LONG).show();
            }
            // Set on the calling thread as soon as the toast is shown or posted, so the window
            // counts from the request, not from when the toast appears.
            currentToastTime = nowTime;
        }
    }

    /**
     * Always posts to the UI thread, even when already on it. durationTime is in milliseconds; a
     * Timer thread waits that long, posts toast.cancel back to the UI thread and then cancels
     * itself so the timer thread ends.
     */
    public static void customTimeToast(String msg, int durationTime) {
        ThreadHelper.runOnUIThread(() -> {
            Log.e(TAG, "customTimeToast: " + msg);
            final Toast toast = Toast.makeText(App.context, msg, Toast.LENGTH_LONG);
            toast.show();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ThreadHelper.runOnUIThread(toast::cancel);
                    timer.cancel();
                }
            }, durationTime);
        });
    }
}
