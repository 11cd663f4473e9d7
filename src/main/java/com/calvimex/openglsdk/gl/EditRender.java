/*
 * Renders a bitmap with an effect offscreen and hands the result back as a bitmap. The constructor
 * starts a dedicated thread and posts setup of a 1x1 offscreen EGL surface. Calls made before
 * setup completes wait in postPreparedTask. render runs setEditImage, setMagicEffect and draw in
 * one GL-thread task, then reads the result back for the callback. release deletes GL objects
 * while the context is current, then drops the surface and context and quits the thread.
 */
package com.calvimex.openglsdk.gl;

import android.graphics.Bitmap;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.calvimex.openglsdk.RenderSDK;
import com.calvimex.openglsdk.bean.MagicEffect;
import com.calvimex.openglsdk.filter.BaseFilter;
import com.calvimex.openglsdk.filter.BlendFilterGroup;
import com.calvimex.openglsdk.gl.egl.EglCore;
import com.calvimex.openglsdk.gl.egl.GLFrameBuffer;
import com.calvimex.openglsdk.gl.pipeline.EffectPipeline;
import com.calvimex.openglsdk.gl.tex.BlendTexture2D;
import com.calvimex.openglsdk.gl.tex.Texture2D;
import com.calvimex.openglsdk.gl.tex.TexturePool;
import com.cyneria.groupphoto.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class EditRender {
    private static final String TAG = "EditRender";
    protected GLFrameBuffer frameBuffer = new GLFrameBuffer();
    protected TexturePool texturePool = new TexturePool();

    // need release
    private BlendTexture2D lutTexture;
    private Texture2D picTexture;
    private Texture2D maskTexture;
    private BlendTexture2D skyTexture;

    private final EffectPipeline effectPipeline = new EffectPipeline();

    private final BaseFilter baseFilter = new BaseFilter();
    /**
     * Holds tasks submitted before the constructor's setup message has run on the GL thread.
     */
    private final List<Runnable> postPreparedTask = new ArrayList<>();
    private final EglCore eglCore = new EglCore();
    private EGLSurface eglSurface;

    private Handler glHandler;
    private final HandlerThread glThread;
    private boolean prepared = false;

    public EditRender() {
        this.glThread = new HandlerThread("ThumbnailThread");
        glThread.start();
        glHandler = new Handler(glThread.getLooper());
        glHandler.post(() -> {
            // The 1x1 surface only gives the context something to be current on; the real output
            // goes into the frame buffer at the picture size.
            eglSurface = eglCore.createOffscreenSurface(1, 1);
            eglCore.makeCurrent(eglSurface);
            prepared = true;
            // run tasks queued before the GL context was ready
            runPostTask();
        });
    }

    public void runOnGLThread(Runnable task) {
        // Inline when already on the GL thread, posted when prepared, and otherwise queued under
        // the list lock until setup drains it.
        if (prepared && glHandler != null) {
            if (Thread.currentThread() == glThread) {
                if (RenderSDK.DEBUG) {
                    Log.e(TAG, "runOnGLThread: right now");
                }
                task.run();
            } else {
                glHandler.post(task);
            }
        } else {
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

    public void release() {
        // Because it is posted behind them, the teardown runs after any render tasks already
        // queued.
        runOnGLThread(() -> {
            if (picTexture != null) {
                picTexture.destroy();
                picTexture = null;
            }
            if (maskTexture != null) {
                maskTexture.destroy();
                maskTexture = null;
            }
            if (lutTexture != null) {
                lutTexture.destroy();
                lutTexture = null;
            }
            if (skyTexture != null) {
                skyTexture.destroy();
                skyTexture = null;
            }
            if (frameBuffer != null) {
                frameBuffer.destroyFrameBuffer();
            }
            if (texturePool != null) {
                texturePool.release();
                texturePool = null;
            }
            effectPipeline.release();
            baseFilter.release();
            // GL objects are deleted above while the context is still current.
            eglCore.releaseSurface(eglSurface);
            eglCore.makeNothingCurrent();
            eglCore.release();
            // Calls made after this point go back to the pending list instead of running.
            prepared = false;
        });
        if (glThread != null) {
            // Messages already queued, including the teardown above, still run before the looper
            // stops.
            glThread.quitSafely();
        }
    }

    /**
     * The callback is invoked on the GL thread, not the caller's, and the input bitmap is
     * recycled. With a null callback the result is computed but discarded.
     */
    public void render(final Bitmap bitmap, final MagicEffect magicEffect, final RenderCallback callback) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                setEditImage(bitmap);
                setMagicEffect(magicEffect);
                Texture2D result = draw();
                if (callback != null) {
                    // Passes a null bitmap when draw produced no texture.
                    callback.onFinish(result == null ? null : result.readAsBitmap());
                }
            }
        });
    }

    private void setEditImage(Bitmap bitmap) {
        // Any previous picture texture is destroyed first, so only one is held at a time.
        if (picTexture != null) {
            picTexture.destroy();
            picTexture = null;
        }
        picTexture = new Texture2D(bitmap);
        bitmap.recycle();
    }

    /**
     * magicEffect must be non-null, since its fields are read directly; each layer is rebuilt from
     * scratch on every render.
     */
    private void setMagicEffect(MagicEffect magicEffect) {
        if (skyTexture != null) {
            skyTexture.destroy();
            skyTexture = null;
        }
        if (lutTexture != null) {
            lutTexture.destroy();
            lutTexture = null;
        }
        if (!TextUtils.isEmpty(magicEffect.skyPath)) {
            Bitmap sky = BitmapUtil.getBitmapFromAssets(magicEffect.skyPath);
            if (sky != null) {
                skyTexture = new BlendTexture2D(sky, magicEffect.skyBlendMode, magicEffect.skyOpacity);
                sky.recycle();
            }
        }
        if (!TextUtils.isEmpty(magicEffect.lutPath)) {
            Bitmap lut = BitmapUtil.getBitmapFromAssets(magicEffect.lutPath);
            if (lut != null) {
                lutTexture = new BlendTexture2D(lut, BlendFilterGroup.BlendMode.LUT, magicEffect.lutOpacity);
                lut.recycle();
            }
        }
    }


    private Texture2D draw() {
        // Clears and swaps the offscreen surface and returns null, which reaches the callback as a
        // null bitmap.
        if (picTexture == null) {
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            eglCore.swapBuffers(eglSurface);
            return null;
        }
        // Renders at the picture's full size, so the read-back bitmap matches the input
        // dimensions.
        frameBuffer.bindFrameBuffer(picTexture.width, picTexture.height);
        // The first pass combines the picture with the sky texture; its output becomes the input
        // to the second pass, which applies the LUT texture.
        Texture2D sky = effectPipeline.render(picTexture, skyTexture, picTexture.width, picTexture.height, texturePool);
        Texture2D result = effectPipeline.render(sky, lutTexture, picTexture.width, picTexture.height, texturePool);
        frameBuffer.unBindFrameBuffer();
        return result;
    }

    private void runPostTask() {
        // Runs with the lock held, so runOnGLThread callers on other threads block until the drain
        // finishes and then post normally.
        synchronized (postPreparedTask) {
            for (Runnable task : postPreparedTask) {
                task.run();
            }
            postPreparedTask.clear();
        }
    }

    public interface RenderCallback {
        void onFinish(Bitmap bitmap);
    }
}
