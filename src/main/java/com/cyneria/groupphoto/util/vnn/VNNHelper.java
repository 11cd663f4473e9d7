/*
 * Flattens a bitmap into a raw RGBA byte array, converting any other pixel format to ARGB_8888
 * first.
 */
package com.cyneria.groupphoto.util.vnn;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class VNNHelper {
    /**
     * The bitmap's pixels as tightly packed RGBA bytes, 4 per pixel, row by row.
     */
    public static byte[] getRGBAFromBitmap(Bitmap bitmap) {
        Bitmap rgba = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        // For example, a 2 by 3 bitmap needs 24 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(rgba.getWidth() * rgba.getHeight() * 4);
        rgba.copyPixelsToBuffer(buffer);
        return buffer.array();
    }
}
