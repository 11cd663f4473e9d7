/*
 * Wraps an Android bitmap as a VNN image, taking its width, height and RGBA pixel data from the
 * bitmap.
 */
package com.cyneria.groupphoto.util.vnn;

import android.graphics.Bitmap;

import com.duowan.vnnlib.VNN;

public class VNNUtil {
    public static VNN.VNN_Image createInputImage(Bitmap bitmap) {
        VNN.VNN_Image input = new VNN.VNN_Image();
        input.width = bitmap.getWidth();
        input.height = bitmap.getHeight();
        input.data = VNNHelper.getRGBAFromBitmap(bitmap);
        // The three format fields are fixed values, set the same for every bitmap.
        input.ori_fmt = 0L;
        input.pix_fmt = 6;
        input.mode_fmt = 1;

        return input;
    }
}
