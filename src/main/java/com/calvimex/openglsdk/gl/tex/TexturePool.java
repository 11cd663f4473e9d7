/*
 * Supplies render targets for off-screen passes. attachTexture2D rotates through a fixed ring of
 * textures and attaches the next one as colour attachment 0 of whatever framebuffer is bound to
 * GL_FRAMEBUFFER. attachBranchTexture2D does the same with a texture kept per branch key, which
 * can be read back later through getCacheTexture2D. Both recreate a texture whose size differs
 * from the request, set the viewport to that size and clear to transparent black. Callers bind a
 * framebuffer first and fetch the result with getAttachTexture2D.
 */
package com.calvimex.openglsdk.gl.tex;

import android.opengl.GLES20;

import com.calvimex.openglsdk.util.GlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * FBO + Texture 管理类
 *
 */
public class TexturePool {
    private static final String TAG = "TexturePool";
    /**
     * Last texture attached by either attach method.
     */
    private DynamicTexture2D attachTexture2D; // 已绑定的纹理
    public static final int BRANCH_SCALE     = -1;
    public static final int BRANCH_0         = 0;
    public static final int BRANCH_1         = 1;
    public static final int BRANCH_2         = 2;
    public static final int BRANCH_3         = 3;
    public static final int BRANCH_CAPTURE   = 4;


    private final List<DynamicTexture2D> circulatePool; // 公用池子, 循环使用
    private final Map<Integer, DynamicTexture2D> cachePool; // 缓存池子

    /**
     * Default ring length. A pool built with cacheSize 0 has no slots, and its first
     * attachTexture2D throws ArithmeticException from the modulo.
     */
    private static final int CYCLE_CACHE_SIZE = 3;
    private int cacheSize;

    public TexturePool(int cacheSize) {
        index = 0;
        circulatePool = new ArrayList<>();
        cachePool = new HashMap<>();
        this.cacheSize = cacheSize;
        for (int i = 0; i < cacheSize; ++i) {
            // Only sizes are recorded here, with id 0, so the first attach of each slot always
            // creates its GL texture at the requested size.
            circulatePool.add(new DynamicTexture2D(256, 256));
        }
    }

    public TexturePool() {
        this(CYCLE_CACHE_SIZE);
    }

    public Texture2D getAttachTexture2D() {
        return attachTexture2D;
    }

    public Texture2D getCacheTexture2D(int branchIndex) {
        return cachePool.get(branchIndex);
    }

    private int index;
    /**
     * 绑定纹理 2D
     *
     * @param width  宽
     * @param height 高
     */
    public void attachTexture2D(int width, int height) {
        // Wraps the cursor before use. With three slots, successive calls use slots 0, 1, 2, 0, so
        // a texture returned by one call is overwritten three calls later.
        index %= cacheSize;
        attachTexture2D = circulatePool.get(index++);

        // For example, a slot last used at 1280x720 and now asked for 720x1280 is deleted and
        // recreated.
        if (attachTexture2D.width != width
                || attachTexture2D.height != height
                || attachTexture2D.textureId == 0) {
            attachTexture2D.destroy();
            attachTexture2D.createTexture2D(width, height);
        }
        GLES20.glFramebufferTexture2D(//重新绑定纹理到fbo
                GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, attachTexture2D.textureId, 0);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GlUtil.checkGlError("绑定纹理: " + cacheSize + " ");
    }

    /**
     * 绑定纹理 2D
     *
     * @param branchIndex 分支索引
     * @param width       宽
     * @param height      高
     */
    public void attachBranchTexture2D(int branchIndex, int width, int height) {
        attachTexture2D = cachePool.get(branchIndex);
        if (attachTexture2D == null) {
            // The first use of a branch key creates its texture; later calls reuse it and recreate
            // it only when the size changes.
            attachTexture2D = new DynamicTexture2D(width, height);
            attachTexture2D.createTexture2D(width, height);
            cachePool.put(branchIndex, attachTexture2D);
        }
        if (attachTexture2D.width != width
                || attachTexture2D.height != height
                || attachTexture2D.textureId == 0) {
            attachTexture2D.destroy();
            attachTexture2D.createTexture2D(width, height);
        }
        GLES20.glFramebufferTexture2D(//重新绑定纹理到fbo
                GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, attachTexture2D.textureId, 0);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    /**
     * 解绑纹理
     */
    public void detachTexture2D() {
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, 0, 0);
    }


    /**
     * 释放 FBO 、Texture
     */
    public void release() {
        // After this the ring is empty, so attachTexture2D must not be called on this pool again.
        if (circulatePool.size() > 0) {
            for (Texture2D texture2D : circulatePool) {
                texture2D.destroy();
            }
            circulatePool.clear();
        }
        if (cachePool.size() > 0) {
            for (Map.Entry<Integer, DynamicTexture2D> entry : cachePool.entrySet()) {
                entry.getValue().destroy();
            }
        }
        cachePool.clear();
    }
}
