/*
 * Estimates the bounding box of pixels with strong red in an image by sampling it on a 100 by 100
 * grid, and returns the box as fractions of that grid. A missing or recycled bitmap gives an
 * all-zero rectangle.
 */
package com.calvimex.openglsdk.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import com.cyneria.groupphoto.util.BitmapUtil;

public class SkyUtil {

    public static RectF calSkyRect(String path) {
        Bitmap bitmap = BitmapUtil.compressBitmap(path);
        RectF rectF = new RectF();
        if (bitmap != null && !bitmap.isRecycled()) {
            Bitmap lowResBmp = Bitmap.createScaledBitmap(bitmap, 100, 100, false);
            int miniX = lowResBmp.getWidth();
            int miniY = lowResBmp.getHeight();
            int maxX = 0;
            int maxY = 0;
            for (int x = 0; x < lowResBmp.getWidth(); x++) {
                for (int y = 0; y < lowResBmp.getHeight(); y++) {
                    int pixel = lowResBmp.getPixel(x, y);
                    // Red above 64 counts as a hit. If hits span columns 30 to 70, left is 0.3 and
                    // right is 0.7; with no hits at all, left and top stay 1 while right and
                    // bottom stay 0.
                    if (Color.red(pixel) > 64) {
                        miniX = Math.min(x, miniX);
                        maxX = Math.max(x, maxX);
                        miniY = Math.min(y, miniY);
                        maxY = Math.max(y, maxY);
                    }
                }
            }
            lowResBmp.recycle();
            rectF.set(miniX / (float) lowResBmp.getWidth(),
                    miniY / (float) lowResBmp.getHeight(),
                    maxX / (float) lowResBmp.getWidth(),
                    maxY / (float) lowResBmp.getHeight());
            return rectF;
        } else {
            return new RectF(0,0,0,0);
        }
    }
}
