/*
 * Shows an edited photo on the SurfaceView. Each setter (image, mask, effect) runs on the GL
 * thread, replaces its texture, destroys the old one and redraws. drawPreview fits the image into
 * the view and runs the sky pipeline (photo, sky, mask) and then the effect pipeline (LUT) into an
 * offscreen frame buffer. It then draws the result into a centered rectangle on the window.
 * release destroys textures, pipelines, the filter and the EGL core on the GL thread, then quits
 * that thread.
 */
package com.calvimex.openglsdk.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;

import com.calvimex.openglsdk.RenderSDK;
import com.calvimex.openglsdk.bean.MagicEffect;
import com.calvimex.openglsdk.filter.BaseFilter;
import com.calvimex.openglsdk.filter.BlendFilterGroup;
import com.calvimex.openglsdk.gl.egl.GLFrameBuffer;
import com.calvimex.openglsdk.gl.pipeline.EffectPipeline;
import com.calvimex.openglsdk.gl.pipeline.SkyPipeline;
import com.calvimex.openglsdk.gl.tex.BlendTexture2D;
import com.calvimex.openglsdk.gl.tex.Texture2D;
import com.calvimex.openglsdk.gl.tex.TexturePool;
import com.cyneria.groupphoto.util.BitmapUtil;
import com.calvimex.openglsdk.util.GlUtil;

public class EditDrawer extends BaseDrawer {
    private static final String TAG = "EditDrawer";

    /**
     * Static and public, so a change affects every instance; it holds the RGB used by both clear
     * calls in drawPreview.
     */
    public static float[] BACKGROUND_COLOR = new float[]{0.0f, 0.0f, 0.0f};
    /**
     * Reused for every preview and rebound at the current preview size on each draw.
     */
    protected GLFrameBuffer frameBuffer = new GLFrameBuffer();
    /**
     * Passed to both pipelines for their intermediate textures; set to null in release.
     */
    protected TexturePool texturePool = new TexturePool();

    // need release
    private BlendTexture2D lutTexture;
    private Texture2D picTexture;
    private Texture2D maskTexture;
    private BlendTexture2D skyTexture;

    /**
     * Taken from the bitmap in setEditImage and used by calPreview to keep the image's aspect
     * ratio.
     */
    private int imageWidth;
    private int imageHeight;
    private final EffectPipeline effectPipeline = new EffectPipeline();
    private final SkyPipeline skyPipeline = new SkyPipeline();

    private final BaseFilter baseFilter = new BaseFilter();
    protected final Rect previewArea = new Rect(0, 0, 0, 0);

    public EditDrawer(Context context) {
        super(context);
    }

