/*
 * Mixes two textures in one pass over a quad, using a fragment shader supplied by the caller and a
 * fixed vertex shader. It mirrors BaseFilter but does not extend it. It adds a second texture
 * coordinate buffer, an opacity value uploaded on every draw, and two sampler slots on units 0 and
 * 1. As in BaseFilter, the program is compiled on the first draw and deleted by release.
 */
package com.calvimex.openglsdk.filter;

import android.opengl.GLES20;
import android.util.Log;

import com.calvimex.openglsdk.util.GlUtil;

import java.nio.FloatBuffer;

public class BlendFilter {

    private static final String TAG = "BlendFilter";

    protected FloatBuffer vertexPos;

    protected FloatBuffer texPos;
    protected FloatBuffer texPos2;

    protected String vertexCode;
    protected String fragCode;

    protected float[] vertexMatrix;
    protected float[] textureMatrix;

    /**
     * Starts at 0 and is sent to the opacity uniform on every draw, so set it before drawing; what
     * it does depends on the fragment shader.
     */
    private float opacity;

    protected int program = 0;
    public int vPosLoc, tPosLoc;
    public int tPos2Loc;
    public int texMatrixLoc;
    public int vertexMatrixLoc;
    public int opacityLoc;

    public int textureLoc, texture2Loc;

    public BlendFilter(String fragCode) {
        vertexPos = GlUtil.createFloatBuffer(GlUtil.RECTANGLE_VERTEX_COORDINATE);
        texPos = GlUtil.createFloatBuffer(GlUtil.RECTANGLE_TEX_COORDINATE);
        texPos2 = GlUtil.createFloatBuffer(GlUtil.RECTANGLE_TEX_COORDINATE);
        vertexCode = BASE_VERTEX_CODE;
        this.fragCode = fragCode;
    }

    public void createProgram() {
        program = GlUtil.createProgram(vertexCode, fragCode);
        initLoc();
    }

    /**
     * The fragment source must declare inputImageTexture, inputImageTexture2 and opacity, and must
     * read the textureCoordinate and textureCoordinate2 varyings written by the vertex shader
     * below.
     */
    public void initLoc() {
        vPosLoc = GLES20.glGetAttribLocation(program, "aVertexPos");
        tPosLoc = GLES20.glGetAttribLocation(program, "aTexPos");
        tPos2Loc = GLES20.glGetAttribLocation(program, "aTexPos2");
        texMatrixLoc = GLES20.glGetUniformLocation(program, "textureMatrix");
        vertexMatrixLoc = GLES20.glGetUniformLocation(program, "vertexMatrix");

        textureLoc = GLES20.glGetUniformLocation(program, "inputImageTexture");
        texture2Loc = GLES20.glGetUniformLocation(program, "inputImageTexture2");
        opacityLoc = GLES20.glGetUniformLocation(program, "opacity");
        // This logs an error only when both samplers are missing; a single missing sampler is not
        // reported.
        if (textureLoc < 0 && texture2Loc < 0) {
            Log.e(TAG, "initLoc: error textureLoc");
        }
        if (textureMatrix == null) {
            textureMatrix = GlUtil.IDENTITY_MATRIX;
        }
        if (vertexMatrix == null) {
            vertexMatrix = GlUtil.IDENTITY_MATRIX;
        }
    }

    public void setVertexMatrix(float[] matrix) {
        if (matrix.length == 16) {
            this.vertexMatrix = matrix;
        } else {
            Log.e(TAG, "setVertexMatrix: length error");
        }
    }

    public void setTextureMatrix(float[] matrix) {
        if (matrix.length == 16) {
            this.textureMatrix = matrix;
        } else {
            Log.e(TAG, "setTextureMatrix: length error");
        }
    }

    public void setVertexPos(float[] vertex) {
        vertexPos = GlUtil.createFloatBuffer(vertex);
    }

    public void setTexPos(float[] tex) {
        texPos = GlUtil.createFloatBuffer(tex);
    }

    public void setVertexPos(FloatBuffer vertex) {
        vertexPos = vertex;
    }

    public void setTexPos(FloatBuffer tex) {
        texPos = tex;
    }

    /**
     * A separate coordinate set lets the second texture be mapped differently from the first,
     * although both pass through the same textureMatrix.
     */
    public void setTexPos2(float[] tex) {
        texPos2 = GlUtil.createFloatBuffer(tex);
    }

    public void setTexPos2(FloatBuffer tex) {
        texPos2 = tex;
    }

    public void setOpacity(float opa) {
        opacity = opa;
    }

    public void draw(int texture1, int texture2) {
        if (program == 0) {
            createProgram();
        }
        GLES20.glUseProgram(program);

        // This must follow glUseProgram, because uniform writes go to the current program.
        GLES20.glUniform1f(opacityLoc, opacity);

        GLES20.glVertexAttribPointer(vPosLoc, 2, GLES20.GL_FLOAT, false, 0, vertexPos);
        GLES20.glEnableVertexAttribArray(vPosLoc);
        GLES20.glVertexAttribPointer(tPosLoc, 2, GLES20.GL_FLOAT, false, 0, texPos);
        GLES20.glEnableVertexAttribArray(tPosLoc);
        GLES20.glVertexAttribPointer(tPos2Loc, 2, GLES20.GL_FLOAT, false, 0, texPos2);
        GLES20.glEnableVertexAttribArray(tPos2Loc);

        GLES20.glUniformMatrix4fv(vertexMatrixLoc, 1, false, vertexMatrix, 0);
        GLES20.glUniformMatrix4fv(texMatrixLoc,   1, false, textureMatrix,    0);

        // A zero id skips binding and leaves the unit's earlier texture in place; for example,
        // texture2 of 0 keeps whatever was bound to unit 1.
        if (texture1 != 0) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture1);
            GLES20.glUniform1i(textureLoc, 0);
        }

        if (texture2 != 0) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture2);
            GLES20.glUniform1i(texture2Loc, 1);
        }

        // Four vertices of two floats each, so all three coordinate buffers need eight floats.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(vPosLoc);
        GLES20.glDisableVertexAttribArray(tPosLoc);
        GLES20.glDisableVertexAttribArray(tPos2Loc);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        GLES20.glUseProgram(0);
    }

    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }

    /**
     * Both texture coordinate sets go through the same textureMatrix, while vertexMatrix places
     * the quad.
     */
    private static final String BASE_VERTEX_CODE = "" +
            "attribute vec4 aVertexPos;\n" +
            "attribute vec2 aTexPos;\n" +
            "attribute vec2 aTexPos2;\n" +
            "\n" +
            "uniform mat4 textureMatrix;\n" +
            "uniform mat4 vertexMatrix;\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            "\n" +
            "void main() {\n" +
            "    textureCoordinate = (textureMatrix * vec4(aTexPos, 0.0, 1.0)).xy;\n" +
            "    textureCoordinate2 = (textureMatrix * vec4(aTexPos2, 0.0, 1.0)).xy;\n" +
            "    gl_Position = vertexMatrix * aVertexPos;\n" +
            "}";
}
