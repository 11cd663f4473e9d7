package com.calvimex.openglsdk.gl.egl;

import android.opengl.GLES20;

/**
 * One frame buffer object, made on first bind; textures are attached to it by the caller.
 */
public class GLFrameBuffer {
    private int frameBufferId;

    public void bindFrameBuffer(int width, int height) {
        if (frameBufferId == 0) {
            int[] ids = new int[1];
            GLES20.glGenFramebuffers(1, ids, 0);
            frameBufferId = ids[0];
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        GLES20.glViewport(0, 0, width, height);
    }

    public void unBindFrameBuffer() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void destroyFrameBuffer() {
        if (frameBufferId != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{frameBufferId}, 0);
            frameBufferId = 0;
        }
    }
}
