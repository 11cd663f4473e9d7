/*
 * Provides thread checks and scheduling helpers. Background work goes to one shared pool of five
 * scheduled threads, which is created on first use through a holder class. UI work is posted to a
 * Handler on the main looper.
 */
package com.cyneria.groupphoto.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadHelper {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Created lazily on the first runOnUIThread call; mainHandler is a separate main-looper
     * handler that is created eagerly.
     */
    private static Handler handler;

    public static void assertUIThread() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread())
            throw new RuntimeException("???");
    }

    public static void assertNotUIThread() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
            throw new RuntimeException("???");
    }

    private static ScheduledExecutorService getExecutor() {
        return ExecutorHolder.executor;
    }

    public static void runBackground(Runnable runnable) {
        getExecutor().execute(runnable);
    }

    public static void runBackground(Runnable runnable, long delayMs) {
        getExecutor().schedule(runnable, delayMs, TimeUnit.MILLISECONDS);
    }

    public static void runOnUIThread(Runnable runnable, long delayMillis) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(runnable, delayMillis);
    }

    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    /**
     * The JVM builds the pool only when getExecutor first touches this class, and class
     * initialization guarantees this happens once even across threads.
     */
    private static final class ExecutorHolder {
        static final ScheduledExecutorService executor;

        static {
            executor = Executors.newScheduledThreadPool(5);
            // The task lowers the priority of only the one pool thread that runs it, not of every
            // thread in the pool.
            executor.execute(() -> Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND));
        }
    }

}
