/*
 * Draws one textured quad with a GLES 2.0 program and serves as the base for single-pass filters.
 * The constructor only stores shader source and quad buffers. The program is compiled on the first
 * draw, which must therefore run where a GL context is current. release deletes the program so the
 * next draw builds it again. draw binds attributes and matrices, calls the onDrawPre hook, binds
 * each input texture to consecutive units, draws, then calls onAfterDraw before unbinding the
 * program. Subclasses change behaviour through the fragment source, initTextureLoc and the two
 * hooks.
 */
package com.calvimex.openglsdk.filter;

import android.opengl.GLES20;
import android.util.Log;

import com.calvimex.openglsdk.util.GlUtil;

import java.nio.FloatBuffer;

public class BaseFilter {
    private static final String TAG = "BaseFilter";

    protected FloatBuffer vertexPos;
    protected FloatBuffer texPos;

    protected String vertexCode;
    protected String fragCode;

    protected float[] vertexMatrix;
    protected float[] textureMatrix;

    /**
     * Zero means the program is not built yet; draw and release both test for it.
     */
    protected int program = 0;
    public int vPosLoc, tPosLoc;
    public int texMatrixLoc;
    public int vertexMatrixLoc;
    /**
     * Indexed by texture unit: draw binds textures[i] to unit i and points textureLoc[i] at that
     * unit.
     */
    public int[] textureLoc;

    public BaseFilter() {
        this(BASE_FRAG_CODE);
    }

    protected BaseFilter(String fragCode) {
        this(BASE_VERTEX_CODE, fragCode);
    }

    protected BaseFilter(String vertexCode, String fragCode) {
        vertexPos = GlUtil.createFloatBuffer(GlUtil.RECTANGLE_VERTEX_COORDINATE);
        texPos = GlUtil.createFloatBuffer(GlUtil.RECTANGLE_TEX_COORDINATE);
        this.vertexCode = vertexCode;
        this.fragCode = fragCode;
    }

    public void createProgram() {
        program = GlUtil.createProgram(vertexCode, fragCode);
        // Locations can only be queried once the program is linked, so both lookups run right
        // after it is built.
        initBaseLoc();
        initTextureLoc();
    }

    public void initBaseLoc() {
        vPosLoc = GLES20.glGetAttribLocation(program, "vertexCoordinate");
        tPosLoc = GLES20.glGetAttribLocation(program, "textureCoordinate");
        texMatrixLoc = GLES20.glGetUniformLocation(program, "textureMatrix");
        vertexMatrixLoc = GLES20.glGetUniformLocation(program, "vertexMatrix");
        // The identity default applies only when no matrix was set, so a matrix given to
        // setTextureMatrix before the first draw is kept.
        if (textureMatrix == null) {
            textureMatrix = GlUtil.IDENTITY_MATRIX;
        }
        if (vertexMatrix == null) {
            vertexMatrix = GlUtil.IDENTITY_MATRIX;
        }
    }

    public void initTextureLoc() {
        textureLoc = new int[1];
        textureLoc[0] = GLES20.glGetUniformLocation(program, "inputImageTexture");
    }

