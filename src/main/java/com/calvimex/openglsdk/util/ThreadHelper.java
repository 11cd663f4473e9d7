/*
 * Runs tasks on a shared cached thread pool, on the main thread through a lazily created Handler,
 * or on a given Handler's thread, and can block the caller until a task finishes. Named pool tasks
 * rename their thread while running and reset it afterwards. The named and Handler variants log
 * throwables from the task instead of letting them escape.
 */
package com.calvimex.openglsdk.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程任务执行的助手类
 */
public class ThreadHelper {

    private static final String TAG = "ThreadHelper";

    /**
     * The cached pool creates threads on demand and reuses idle ones; its uncaught-exception
     * handler logs whatever plain runBackground tasks throw.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r);
        thread.setName("TH_IDLE" + ThreadHelper.class.getSimpleName());
        thread.setUncaughtExceptionHandler((t, e) -> Log.e(TAG, ": " + t, e));
        return thread;
    });
    private static Handler handler;

    public static void runBackground(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void runBackground(String name, Runnable runnable) {
        executor.execute(() -> {
            try {
                // Renaming the reused pool thread marks it in logs while the task runs; the
                // finally block restores the idle name so the next task does not inherit it.
                Thread.currentThread().setName("TH_" + name);
                runnable.run();
            } catch (Throwable e) {
                Log.e(TAG, "runBackground: ", e);
            } finally {
                Thread.currentThread().setName("TH_IDLE" + ThreadHelper.class.getSimpleName());
            }
        });
    }

    public static void runOnUIThread(Runnable runnable, long delay) {
        // Created on first use and bound to the main looper, so posted tasks run on the UI thread
        // whichever thread calls.
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(runnable, delay);
    }

    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    public static boolean isMainThread() {
        Looper myLooper = Looper.myLooper();
        // A thread without a looper gets null here and so counts as not main.
        return Looper.getMainLooper() == myLooper;
    }

    /**
     * 同步操作，等到后台线程的任务执行完毕
     */
    public static void waitFor(String name, Runnable runnable) {
        if (runnable == null) {
            return;
        }
        CountDownLatch latch = new CountDownLatch(1);
        runBackground(name, () -> {
            try {
                runnable.run();
            } finally {
                // Counting down in finally releases the waiting caller even when the task throws.
                latch.countDown();
            }
        });
        try {
            // If interrupted, the caller returns while the task may still be running.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步操作，等到自定义线程池的任务执行完毕
     *
     * @param runnable 同步的任务
     * @param executor 自定义的线程池
     */
    public static void waitFor(Runnable runnable, Executor executor) {
        if (runnable == null || executor == null) {
            return;
        }
        CountDownLatch latch = new CountDownLatch(1);
        executor.execute(() -> {
            try {
                runnable.run();
            } finally {
                latch.countDown();
            }
        });
        try {
            // Never returns if the executor cannot run the task, for example when the caller is
            // that executor's only thread.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 在 Handler 所在的线程执行任务
     */
    public static void runBackground(Handler handler, Runnable runnable) {
        runBackground(handler, runnable, false);
    }

    /**
     * 在 Handler 所在的线程执行任务
     *
     * @param runIfSameThread 如果 handler 所在的线程就是当前线程,
     *                        true：立即执行 runnable
     *                        false：handler.post( runnable );
     */
    public static void runBackground(Handler handler, Runnable runnable, boolean runIfSameThread) {
        if (handler == null || runnable == null) {
            return;
        }
        // Runs inline only when asked to and already on the handler's thread; otherwise the task
        // is queued and runs later, even when called from that same thread.
        if (runIfSameThread && handler.getLooper().getThread() == Thread.currentThread()) {
            try {
                runnable.run();
            } catch (Throwable e) {
                Log.e(TAG, "runBackground: ", e);
            }
        } else {
            handler.post(() -> {
                try {
                    runnable.run();
                } catch (Throwable e) {
                    Log.e(TAG, "runBackground: " + Thread.currentThread().getName(), e);
                }
            });
        }
    }

}
