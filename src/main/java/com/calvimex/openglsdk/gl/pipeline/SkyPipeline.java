/*
 * Composites a sky image onto a camera frame in two off-screen passes. CutoutFilter first masks
 * the sky texture with the segmentation mask into one pool texture. The blend filter for the sky's
 * mode and opacity then draws the camera frame and the cut-out sky into a second pool texture,
 * which is returned. Both filters are owned here and freed in release.
 */
package com.calvimex.openglsdk.gl.pipeline;

import com.calvimex.openglsdk.filter.BlendFilterGroup;
import com.calvimex.openglsdk.filter.CutoutFilter;
import com.calvimex.openglsdk.gl.tex.BlendTexture2D;
import com.calvimex.openglsdk.gl.tex.Texture2D;
import com.calvimex.openglsdk.gl.tex.TexturePool;

/**
 * 天空管线, 用于合成天空
 *
 */
public class SkyPipeline extends GLPipeline {
    private static final String TAG = "SkyPipeline";


    /**
     * 遮罩过滤器
     */
    private final CutoutFilter cutoutFilter;
    private final BlendFilterGroup blendFilterGroup;

    public SkyPipeline() {

        this.cutoutFilter = new CutoutFilter();
        this.blendFilterGroup = new BlendFilterGroup();
    }


    /**
     * 天空分割渲染
     *
     * @param textureCamera 相机数据
     * @param blendSky      天空数据
     * @param textureMask   天空分割数据
     * @param width        输出宽
     * @param height       输出高
     * @param texturePool   纹理管理
     */
    public Texture2D render(Texture2D textureCamera,BlendTexture2D blendSky,Texture2D textureMask,
                            int width, int height, TexturePool texturePool) {
        // All three inputs are needed; if any is null the camera frame is returned untouched.
        if (textureCamera != null && textureMask != null && blendSky != null) {
            texturePool.attachTexture2D(width, height);
            /**
             *   1.   遮罩渲染, 将天空贴图，用遮罩进行裁剪
             */
            cutoutFilter.draw(new int[]{blendSky.textureId, textureMask.textureId});
            Texture2D cutoutSky = texturePool.getAttachTexture2D();
            // Takes the next pool slot, so cutoutSky stays intact while the blend reads it. With
            // the default three slots, a camera texture that was the pool's most recent output
            // also stays distinct from both slots used here.
            texturePool.attachTexture2D(width, height);
            /**
             *      2.     混合, cutoutSky + 视频帧，天空做 alpha 混合贴上去
             */
            blendFilterGroup.getBlendFilter(blendSky.blendMode).setOpacity(blendSky.opacity);
            blendFilterGroup.getBlendFilter(blendSky.blendMode).draw(textureCamera.textureId, cutoutSky.textureId);
            textureCamera = texturePool.getAttachTexture2D();
        }
        return textureCamera;
    }

    @Override
    public void release() {
        cutoutFilter.release();
        blendFilterGroup.release();
    }

}
