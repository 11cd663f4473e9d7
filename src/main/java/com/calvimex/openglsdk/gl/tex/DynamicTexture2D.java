/*
 * Records a size only; textureId stays 0 until createTexture2D.
 */
package com.calvimex.openglsdk.gl.tex;

public class DynamicTexture2D extends Texture2D {

    public DynamicTexture2D(int width, int height) {
        super();
        this.width = width;
        this.height = height;
    }
}