    public EditDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.surfaceChanged(holder, format, width, height);
        // Redraws at the new size; if the context is not current yet, the draw waits in the queue
        // until surfaceCreated finishes.
        runOnGLThread(() -> drawPreview(width, height));
    }

    public void setEditImage(Bitmap bitmap) {
        runOnGLThread(() -> {
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
            if (RenderSDK.DEBUG) {
                Log.e(TAG, "setImage : " + imageWidth + ", " + imageHeight);
            }
            if (picTexture != null) {
                picTexture.destroy();
                picTexture = null;
            }
            picTexture = new Texture2D(bitmap);
            // The bitmap is recycled on the GL thread, so callers must not use it after passing it
            // in.
            bitmap.recycle();
            drawPreview(viewWidth, viewHeight);
        });
    }

    public void exportImage() {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                GLFrameBuffer exportBuffer = new GLFrameBuffer();
                // Export renders at the full picture size rather than the preview size.
                exportBuffer.bindFrameBuffer(picTexture.width, picTexture.height);
                Texture2D sky = skyPipeline.render(picTexture, skyTexture, maskTexture, picTexture.width, picTexture.height, texturePool);
                effectPipeline.render(sky, lutTexture, picTexture.width, picTexture.height, texturePool);
                exportBuffer.unBindFrameBuffer();
                exportBuffer.destroyFrameBuffer();
            }
        });
    }

    public void exportAsBitmap() {

    }

    public void setMagicEffect(MagicEffect magicEffect) {
        runOnGLThread(() -> {
            if (skyTexture != null) {
                skyTexture.destroy();
                skyTexture = null;
            }
            if (lutTexture != null) {
                lutTexture.destroy();
                lutTexture = null;
            }
            // A null or empty path leaves this layer null, so the pipelines receive null for it.
            if (!TextUtils.isEmpty(magicEffect.skyPath)) {
                Bitmap sky = BitmapUtil.getBitmapFromAssets(magicEffect.skyPath);
                // If the asset cannot be decoded, the layer is simply skipped.
                if (sky != null) {
                    skyTexture = new BlendTexture2D(sky, magicEffect.skyBlendMode, magicEffect.skyOpacity);
                    sky.recycle();
                }
            }
            if (!TextUtils.isEmpty(magicEffect.lutPath)) {
                Bitmap lut = BitmapUtil.getBitmapFromAssets(magicEffect.lutPath);
                if (lut != null) {
                    // The blend mode is fixed to LUT here; only the opacity comes from the effect.
                    lutTexture = new BlendTexture2D(lut, BlendFilterGroup.BlendMode.LUT, magicEffect.lutOpacity);
                    lut.recycle();
                }
            }
            drawPreview(viewWidth, viewHeight);
        });
    }

    public void setMask(Bitmap bitmap) {
        runOnGLThread(() -> {
            if (maskTexture != null) {
                maskTexture.destroy();
                maskTexture = null;
            }
            maskTexture = new Texture2D(bitmap);
            bitmap.recycle();
            drawPreview(viewWidth, viewHeight);
        });
    }

    public boolean drawPreview(int width, int height) {
        // With no picture, the surface is cleared to a fully transparent background and presented,
        // and false is returned.
        if (picTexture == null) {
            GLES20.glClearColor(BACKGROUND_COLOR[0], BACKGROUND_COLOR[1], BACKGROUND_COLOR[2], 0.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            eglCore.swapBuffers(eglSurface);
            return false;
        }
        // Fills previewArea in view pixel coordinates before the frame buffer is sized from it.
        calPreview(width, height, imageWidth, imageHeight);
        frameBuffer.bindFrameBuffer(previewArea.width(), previewArea.height());
        // Both passes render at the preview size; the sky pass output becomes the input of the
        // effect pass.
        Texture2D sky = skyPipeline.render(picTexture, skyTexture, maskTexture, previewArea.width(), previewArea.height(), texturePool);
        Texture2D target = effectPipeline.render(sky, lutTexture, previewArea.width(), previewArea.height(), texturePool);
        frameBuffer.unBindFrameBuffer();
        // draw to screen

        GLES20.glViewport(previewArea.left, previewArea.top, previewArea.width(), previewArea.height());
        // glClear ignores the viewport, so the whole surface is cleared to opaque background; this
        // leaves bars around the image.
        GLES20.glClearColor(BACKGROUND_COLOR[0], BACKGROUND_COLOR[1], BACKGROUND_COLOR[2], 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        baseFilter.setVertexMatrix(GlUtil.VERTEX_V_FLIP_MATRIX);
        // Falls back to the unprocessed picture when the effect pipeline returns null.
        baseFilter.draw(new int[]{target == null ? picTexture.textureId : target.textureId});
        eglCore.swapBuffers(eglSurface);
        return true;
    }


    /**
     * Fits the image inside the view, centered. Example: view 1080x1920 (ratio 0.5625) and image
     * 4000x3000 (ratio 1.333) take the else branch. pHeight = 3000*1080/4000 = 810, top =
     * (1920-810)/2 = 555, bottom = (1920+810)/2 = 1365, left 0 and right 1080. When the view is
     * relatively wider than the image, the first branch centers horizontally instead.
     */
    private void calPreview(int maxWidth, int maxHeight, int imageWidth, int imageHeight) {
        float ratio1 = maxWidth * 1.0f / maxHeight;
        float ratio2 = imageWidth * 1.0f / imageHeight;
        if (ratio1 > ratio2) {
            previewArea.top = 0;
            previewArea.bottom = maxHeight;
            float pWidth = (imageWidth * maxHeight * 1.0f / imageHeight);
            previewArea.left = (int) ((maxWidth - pWidth) / 2.0f);
            previewArea.right = (int) ((maxWidth + pWidth) / 2.0f);
        } else {
            float pHeight = (imageHeight * maxWidth * 1.0f / imageWidth);
            previewArea.top = (int) ((maxHeight - pHeight) / 2.0f);
            previewArea.bottom = (int) ((maxHeight + pHeight) / 2.0f);
            previewArea.left = 0;
            previewArea.right = maxWidth;
        }
    }



    @Override
    public void release() {
        super.release();
        // The teardown runs on the GL thread behind the tasks already queued; if the context was
        // never made current, it waits in postPreparedTask.
        runOnGLThread(() -> {
            // This posts the surface release as a separate message, which runs after the current
            // task finishes.
            releaseGLContext();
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
            skyPipeline.release();
            baseFilter.release();
            // Freed once the posted releaseGLContext makes it not current.
            eglCore.release();
        });
        // Called on the caller's thread right after the teardown task is queued; messages already
        // due still run before the looper stops.
        quitGLThread();
    }
}
