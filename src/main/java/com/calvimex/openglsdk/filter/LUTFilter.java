/*
 * Wraps a fragment shader loaded from assets that reads two textures, and pushes a strength value
 * to the shader before every draw.
 */
package com.calvimex.openglsdk.filter;

import android.opengl.GLES20;

import com.calvimex.openglsdk.util.FileUtil;

public class LUTFilter extends BaseFilter{

    private static final String TAG = "LUTFilter";

    /**
     * Starts at 0 until setStrength is called, and is only sent to the shader in onDrawPre, so a
     * change takes effect on the next draw.
     */
    private float strength;
    public LUTFilter() {
        super(FileUtil.readShaderFileFromAssets("shader/lut/look_up_table_fs.glsl"));
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public float getStrength() {
        return strength;
    }

    @Override
    public void onDrawPre() {
        super.onDrawPre();
        setFloat("strength",strength);
    }

    @Override
    public void initTextureLoc() {
        textureLoc = new int[2];
        textureLoc[0] = GLES20.glGetUniformLocation(program,"inputImageTexture");
        textureLoc[1] = GLES20.glGetUniformLocation(program,"inputTexture2");
    }

    @Override
    public void release() {
       super.release();
    }
}