    public void setVertexMatrix(float[] matrix) {
        // A 4x4 matrix needs 16 floats; any other length is logged and the previous matrix stays
        // in effect.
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

    /**
     * The array overloads wrap the floats in a new buffer, while the FloatBuffer overloads keep
     * the caller's buffer as it is.
     */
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

    public void draw(int[] textures) {
        if (program == 0) {
            createProgram();
        }
        GLES20.glUseProgram(program);

        // Each vertex takes two floats and draw issues four vertices, so the position and texture
        // buffers need at least eight floats.
        GLES20.glEnableVertexAttribArray(vPosLoc);
        GLES20.glVertexAttribPointer(vPosLoc, 2, GLES20.GL_FLOAT, false, 0, vertexPos);
        GLES20.glEnableVertexAttribArray(tPosLoc);
        GLES20.glVertexAttribPointer(tPosLoc, 2, GLES20.GL_FLOAT, false, 0, texPos);

        GLES20.glUniformMatrix4fv(vertexMatrixLoc, 1, false, vertexMatrix, 0);
        GLES20.glUniformMatrix4fv(texMatrixLoc,   1, false, textureMatrix,    0);

        // Runs after glUseProgram, so a subclass can set extra uniforms here with setInt or
        // setFloat.
        onDrawPre();

        // textures must not have more entries than textureLoc. A null array changes no bindings
        // and draws with whatever is already bound.
        if (textures != null && textureLoc != null) {
            for (int i=0; i<textures.length; i++) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
                GLES20.glUniform1i(textureLoc[i], i);
            }
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(vPosLoc);
        GLES20.glDisableVertexAttribArray(tPosLoc);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        onAfterDraw();
        GLES20.glUseProgram(0);
    }

    public void onDrawPre() {}

    public void onAfterDraw() {}

    /**
     * Looks the uniform up by name on every call. glUniform writes to the program in use, so these
     * setters belong inside draw, for example in onDrawPre. A name the shader lacks, or one the
     * compiler dropped as unused, is logged and skipped.
     */
    public void setInt(String name, int value) {
        int loc = GLES20.glGetUniformLocation(program, name);
        if (loc < 0) {
            Log.e(TAG, "setInt: can't find loc: " + name + " " + toString());
            return;
        }
        GLES20.glUniform1i(loc, value);
    }

    public void setFloat(String name, float value) {
        int loc = GLES20.glGetUniformLocation(program, name);
        if (loc < 0) {
            Log.e(TAG, "setFloat: can't find loc: " + name + " " + toString());
            return;
        }
        GLES20.glUniform1f(loc, value);
    }

    public void setFloat2(String name, float value1, float value2) {
        int loc = GLES20.glGetUniformLocation(program, name);
        if (loc < 0) {
            Log.e(TAG, "setFloat2: can't find loc: " + name + " " + toString());
            return;
        }
        GLES20.glUniform2f(loc, value1, value2);
    }

    public void setFloat3(String name, float value1, float value2, float value3) {
        int loc = GLES20.glGetUniformLocation(program, name);
        if (loc < 0) {
            Log.e(TAG, "setFloat3: can't find loc: " + name + " " + toString());
            return;
        }
        GLES20.glUniform3f(loc, value1, value2, value3);
    }

    public void setFloat2v(String name, float[] values) {
        int loc = GLES20.glGetUniformLocation(program, name);
        if (loc < 0) {
            Log.e(TAG, "setFloat2: can't find loc: " + name + " " + toString());
            return;
        }
        // The count is pairs of floats: for example, six values fill a vec2 array of length 3.
        GLES20.glUniform2fv(loc, values.length / 2, values, 0);
    }

    /**
     * Resetting program to zero makes a second call do nothing and makes the next draw rebuild the
     * program.
     */
    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }

    /**
     * Maps the range 0..1 onto start..end. For example, percentage 0.25 with start 2 and end 6
     * gives 0.25*4+2 = 3.
     */
    protected float range(final float percentage, final float start, final float end) {
        return percentage * (end - start) + start;
    }

    /**
     * Passes the texture coordinate through textureMatrix into st and places the vertex with
     * vertexMatrix; these are the names that initBaseLoc queries.
     */
    public static final String BASE_VERTEX_CODE = "" +
            "attribute vec4 vertexCoordinate;\n" +
            "attribute vec2 textureCoordinate;\n" +
            "\n" +
            "uniform mat4 textureMatrix;\n" +
            "uniform mat4 vertexMatrix;\n" +
            "\n" +
            "varying vec2 st;\n" +
            "\n" +
            "void main() {\n" +
            "    st = (textureMatrix * vec4(textureCoordinate, 0.0, 1.0)).xy;\n" +
            "    gl_Position = vertexMatrix * vertexCoordinate;\n" +
            "}";

    /**
     * Outputs the texel at st from inputImageTexture unchanged.
     */
    public static final String BASE_FRAG_CODE = "" +
            "precision highp float;\n" +
            "\n" +
            "varying vec2 st;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(inputImageTexture, st);\n" +
            "}\n";
}
