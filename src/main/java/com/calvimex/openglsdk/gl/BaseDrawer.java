/*
 * A SurfaceView that owns its own HandlerThread for GL work and an EglCore context. When the
 * surface is created, it builds a window surface, makes it current on that thread, sets prepared
 * and runs any tasks queued earlier. runOnGLThread sends work one of three ways: it runs inline on
 * the GL thread, posts it once prepared, or holds it in postPreparedTask until then. On surface
 * destruction, release is posted and the caller blocks until the GL thread reaches it. Only the
 * two-argument constructor creates the thread and registers the holder callback.
 */
package com.calvimex.openglsdk.gl;

import android.content.Context;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.calvimex.openglsdk.RenderSDK;
import com.calvimex.openglsdk.gl.egl.EglCore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class BaseDrawer extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "BaseDrawer";
    /**
     * Set true on the GL thread after makeCurrent succeeds and false after the surface is
     * released; other threads read it in runOnGLThread.
     */
    private boolean prepared = false;
    protected EGLSurface eglSurface;
    private Handler glHandler;
    private HandlerThread glThread;
    protected EglCore eglCore;
    protected int viewWidth;
    protected int viewHeight;
    /**
     * Shared by all instances so that each GL thread gets a distinct name, for example GLThread0,
     * then GLThread1.
     */
    protected static int count = 0;

    /**
     * Tasks submitted before the context is current. Guarded by its own monitor and drained in
     * submission order by runPostTask on the GL thread.
     */
    private final List<Runnable> postPreparedTask = new ArrayList<>();

    public interface ExportListener {

        void exportFinish(String path);

        void exportFailed();
    }

    public BaseDrawer(Context context) {
        super(context);
    }

    public BaseDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGLEnv();
        getHolder().addCallback(this);
    }

    public void clearPostTask() {
        // Only messages already posted to the handler are dropped; tasks still waiting in
        // postPreparedTask are kept.
        if (prepared) {
            glHandler.removeCallbacksAndMessages(null);
        }
    }

    public void runOnGLThread(Runnable task) {
        if (prepared && glHandler != null) {
            // Running inline on the GL thread means the task executes before any messages already
            // posted, rather than after them.
            if (Thread.currentThread() == glThread) {
                if (RenderSDK.DEBUG) {
                    Log.e(TAG, "runOnGLThread: right now");
                }
                task.run();
            } else {
                glHandler.post(task);
            }
        } else {
            // Uses the same lock as runPostTask, so a task is either added before the drain or
            // posted after it, never lost between the two.
            synchronized (postPreparedTask) {
                // prepared may have turned true and the queue drained since the check above.
                if (prepared) {
                    glHandler.post(task);
                } else {
                    postPreparedTask.add(task);
                }
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // eglCore exists only if initGLEnv ran in the two-argument constructor.
        eglSurface = eglCore.createWindowSurface(holder.getSurface());
        initGLContext();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Sizes are only stored here; subclasses decide when to draw with them.
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseGLContext();
        // The surface must stay untouched once this returns, so wait until the tasks already
        // posted and the release have run on the GL thread.
        CountDownLatch released = new CountDownLatch(1);
        // post returns false once the looper has quit; waiting then would never end, so the wait
        // is skipped.
        if (glHandler.post(released::countDown)) {
            try {
                released.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so callers further up can still see it.
                Thread.currentThread().interrupt();
            }
        }
    }


    protected void quitGLThread() {
        if (glThread != null) {
            // quitSafely still runs messages that are already due before the looper stops.
            glThread.quitSafely();
        }
    }

    protected void releaseGLContext() {
        glHandler.post(() -> {
            eglCore.releaseSurface(eglSurface);
            eglCore.makeNothingCurrent();
            // Later runOnGLThread calls will queue until the next surfaceCreated makes a surface
            // current again.
            prepared = false;
        });
    }

    private void runPostTask() {
        synchronized (postPreparedTask) {
            for (Runnable task : postPreparedTask) {
                task.run();
            }
            postPreparedTask.clear();
        }
    }

    private void initGLEnv() {
        eglCore = new EglCore();
        glThread = new HandlerThread("GLThread" + (count++));
        glThread.start();
        glHandler = new Handler(glThread.getLooper());
    }

    private void initGLContext() {
        // If makeCurrent throws, prepared stays false and the queued tasks are discarded rather
        // than run without a context.
        glHandler.post(() -> {
            try {
                eglCore.makeCurrent(eglSurface);
                prepared = true;
                runPostTask();
            } catch (RuntimeException e) {
                Log.e(TAG, "initGLContext: ", e);
                synchronized (postPreparedTask) {
                    postPreparedTask.clear();
                }
            }
        });
    }

    /**
     * Empty hook that subclasses override to free their GL resources.
     */
    public void release() {
    }
}
