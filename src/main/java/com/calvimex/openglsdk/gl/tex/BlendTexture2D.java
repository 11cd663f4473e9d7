/*
 * Texture uploaded from a bitmap that also carries the blend mode and opacity the pipelines hand
 * to their blend filter.
 */
package com.calvimex.openglsdk.gl.tex;

import android.graphics.Bitmap;

import com.calvimex.openglsdk.filter.BlendFilterGroup;

/**
 * 绘制纹理
 *
 */
public class BlendTexture2D extends Texture2D {

    public BlendFilterGroup.BlendMode blendMode;
    public float opacity; // 不透明度, 针对全贴图

    public BlendTexture2D(Bitmap bitmap, BlendFilterGroup.BlendMode blendMode, float opacity) {
        super(bitmap);
        this.blendMode = blendMode;
        this.opacity = opacity;
    }
}
