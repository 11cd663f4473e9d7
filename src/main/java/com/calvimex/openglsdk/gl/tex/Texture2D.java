/*
 * Wraps one GLES 2.0 texture id with its size. Constructors create nothing, wrap an existing id,
 * allocate an empty or byte-filled RGBA texture, or upload a bitmap. destroy deletes the texture
 * and resets the id to 0, and TexturePool treats a 0 id as a reason to recreate. Every GL call
 * here needs a current GL context on the calling thread.
 */
package com.calvimex.openglsdk.gl.tex;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.calvimex.openglsdk.util.GlUtil;

import java.nio.ByteBuffer;

/**
 * 纹理
 *
 */
public class Texture2D {
    private static final String TAG = "Texture2D";
    public int textureId = 0;
    public int width, height;

    public Texture2D() {
    }

    /**
     * Wraps an existing id without querying its size, so width and height stay 0 unless set.
     */
    public Texture2D(int textureId) {
        this.textureId = textureId;
    }

    public Texture2D(int width, int height) {
        this(width, height,
                GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, null);
    }

    public Texture2D(int width, int height, byte[] data) {
        this(width, height,
                GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, data);
    }

    public Texture2D(int width, int height, int filter, int clamp, byte[] data) {
        createTexture2D(width, height, filter, clamp, data);
    }

    public Texture2D(Bitmap bitmap) {
        createTexture2D(bitmap);
    }

    /**
     * 加载bitmap到纹理中
     *
     * @param bitmap bitmap
     */
    public void createTexture2D(Bitmap bitmap) {
        // Size is taken from the bitmap before creation, so it is set even when no texture id
        // could be obtained.
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        // A zero id means generation failed; one retry is made before logging the error below.
        if (textureId == 0) {
            GLES20.glGenTextures(1, textures, 0);
            textureId = textures[0];
        }
        if (textureId != 0) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            // Set filtering
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,//
                    GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,//
                    GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // Set wrapping mode
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                    GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                    GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        }
        if (textureId == 0) {
            Log.e(TAG, "createImageTexture: Error loading texture.");
        }
        GlUtil.checkGlError("创建纹理");
    }

    /**
     * 创建2D纹理
     *
     * @param width  宽
     * @param height 高
     */
    public void createTexture2D(int width, int height) {
        createTexture2D(width, height, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
    }

    /**
     * 创建2D纹理
     *
     * @param width  宽
     * @param height 高
     * @param filter 过滤方式
     * @param clamp  拉扯方式
     */
    public void createTexture2D(int width, int height, int filter, int clamp) {
        createTexture2D(width, height, filter, clamp, null);
    }

    /**
     * 创建2D纹理
     *
     * @param width  宽
     * @param height 高
     * @param filter 过滤方式
     * @param clamp  拉扯方式
     * @param data   纹理数据
     */
    public void createTexture2D(int width, int height, int filter, int clamp, byte[] data) {
        this.width = width;
        this.height = height;
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        if (textureId == 0) {
            GLES20.glGenTextures(1, textures, 0);
            textureId = textures[0];
            Log.e(TAG, "createTexture2D: 错误错误错误");
        }

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Data must be tightly packed RGBA bytes, at least width*height*4 long; for example, 2x2
        // needs 16 bytes. With null, only storage is allocated and its contents are undefined
        // until drawn into.
        if (data != null)
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height,
                    0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(data));
        else
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height,
                    0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

        // Set while the texture is still bound. filter applies to both minification and
        // magnification, and clamp applies to both axes.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, clamp);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, clamp);

        GlUtil.checkGlError("创建纹理");
    }

    public Bitmap readAsBitmap() {
        // Uses the stored width and height, so they must match the texture's real size.
        return GlUtil.readPixelsFrom2DTexture(textureId, 0, 0, width, height);
    }

    public void destroy() {
        // Resetting the id to 0 lets TexturePool's zero-id check recreate this texture on its next
        // attach.
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        textureId = 0;
    }
}
