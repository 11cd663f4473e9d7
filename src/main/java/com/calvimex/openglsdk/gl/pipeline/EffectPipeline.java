/*
 * Blends a filter texture onto a video frame in one off-screen pass. render makes a TexturePool
 * slot the render target, then sets the opacity on the BlendFilterGroup filter for the blend
 * texture's mode. It draws both textures and returns that pool texture. The filter group is owned
 * here and freed in release.
 */
package com.calvimex.openglsdk.gl.pipeline;

import com.calvimex.openglsdk.filter.BlendFilterGroup;
import com.calvimex.openglsdk.gl.tex.BlendTexture2D;
import com.calvimex.openglsdk.gl.tex.Texture2D;
import com.calvimex.openglsdk.gl.tex.TexturePool;

/**
 * 滤镜管线, 用于混合滤镜纹理
 *
 */
public class EffectPipeline extends GLPipeline {
    private static final String TAG = "EffectPipeline";
    private final BlendFilterGroup blendFilterGroup;

    public EffectPipeline() {
        this.blendFilterGroup = new BlendFilterGroup();
    }

    /**
     * 滤镜渲染. 将滤镜渲染到texture上，最后返回渲染后的texture
     *
     * @param texture        视频帧
     * @param blendTexture   滤镜texture
     * @param width          输出宽
     * @param height         输出高
     * @param texturePool    纹理池
     * @return 渲染后的纹理
     */
    public Texture2D render(Texture2D texture,
                            BlendTexture2D blendTexture,
                            int width, int height,
                            TexturePool texturePool) {
        if (texture != null && blendTexture != null) {
            // Must come before the draw, because it makes a pool texture the colour target and
            // clears it, and the draw writes into that texture.
            texturePool.attachTexture2D(width, height);
            // 按混合模式和不透明度，将滤镜纹理混合到视频帧上
            blendFilterGroup.getBlendFilter(blendTexture.blendMode).setOpacity(blendTexture.opacity);
            blendFilterGroup.getBlendFilter(blendTexture.blendMode).draw(
                    texture.textureId, blendTexture.textureId);
            texture = texturePool.getAttachTexture2D();
        }
        // When either input is null nothing is drawn and the frame comes back as passed.
        return texture;
    }

    @Override
    public void release() {
        blendFilterGroup.release();
    }

}
