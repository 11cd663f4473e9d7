/*
 * A two-texture BaseFilter whose fragment shader is loaded from assets. It points units 0 and 1 at
 * inputImageTexture1 and inputImageTexture2, so draw expects two texture ids in that order.
 */
package com.calvimex.openglsdk.filter;

import android.opengl.GLES20;

import com.calvimex.openglsdk.util.FileUtil;

public class CutoutFilter extends BaseFilter {

    public CutoutFilter() {
        super(FileUtil.readFileFromAssets("shader/blend/cutout_filter_fs.glsl"));
    }

    @Override
    public void onDrawPre() {
        super.onDrawPre();
    }

    @Override
    public void initTextureLoc() {
        textureLoc = new int[2];
        textureLoc[0] = GLES20.glGetUniformLocation(program, "inputImageTexture1");
        textureLoc[1] = GLES20.glGetUniformLocation(program, "inputImageTexture2");
    }

    @Override
    public void release() {
        super.release();
    }
}
