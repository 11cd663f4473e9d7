/*
 * Static helpers that decode images at reduced size from file paths, content URIs, resources and
 * assets, correct their EXIF orientation, reshape bitmaps (scale, crop, flip, rotate, mask, round
 * or clip), render views into bitmaps and write results to files, URIs or Base64. Most decode
 * paths follow the same order: a bounds-only decode fills BitmapFactory.Options, readPictureDegree
 * supplies the EXIF rotation, and the stored width and height are swapped for 90 or 270 degrees.
 * An inSampleSize is then derived, the full decode runs, rotateBitmapByDegree turns the result
 * upright, and some paths finish with createZoomImg. Ownership matters throughout: many methods
 * recycle their input once they have produced a different bitmap, either always or when isRecycle
 * is true, so a caller must not touch the input afterwards. The URI variants open a fresh
 * ParcelFileDescriptor for every pass, because each try-with-resources block closes the descriptor
 * it opened.
 */
package com.cyneria.groupphoto.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.util.Log;
import android.util.Size;
import android.view.View;

import com.cyneria.groupphoto.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Holds no instance state; every member is static, and the only field is the log tag.
 */
public class BitmapUtil {

    /**
     * Log tag used when readPictureDegree cannot read EXIF data.
     */
    private static final String TAG = "BitmapUtil";

    /**
     * Chooses which edge strip getRoundCornerImage crops away after rounding; ALL matches no
     * switch case, so all four rounded corners are kept.
     */
    public enum HalfType {
        LEFT, RIGHT, TOP, BOTTOM, ALL;
    }

    /**
     * Scaling modes for createZoomImg: FIT_START fits inside the target, the CROP modes cover the
     * target and then cut it to size from the top-left, the bottom-right or the centre, and FIT_XY
     * stretches to the exact size.
     */
    public enum ImageScaleType {
        CENTER_CROP,
        START_CROP,
        END_CROP,
        FIT_XY,
        FIT_START
    }

    /**
     * 生成View的bitmap
     *
     * @param v 需要生成Bitmap的View
     * @return 与View大小一样的Bitmap
     */
    public static Bitmap getBitmapFromView(View v) {
        // There is no size guard here, unlike getViewBitmap, so a view that has not been laid out,
        // with zero width or height, makes createBitmap throw. The view is drawn at its current
        // size.
        Bitmap resultBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas bitmapHolder = new Canvas(resultBitmap);
        v.draw(bitmapHolder);

        return resultBitmap;
    }

    /**
     * 获取指定图片的宽高
     *
     * @param imgName 图片名
     * @return 图片的宽高, width-> width, height-> height
     */
    public static Size getBitmapSize(String imgName) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so this
        // call costs little even for large images.
        opts.inJustDecodeBounds = true;
        if (imgName.contains("file:///android_asset/")) {
            // The 22-character asset URL prefix is cut off, leaving the path relative to the
            // assets folder that AssetManager.open expects.
            try (InputStream is = App.context.getAssets().open(imgName.substring(22))) {
                BitmapFactory.decodeStream(is, null, opts);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            BitmapFactory.decodeFile(imgName, opts);
        }
        // The size is returned as stored in the file, with no EXIF rotation swap, unlike
        // getImageOptions.
        return new Size(opts.outWidth, opts.outHeight);
    }

    public static Bitmap getBitmapFromAssets(String assetPath) {
        Bitmap bitmap = null;
        try (InputStream is = App.context.getAssets().open(assetPath)) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Decodes at full resolution; the result is null if the asset cannot be opened or
            // decoded.
            bitmap = BitmapFactory.decodeStream(is, null, opts);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 判断一张图是否是全透明的
     *
     * @param bitmap 原图
     * @return 全透明->true，有内容的->false
     */
    public static boolean isFullTransparent(Bitmap bitmap) {
        // A null or recycled bitmap skips the scan and falls through to true, so callers treat it
        // as empty.
        if (bitmap != null && !bitmap.isRecycled()) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            for (int i = 0; i < width; i++) {
                for (int j = 0; j < height; j++) {
                    // Shifting by 24 leaves the alpha byte (sign-extended), so any non-zero result
                    // means the pixel has some opacity and the scan can stop early.
                    if ((bitmap.getPixel(i, j) >> 24) != 0) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 获取图片的透明像素百分比
     */
    public static float getTransparentPercent(Bitmap bitmap, boolean isRecycle) {
        if (bitmap == null) {
            // A missing bitmap is reported as 100 percent transparent.
            return 1;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int pixelCount = width * height;

        int transparentCount = 0;
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                // Only pixels whose alpha is exactly zero are counted; semi-transparent pixels
                // count as content.
                if ((bitmap.getPixel(i, j) >> 24) == 0) {
                    transparentCount++;
                }
            }
        }
        // The bitmap is recycled only after the scan, and only on request, since the pixel reads
        // need it alive.
        if (isRecycle && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // For example, a 10x10 bitmap with 25 fully transparent pixels gives 25 / 100 = 0.25.
        return transparentCount * 1.0f / pixelCount;
    }

    /**
     * 按最长边采样缩放，并校正图片方向
     */
    public static Bitmap compressBitmap(String pathName) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        // The bounds-only pass reads the dimensions that choose the sampling factor before any
        // pixels are allocated.
        BitmapFactory.decodeFile(pathName, opt);

        // The EXIF rotation is read now but applied last, so the rotation works on the already
        // reduced bitmap.
        int degree = readPictureDegree(pathName);
        int width = opt.outWidth;
        int height = opt.outHeight;
        float scale = 1.0f;
        float max = Math.max(height, width);
        int maxPx = 3600;
        // Integer sampling is used only when the longer side is at least 3600 px. For example,
        // 8000x6000 gives ceil(8000/3600)=3 and ceil(6000/3600)=2, and the branch picks the larger
        // value, 3.
        if (max >= maxPx) {
            int w = (int) Math.ceil(width / (float) maxPx);
            int h = (int) Math.ceil(height / (float) maxPx);
            // Whichever of w and h is larger becomes the factor; the final else keeps 1 when
            // neither guard holds.
            if (w < h && w >= 1) {
                scale = h;
            } else if (w >= h && h >= 1) {
                scale = w;
            } else {
                scale = 1.0f;
            }
        }

        opt.inJustDecodeBounds = false;
        // The float factor is truncated to the int that BitmapFactory takes as inSampleSize.
        opt.inSampleSize = (int) scale;
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, opt);
        if (bitmap == null) {
            return null;
        }
        Bitmap temp;
        // This smooth resize applies only to original sizes strictly between 1800 and 3600,
        // because max still holds the undecoded size. For example, a 3000x2000 image gets a factor
        // of 0.6 and ends at 1800x1200, while images sampled above skip this step.
        if (max > 1800 && max < maxPx) {
            scale = 1800f / max;
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            try {
                temp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
                temp = null;
            }
            // createBitmap can hand back the same object, so the input is recycled only when a
            // distinct bitmap came back.
            if (bitmap != temp) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                    System.gc();
                }
            }
            bitmap = temp;
        }
        if (degree != 0) { //校正方向
            // The rotation runs after the resize so that it copies the smaller bitmap; the old
            // bitmap is freed only if a new one was made.
            temp = rotateBitmapByDegree(bitmap, degree);
            if (bitmap != temp) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                    System.gc();
                }
            }
            bitmap = temp;
        }
        return bitmap;
    }

    /**
     * 对图像进行缩放
     *
     * @param bitmap 原图
     * @param width  缩放后的目标宽
     * @param height 缩放后的目标高
     * @return 缩放后的图
     */
    public static Bitmap createZoomImg(Bitmap bitmap, int width, int height) {
        // Uses FIT_START and recycles the input, because the four-argument overload passes
        // isRecycle as true.
        return createZoomImg(bitmap, width, height, ImageScaleType.FIT_START);
    }


    /**
     * 对图像进行缩放
     *
     * @param bitmap 原图
     * @param width  缩放后的目标宽
     * @param height 缩放后的目标高
     * @return 缩放后的图
     */
    public static Bitmap createZoomImgWithRecycle(Bitmap bitmap, int width, int height,
            boolean isRecycle) {
        // Uses FIT_START; the caller decides whether the input is recycled.
        return createZoomImg(bitmap, width, height, ImageScaleType.FIT_START, isRecycle);
    }

    /**
     * 对图像进行缩放
     *
     * @param bitmap    原图
     * @param width     缩放后的目标宽
     * @param height    缩放后的目标高
     * @param scaleType 缩放模式
     * @return 缩放后的图
     */
    public static Bitmap createZoomImg(Bitmap bitmap, int width, int height,
            ImageScaleType scaleType) {
        // Passes isRecycle as true, so the input bitmap is freed whenever a different result is
        // produced.
        return createZoomImg(bitmap, width, height, scaleType, true);
    }


    /**
     * 对图像进行缩放
     *
     * @param bitmap    原图
     * @param width     缩放后的目标宽
     * @param height    缩放后的目标高
     * @param scaleType 缩放模式
     * @return 缩放后的图
     */
    public static Bitmap createZoomImg(Bitmap bitmap, int width, int height,
            ImageScaleType scaleType, boolean isRecycle) {
        // A null or empty source gives null before any scale ratio is computed, which avoids
        // dividing by zero width or height.
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        if (scaleType == ImageScaleType.FIT_XY) {
            // FIT_XY stretches to exactly width x height, ignoring the aspect ratio.
            return createScaleBitmap(bitmap, width, height, isRecycle);
        }

        try {
            int oldW = bitmap.getWidth(), oldH = bitmap.getHeight();
            // Each value is the source size divided by the target size on that axis, so a ratio
            // above 1 means the axis must shrink.
            float scalex = oldW * 1.0f / width, scaley = oldH * 1.0f / height;
            float zoomRatio = 1;
            switch (scaleType) {
                case FIT_START:
                    // FIT_START divides by the larger ratio so both sides fit inside the target.
                    // For example, 800x600 into 400x400 gives scalex 2 and scaley 1.5, a zoom of
                    // 0.5 and an output of 400x300.
                    zoomRatio = scalex > scaley ? 1 / scalex : 1 / scaley;
                    break;
                case START_CROP:
                case END_CROP:
                case CENTER_CROP:
                default:
                    // The crop modes divide by the smaller ratio so both sides cover the target.
                    // The same 800x600 into 400x400 gives a zoom of 1/1.5 and about 533x400, which
                    // the crop below trims.
                    zoomRatio = scalex > scaley ? 1 / scaley : 1 / scalex;
            }

            Bitmap resultBitmap;
            Bitmap tmpBitmap = null;
            Matrix matrix = new Matrix();
            matrix.postScale(zoomRatio, zoomRatio);
            // The whole source is scaled in one pass with filtering turned on; the crop modes then
            // cut a window out of this intermediate bitmap.
            tmpBitmap = Bitmap.createBitmap(bitmap, 0, 0, oldW, oldH, matrix, true);

            switch (scaleType) {
                // START_CROP keeps the top-left window; x and y stay 0, and the size is clamped so
                // a short side is never over-read.
                case START_CROP:
                    int x = 0;
                    int y = 0;
                    int newW = tmpBitmap.getWidth(), newH = tmpBitmap.getHeight();
                    x = Math.max(0, x);
                    y = Math.max(0, y);
                    resultBitmap = Bitmap.createBitmap(tmpBitmap, x, y,
                            Math.min(newW, width), Math.min(newH, height));
                    if (tmpBitmap != resultBitmap) {
                        tmpBitmap.recycle();
                    }
                    break;
                // END_CROP keeps the bottom-right window. With 533x400 and a 400x400 target the
                // offsets are 133 and 0.
                case END_CROP:
                    newW = tmpBitmap.getWidth();
                    newH = tmpBitmap.getHeight();
                    newW = Math.min(newW, width);
                    newH = Math.min(newH, height);
                    resultBitmap = Bitmap.createBitmap(tmpBitmap,
                            Math.max(0, tmpBitmap.getWidth() - newW),
                            Math.max(0, tmpBitmap.getHeight() - newH),
                            newW, newH);
                    if (tmpBitmap != resultBitmap) {
                        tmpBitmap.recycle();
                    }
                    break;
                // CENTER_CROP splits the overflow evenly. With 533x400 and a 400x400 target, x =
                // (533 - 400) / 2 = 66 and y = 0.
                case CENTER_CROP:
                    newW = tmpBitmap.getWidth();
                    newH = tmpBitmap.getHeight();
                    x = (newW - width) / 2;
                    y = (newH - height) / 2;
                    x = Math.max(0, x);
                    y = Math.max(0, y);
                    resultBitmap = Bitmap.createBitmap(tmpBitmap, x, y,
                            Math.min(newW, width), Math.min(newH, height));
                    // Each crop frees the intermediate scaled bitmap unless createBitmap returned
                    // that same object.
                    if (tmpBitmap != resultBitmap) {
                        tmpBitmap.recycle();
                    }
                    break;
                default:
                    // FIT_START needs no crop, so one side of the result may be shorter than the
                    // target.
                    resultBitmap = tmpBitmap;

            }
            // Recycled only once the result exists, so the fallback below returns a usable input.
            if (isRecycle && bitmap != tmpBitmap) {
                bitmap.recycle();
            }
            return resultBitmap;
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, and it returns the input bitmap.
        return bitmap;
    }

    /**
     * 缩放图片
     */
    public static Bitmap createScaleBitmap(Bitmap bitmap, int newWidth, int newHeight,
            boolean isRecycle) {
        if (bitmap == null) {
            return null;
        }
        // Passing false as the filter flag turns off bilinear filtering, so the stretch samples
        // nearest pixels.
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
        // The input is recycled only when a distinct bitmap was returned and the caller asked for
        // it.
        if (isRecycle && bitmap != newBitmap) {
            bitmap.recycle();
        }
        return newBitmap;
    }

    /**
     * 计算缩放比
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
            int reqHeight) {
        // The inSampleSize is the smaller of the two rounded ratios. For example, 4000x3000
        // against 1000x1000 gives a height ratio of 3 and a width ratio of 4, so 3 is chosen.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // When neither side exceeds the request the factor stays 1, so small images are never
        // upsampled here.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * A width-only variant: the height is read but plays no part in the result.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (width > reqWidth) {
            // Calculate ratio of width to requested width
            inSampleSize = Math.round((float) width / (float) reqWidth);
        }
        return inSampleSize;
    }

    /**
     * 裁剪Bitmap
     *
     * @param bitmap    原始Bitmap
     * @param offsetX   装剪X轴起始点
     * @param offsetY   裁剪Y轴起始点
     * @param width     裁剪宽度
     * @param height    裁剪高度
     * @param isRecycle 是否释放原始Bitmap
     * @return 裁剪后的图像
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int offsetX, int offsetY, int width, int height,
            boolean isRecycle) {
        if (bitmap == null) {
            return null;
        }
        // Negative offsets are clamped to 0, and the size is cut so the window ends at the bitmap
        // edge. For example, offset 80 with width 50 on a 100-px-wide bitmap gives w = 20.
        int x = offsetX < 0 ? 0 : offsetX;
        int w = x + width > bitmap.getWidth() ? bitmap.getWidth() - x : width;
        int y = offsetY < 0 ? 0 : offsetY;
        int h = y + height > bitmap.getHeight() ? bitmap.getHeight() - y : height;
        try {
            Bitmap cropBitmap = Bitmap.createBitmap(bitmap, x, y, w, h);
            // The source is freed only when a new bitmap exists and the caller asked for it.
            if (bitmap != cropBitmap && isRecycle) {
                bitmap.recycle();
            }
            return cropBitmap;
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after an error; it returns the unrecycled source so the caller still has an
        // image.
        return bitmap;
    }

    public static Bitmap cropBitmap(Bitmap bitmap, int offsetX, int offsetY, int width,
            int height) {
        // Recycles the source by default.
        return cropBitmap(bitmap, offsetX, offsetY, width, height, true);
    }

    /**
     * 按比例裁剪图片
     *
     * @param bitmap    原图
     * @param ratio     目标比例
     * @param isRecycle 是否释放原图
     * @return 裁剪到指定比例的图片
     */
    public static Bitmap cropBitmapCenterWithRatio(Bitmap bitmap, float ratio, boolean isRecycle) {
        Bitmap result = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            // ratioX is the current width-to-height ratio, compared with the requested
            // width-to-height ratio.
            float ratioX = bitmap.getWidth() * 1.0f / bitmap.getHeight();
            try {
                // An image wider than the ratio loses equal strips from both sides. For example,
                // 1600x900 at ratio 1 gives reqWidth 900, extraWidth 700 and a crop starting at x
                // 350.
                if (ratioX > ratio) {
                    int reqWidth = (int) (bitmap.getHeight() * ratio);
                    int extraWidth = bitmap.getWidth() - reqWidth;
                    result = BitmapUtil
                            .cropBitmap(bitmap, extraWidth / 2, 0, reqWidth, bitmap.getHeight(),
                                    isRecycle);

                } else {
                    // An image that is taller or equal keeps its width and loses equal strips from
                    // top and bottom. For example, 900x1600 at ratio 1 crops 900 rows starting at
                    // y 350.
                    int reqHeight = (int) (bitmap.getWidth() / ratio);
                    int extraHeight = bitmap.getHeight() - reqHeight;
                    result = BitmapUtil.cropBitmap(bitmap, 0, extraHeight / 2, bitmap.getWidth(),
                            reqHeight, isRecycle);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // null for a null or recycled input, or when the crop threw.
        return result;
    }

    /**
     * 将指定字符串文件转成缩略图
     *
     * @param context 上下文
     * @param uri     本地图片路径
     * @return 缩略图
     */
    public static Bitmap decodeSampledBitmapFromFd(Context context, Uri uri) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads bounds only. Each pass opens its own descriptor because
        // try-with-resources closes it at the end of the block.
        options.inJustDecodeBounds = true;
        int width, height;

        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r")) {
            if (pfd != null && pfd.getFileDescriptor() != null) {
                BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, options);
            } else {
                // If the resolver yields no descriptor, the method stops with null before any
                // sizes are used.
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Calculate inSampleSize
        options.inJustDecodeBounds = false;
        width = options.outWidth;
        height = options.outHeight;

        int degree = 0;
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r")) {
            if (pfd != null && pfd.getFileDescriptor() != null) {
                degree = readPictureDegree(pfd.getFileDescriptor());
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For 90 or 270 degrees, width and height are swapped in both the locals and the options,
        // so the limits below apply to the displayed orientation.
        if (degree % 180 != 0) { //90 、270 因为被旋转，所以反转
            width = options.outHeight;
            height = options.outWidth;
            options.outWidth = width;
            options.outHeight = height;
        }
        int scale = 1;
        // Landscape images are held to about 480 px wide and portrait images to about 720 px tall,
        // with the factor truncated. For example, 4000x3000 gives (int)(4000/480) = 8; 3000x4000
        // gives (int)(4000/720) = 5. Square images match neither branch and keep a factor of 1.
        if (width > height && width > 480) {
            scale = (int) (options.outWidth / 480f);
        } else if (width < height && height > 720) {
            scale = (int) (options.outHeight / 720f);
        }
        options.inSampleSize = scale > 0 ? scale : 1;
        options.inJustDecodeBounds = false;
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r")) {
            if (pfd != null && pfd.getFileDescriptor() != null) {
                Bitmap bitmap = BitmapFactory
                        .decodeFileDescriptor(pfd.getFileDescriptor(), null, options);

                // The decode is in stored orientation and is then turned upright;
                // rotateBitmapByDegree frees the unrotated copy when it makes a new one.
                return rotateBitmapByDegree(bitmap, degree);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将指定字符串文件转成大分辨率等比率缩略图
     *
     * @param context 上下文
     * @param uri     本地图片路径
     * @return 大分辨率缩略图
     */
    public static Bitmap decodeHdBitmapFromFd(Context context, Uri uri, float limit) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        int width, height;

        // Unlike the thumbnail variant, a missing descriptor does not return early; the outWidth
        // and outHeight values from this Options are still used below.
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r")) {
            if (pfd != null && pfd.getFileDescriptor() != null) {
                BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Calculate inSampleSize
        options.inJustDecodeBounds = false;
        width = options.outWidth;
        height = options.outHeight;

        int degree = 0;
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r")) {
            if (pfd != null && pfd.getFileDescriptor() != null) {
                degree = readPictureDegree(pfd.getFileDescriptor());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (degree % 180 != 0) { //90 、270 因为被旋转，所以反转
            width = options.outHeight;
            height = options.outWidth;
            options.outWidth = width;
            options.outHeight = height;
        }
        int scale = 1;
        // The longer side is rounded down to about the limit. For example, with a limit of 2000,
        // 4000x3000 gives 2 and 5000x3000 gives round(2.5) = 3. Square images take the height
        // branch.
        if (width > height && width > limit) {
            scale = Math.round(width / limit);
        } else if (width <= height && height > limit) {
            scale = Math.round(height / limit);
        }
        options.inSampleSize = scale > 0 ? scale : 1;
        Bitmap resultBitmap = null;
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r")) {
            if (pfd != null && pfd.getFileDescriptor() != null) {
                // Decoding and rotation are handed to decodeBitmapFile, which retries with heavier
                // sampling if memory runs out.
                resultBitmap = decodeBitmapFile(pfd.getFileDescriptor(), options, degree);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBitmap;
    }

    /**
     * Decodes, then rotates unless the degree is a multiple of 360. On OutOfMemoryError it raises
     * inSampleSize by one and calls itself again, so 2 becomes 3, then 4, until a decode fits.
     */
    private static Bitmap decodeBitmapFile(FileDescriptor fd, BitmapFactory.Options options, int degree) {
        Bitmap resultBitmap;
        try {
            resultBitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
            if (degree % 360 != 0) {
                Bitmap tmpBitmap;
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                tmpBitmap = Bitmap.createBitmap(resultBitmap, 0, 0, resultBitmap.getWidth(),
                        resultBitmap.getHeight(), matrix, true);
                // A null result from the rotation falls back to the unrotated bitmap, so the input
                // is recycled only when a real new bitmap replaced it.
                tmpBitmap = tmpBitmap == null ? resultBitmap : tmpBitmap;
                if (resultBitmap != tmpBitmap) {
                    resultBitmap.recycle();
                }
                resultBitmap = tmpBitmap;
            }
        } catch (OutOfMemoryError error) {
            options.inSampleSize += 1;
            resultBitmap = decodeBitmapFile(fd, options, degree);
        }
        return resultBitmap;
    }

    /**
     * 获取图片的旋转角度
     *
     * @param context 上下文（用于打开文件描述符）
     * @param imgUri  文件Uri uri
     * @return 图片的旋转角度
     */
    public static int readPictureDegree(Context context, Uri imgUri) {
        // The rotation is 0 when the URI cannot be opened or throws.
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(imgUri, "r")) {
            if (pfd != null && pfd.getFileDescriptor() != null) {
                return readPictureDegree(pfd.getFileDescriptor());
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取图片的旋转角度
     *
     * @param fd 文件描述符
     * @return 图片的旋转角度
     */
    public static int readPictureDegree(FileDescriptor fd) {
        int degree = 0;
        try {
            // Reads EXIF directly from the open descriptor, so the caller keeps control of opening
            // and closing it.
            ExifInterface exifInterface = new ExifInterface(fd);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotation tags map to an angle; mirrored, transposed, normal or
            // missing orientations all leave 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            Log.e(TAG, "readPictureDegree: " + e);
        }

        return degree;
    }

    /**
     * 获取提取图片尺寸后的BitmapFactory.Options
     *
     * @param context 上下文
     * @param uri     文件uri
     */
    public static BitmapFactory.Options getImageOptions(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (uri == null) {
            // A null URI gives fresh options with no bounds filled in, while a missing descriptor
            // below gives null, so callers must handle both.
            return options;
        }
        options.inJustDecodeBounds = true;
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r")) {
            if (pfd != null && pfd.getFileDescriptor() != null) {
                Bitmap bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null,
                        options);
                if (bitmap != null) {
                    bitmap.recycle();
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // readPictureDegree opens its own descriptor, since the one above is already closed.
        int degree = readPictureDegree(context, uri);
        // The returned options describe the displayed orientation, so callers can compute layout
        // sizes without reading EXIF again.
        if (degree % 180 != 0) { //90 、270 因为被旋转，所以反转
            int width = options.outHeight;
            int height = options.outWidth;
            options.outWidth = width;
            options.outHeight = height;
        }
        return options;
    }

    /**
     * 将指定路径文件转成缩略图
     *
     * @param context          上下文
     * @param uri              本地图片路径
     * @param suggestionWidth  期望返回最小宽
     * @param suggestionHeight 期望放回最小高
     * @return 缩略图
     */
    public static Bitmap decodeBitmapFromFd(Context context, Uri uri, int suggestionWidth,
            int suggestionHeight) {
        // No screen limit and FIT_START scaling.
        return decodeBitmapFromFd(context, uri, suggestionWidth, suggestionHeight, false);
    }

    public static Bitmap decodeBitmapFromFd(Context context, Uri uri, int suggestionWidth,
            int suggestionHeight, boolean isLimitToScreen) {
        // Fills in FIT_START as the scale mode.
        return decodeBitmapFromFd(context, uri, suggestionWidth, suggestionHeight, isLimitToScreen,
                ImageScaleType.FIT_START);
    }

    /**
     * 将指定路径文件转成缩略图
     *
     * @param uri              本地图片路径
     * @param suggestionWidth  期望返回最小宽
     * @param suggestionHeight 期望放回最小高
     * @param isLimitToScreen  是否限制到屏幕宽高以内
     * @return 缩略图
     */
    public static Bitmap decodeBitmapFromFd(Context context, Uri uri, int suggestionWidth,
            int suggestionHeight, boolean isLimitToScreen, ImageScaleType scaleType) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // The bounds pass leaves outWidth and outHeight for calculateInSampleSize; a missing
        // descriptor ends the method with null.
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r")) {
            if (pfd != null && pfd.getFileDescriptor() != null) {
                BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, options);
            } else {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        int degree = readPictureDegree(context, uri);
        // The swap lets calculateInSampleSize compare the requested size with the upright image.
        if (degree % 180 != 0) { //90 、270 因为被旋转，所以反转
            int width = options.outHeight;
            int height = options.outWidth;
            options.outWidth = width;
            options.outHeight = height;
        }

        int reqWidth = suggestionWidth;
        int reqHeight = suggestionHeight;
        // Small requests are doubled until either side reaches half the screen. For example, on a
        // 1080x1920 screen, 200x300 becomes 400x600 and then 800x1200, and the loop stops because
        // 800 is not below 540.
        if (isLimitToScreen) {
            int screenWidth = (int) DensityUtil.getScreenWidth();
            int screenHeight = (int) DensityUtil.getScreenHeight();
            while (reqWidth < screenWidth / 2 && reqHeight < screenHeight / 2) {
                reqWidth *= 2;
                reqHeight *= 2;
            }
            // A request at least twice the screen on either side is halved once. For example,
            // 2400x1000 on a 1080-wide screen becomes 1200x500.
            if (reqWidth >= screenWidth * 2 || reqHeight >= screenHeight * 2) {
                reqWidth /= 2;
                reqHeight /= 2;
            }
        }

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // The options now carry the sample size, and inJustDecodeBounds is off, so this pass
        // allocates pixels.
        Bitmap bitmap = null;
        Bitmap rotateBitmap;
        try {
            try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r")) {
                if (pfd != null && pfd.getFileDescriptor() != null) {
                    bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, options);
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null decode passes through rotateBitmapByDegree unchanged and then makes
            // createZoomImg return null.
            rotateBitmap = rotateBitmapByDegree(bitmap, degree);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            System.gc();
            return null;
        }
        // The final scale to the request uses the chosen mode and recycles the rotated bitmap when
        // a new one is produced.
        return createZoomImg(rotateBitmap, reqWidth, reqHeight, scaleType);
    }

    /**
     * 获取提取图片尺寸后的BitmapFactory.Options
     *
     * @param imgPath 图片路径
     */
    public static BitmapFactory.Options getImageOptions(String imgPath) {
        // A null path returns fresh options with nothing decoded.
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (imgPath == null) {
            return options;
        }
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
        if (bitmap != null) {
            bitmap.recycle();
        }
        // The swap makes the options report the upright size for 90 or 270 degree images.
        int degree = readPictureDegree(imgPath);
        if (degree % 180 != 0) { //90 、270 因为被旋转，所以反转
            int width = options.outHeight;
            int height = options.outWidth;
            options.outWidth = width;
            options.outHeight = height;
        }
        return options;
    }


    /**
     * 将指定资源文件转成缩略图
     *
     * @param res 资源管理器
     * @param id  图片id
     * @return 缩略图
     */
    public static Bitmap decodeBitmapFromResource(Resources res, int id, int suggestionWidth,
            int suggestionHeight) {
        return decodeBitmapFromResource(res, id, suggestionWidth, suggestionHeight,
                ImageScaleType.FIT_START);
    }

    /**
     * 将指定资源文件转成缩略图
     *
     * @param res       资源管理器
     * @param id        图片id
     * @param scaleType 缩放方式
     * @return 缩略图
     */
    public static Bitmap decodeBitmapFromResource(Resources res, int id, int suggestionWidth,
            int suggestionHeight, ImageScaleType scaleType) {
        // 先只解码图片边沿，获取图片的宽和高
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only the bounds are decoded from the resource, to size the sample before the real
        // decode.
        BitmapFactory.decodeResource(res, id, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, suggestionWidth, suggestionHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(res, id, options);

        // The sampled decode is scaled to the suggested size; createZoomImg recycles the
        // intermediate bitmap.
        return createZoomImg(bitmap, suggestionWidth, suggestionHeight, scaleType);
    }

    /**
     * 将指定字符串文件转成缩略图
     *
     * @param pathName 本地图片路径
     * @return 缩略图
     */
    public static Bitmap decodeSampledBitmapFromFd(String pathName) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        // Calculate inSampleSize
        options.inJustDecodeBounds = false;
        int width, height;
        width = options.outWidth;
        height = options.outHeight;

        // Same rotation-aware sizing as the URI thumbnail variant: about 480 px wide for
        // landscape, 720 px tall for portrait, and a factor of 1 for square images.
        int degree = readPictureDegree(pathName);
        if (degree % 180 != 0) { //90 、270 因为被旋转，所以反转
            width = options.outHeight;
            height = options.outWidth;
            options.outWidth = width;
            options.outHeight = height;
        }

        int scale = 1;
        if (width > height && width > 480) {
            scale = (int) (options.outWidth / 480f);
        } else if (width < height && height > 720) {
            scale = (int) (options.outHeight / 720f);
        }
        options.inSampleSize = scale > 0 ? scale : 1;
        // The decode is in stored orientation; rotation is applied on return.
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);

        return rotateBitmapByDegree(bitmap, degree);
    }

    /**
     * 将指定字符串文件转成大分辨率等比率缩略图
     *
     * @param pathName 本地图片路径
     * @return 大分辨率缩略图
     */
    public static Bitmap decodeHdBitmapFromFd(String pathName, float limit) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        // Calculate inSampleSize
        options.inJustDecodeBounds = false;
        int width, height;
        width = options.outWidth;
        height = options.outHeight;

        // EXIF is read from the same path so the limit applies to the upright size.
        int degree = readPictureDegree(pathName);
        if (degree % 180 != 0) { //90 、270 因为被旋转，所以反转
            width = options.outHeight;
            height = options.outWidth;
            options.outWidth = width;
            options.outHeight = height;
        }

        // As in the uri version, square images take the height branch.
        int scale = 1;
        if (width > height && width > limit) {
            scale = Math.round(width / limit);
        } else if (width <= height && height > limit) {
            scale = Math.round(height / limit);
        }
        options.inSampleSize = scale > 0 ? scale : 1;
        // The path variant of decodeBitmapFile handles rotation and retries with a larger sample
        // size on OutOfMemoryError.
        return decodeBitmapFile(pathName, options, degree);
    }

    /**
     * Mirrors the descriptor version: decode, rotate unless the degree is a multiple of 360, and
     * on OutOfMemoryError raise inSampleSize by one and recurse.
     */
    private static Bitmap decodeBitmapFile(String path, BitmapFactory.Options options, int degree) {
        Bitmap resultBitmap;
        try {
            resultBitmap = BitmapFactory.decodeFile(path, options);
            if (degree % 360 != 0) {
                Bitmap tmpBitmap;
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                tmpBitmap = Bitmap.createBitmap(resultBitmap, 0, 0, resultBitmap.getWidth(),
                        resultBitmap.getHeight(), matrix, true);
                tmpBitmap = tmpBitmap == null ? resultBitmap : tmpBitmap;
                // The unrotated bitmap is freed only once a separate rotated bitmap exists.
                if (resultBitmap != tmpBitmap) {
                    resultBitmap.recycle();
                }
                resultBitmap = tmpBitmap;
            }
        } catch (OutOfMemoryError error) {
            options.inSampleSize += 1;
            resultBitmap = decodeBitmapFile(path, options, degree);
        }
        return resultBitmap;
    }

    /**
     * 将指定路径文件转成缩略图
     *
     * @param pathName         本地图片路径
     * @param suggestionWidth  期望返回最小宽
     * @param suggestionHeight 期望放回最小高
     * @return 缩略图
     */
    public static Bitmap decodeBitmapFromFd(String pathName, int suggestionWidth,
            int suggestionHeight) {
        // No screen limit and FIT_START scaling.
        return decodeBitmapFromFd(pathName, suggestionWidth, suggestionHeight, false);
    }

    public static Bitmap decodeBitmapFromFd(String pathName, int suggestionWidth,
            int suggestionHeight, boolean isLimitToScreen) {
        return decodeBitmapFromFd(pathName, suggestionWidth, suggestionHeight, isLimitToScreen,
                ImageScaleType.FIT_START);
    }

    /**
     * 将指定路径文件转成缩略图
     *
     * @param pathName         本地图片路径
     * @param suggestionWidth  期望返回最小宽
     * @param suggestionHeight 期望放回最小高
     * @param isLimitToScreen  是否限制到屏幕宽高以内
     * @return 缩略图
     */
    public static Bitmap decodeBitmapFromFd(String pathName, int suggestionWidth,
            int suggestionHeight, boolean isLimitToScreen, ImageScaleType scaleType) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        // EXIF is read before sizing so calculateInSampleSize works on the upright dimensions.
        int degree = readPictureDegree(pathName);
        if (degree % 180 != 0) { //90 、270 因为被旋转，所以反转
            int width = options.outHeight;
            int height = options.outWidth;
            options.outWidth = width;
            options.outHeight = height;
        }

        int reqWidth = suggestionWidth;
        int reqHeight = suggestionHeight;
        if (isLimitToScreen) {
            int screenWidth = (int) DensityUtil.getScreenWidth();
            int screenHeight = (int) DensityUtil.getScreenHeight();
            // Same doubling and halving as the URI variant, tied to the screen size from
            // DensityUtil.
            while (reqWidth < screenWidth / 2 && reqHeight < screenHeight / 2) {
                reqWidth *= 2;
                reqHeight *= 2;
            }
            if (reqWidth >= screenWidth * 2 || reqHeight >= screenHeight * 2) {
                reqWidth /= 2;
                reqHeight /= 2;
            }
        }

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        Bitmap rotateBitmap;
        try {
            // OutOfMemoryError from either the decode or the rotation returns null instead of a
            // partial result.
            Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
            rotateBitmap = rotateBitmapByDegree(bitmap, degree);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            System.gc();
            return null;
        }
        // A null decode gives null here, because createZoomImg rejects null input.
        return createZoomImg(rotateBitmap, reqWidth, reqHeight, scaleType);
    }

    /**
     * getBitmap 根据路径及是否assets里文件生成Bitmap对象
     *
     * @param path     路径
     * @param isAssets 是否assets里的文件
     * @return Bitmap 对象
     */
    public static Bitmap decodeBitmap(String path, boolean isAssets) {
        Bitmap returnBitmap = null;
        // Assets are decoded through decodeBitmapFromAssets(String); files are checked for
        // existence first.
        if (isAssets) {
            returnBitmap = decodeBitmapFromAssets(path);
        } else {
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }
            // Full-resolution decode with no sampling and no EXIF rotation.
            returnBitmap = BitmapFactory.decodeFile(path);
        }
        return returnBitmap;
    }

    public static Bitmap decodeBitmapFromAssets(String fileName, int reqWidth, int reqHeight) {
        return decodeBitmapFromAssets(fileName, reqWidth, reqHeight, ImageScaleType.FIT_START);
    }

    public static Bitmap decodeBitmapFromAssets(String fileName, int reqWidth, int reqHeight,
            ImageScaleType scaleType) {
        InputStream is = AssetUtil.instance.getFileStream(fileName);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        byte[] arr = new byte[0];
        try {
            // The asset is read fully into memory so it can be decoded from the byte array; after
            // a read failure arr stays empty, the decode yields null and createZoomImg returns
            // null.
            arr = inputStream2ByteArr(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(arr, 0, arr.length, options);

        // Scales with the given mode; createZoomImg recycles the decoded bitmap when it produces
        // another.
        return createZoomImg(bitmap, reqWidth, reqHeight, scaleType);
    }

    public static Bitmap decodeBitmapFromAssets(String fileName, int reqWidth) {
        InputStream is = AssetUtil.instance.getFileStream(fileName);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        byte[] arr;
        try {
            arr = inputStream2ByteArr(is);
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the overload above, a read failure returns null straight away.
            return null;
        }
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(arr, 0, arr.length, options);
        if (bitmap == null) {
            return null;
        }

        // The height keeps the decoded aspect ratio. For example, an 800x600 bitmap with reqWidth
        // 400 gives 400 / (800/600) = 300.
        int reqHeight = (int) (reqWidth / (1.0f * bitmap.getWidth() / bitmap.getHeight()));
        // The two-size overload uses FIT_START and recycles the decoded bitmap.
        return createZoomImg(bitmap, reqWidth, reqHeight);
    }

    /**
     * 将指定字符串文件转成缩略图
     *
     * @param fileName 本地图片路径
     * @return 缩略图
     */
    public static Bitmap decodeBitmapFromAssets(String fileName) {
        try (InputStream is = AssetUtil.instance.getFileStream(fileName)) {
            // Full-size decode; null if the stream holds no decodable image. The stream is closed
            // by try-with-resources.
            return BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes the input it was
     * given, so callers must not reuse the stream.
     */
    static private byte[] inputStream2ByteArr(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        int ch = 0;
        byte[] buff = new byte[1024];
        while ((ch = in.read(buff)) != -1) {
            out.write(buff, 0, ch);
        }
        in.close();
        out.close();
        return out.toByteArray();
    }

    /**
     * 获取图片的旋转角度
     *
     * @param imgPath 图片路径
     * @return 图片的旋转角度
     */
    public static int readPictureDegree(String imgPath) {
        int degree = 0;
        try {
            // Same EXIF mapping as the descriptor overload, reading from a file path; any failure
            // leaves 0.
            ExifInterface exifInterface = new ExifInterface(imgPath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            Log.e(TAG, "readPictureDegree: " + e);
        }
        return degree;
    }

    /**
     * 旋转角度旋转图片
     *
     * @param bitmap  原图片
     * @param degrees 旋转角度
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degrees) {
        // A null input or an angle that is a multiple of 360 returns the input itself, so nothing
        // is copied or freed.
        if (bitmap != null && degrees % 360 != 0) {
            Bitmap returnBitmap = null;
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            try {
                returnBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
            } catch (OutOfMemoryError err) {
                // If the rotated copy cannot be allocated, the original is returned unrotated and
                // is not recycled.
                err.printStackTrace();
            }
            returnBitmap = returnBitmap == null ? bitmap : returnBitmap;
            // The input is recycled only when a distinct rotated bitmap replaces it, so the caller
            // must use the return value.
            if (bitmap != returnBitmap) {
                bitmap.recycle();
            }
            return returnBitmap;
        } else {
            return bitmap;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, String imgPath) {
        // Reads EXIF from imgPath and applies it to a bitmap that was decoded elsewhere.
        int degrees = readPictureDegree(imgPath);
        return rotateBitmapByDegree(bitmap, degrees);
    }

    /**
     * 改变图片尺寸
     *
     * @param source 原图片
     * @param width  目标宽
     * @param height 目标高
     */
    public static Bitmap resizeBitmap(Bitmap source, int width, int height) {
        // The source is cut to the target aspect ratio while keeping its own resolution, not
        // resized to width x height.
        Bitmap canvasBitmap = null;
        if (source == null) {
            return null;
        }

        int rawWidth = source.getWidth();
        int rawHeight = source.getHeight();

        int nw = rawWidth;
        int nh = rawHeight;
        int x = 0;
        // Landscape or square targets keep the full width and cut the height from the top. For
        // example, 1000x800 at 400x300 gives nh = 1000*300/400 = 750. Portrait targets keep the
        // full height and centre the width: 1000x800 at 300x400 gives nw = 600 and x = 200.
        if (width >= height) {
            nh = (int) ((float) (rawWidth * height) / width);
        } else {
            nw = (int) ((float) (rawHeight * width) / height);
            x = (rawWidth - nw) / 2;
        }
        // Both sides are rounded down to even numbers, so 751 becomes 750.
        nw -= nw % 2;
        nh -= nh % 2;

        // 源图中被绘制区域的右、下边界
        int right = width >= height ? rawWidth : x + nw;
        int bottom = width >= height ? nh : rawHeight;

        try {
            // The output has the cut size and the source's config, not the requested width and
            // height.
            canvasBitmap = Bitmap.createBitmap(nw, nh, source.getConfig());

            Canvas canvas = new Canvas(canvasBitmap);
            // The source rectangle and the destination rectangle have the same size, so the pixels
            // are copied without scaling.
            canvas.drawBitmap(source, new Rect(x, 0, right, bottom), new Rect(0, 0, nw, nh), null);
            canvas.save();
            canvas.restore();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            System.gc();
        }

        // The source is recycled whenever it is not the result, including after an
        // OutOfMemoryError, when null is returned.
        if (source != canvasBitmap && !source.isRecycled()) {
            source.recycle();
        }

        return canvasBitmap;
    }


    /**
     * 对图像进行水平翻转并回收原图像
     *
     * @param bitmap 原图像
     * @return 翻转后的图像
     */
    public static Bitmap horizontalFlip(Bitmap bitmap) {
        // Recycles the source by default.
        return horizontalFlip(bitmap, true);
    }

    /**
     * 对图像进行水平翻转
     *
     * @param bitmap 原图像
     * @return 翻转后的图像
     */
    public static Bitmap horizontalFlip(Bitmap bitmap, boolean isRecycle) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        Matrix matrix = new Matrix();
        // A scale of -1 on x mirrors left to right; the output keeps the same width and height.
        matrix.setScale(-1, 1);
        Bitmap flipBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        if (flipBitmap != bitmap && isRecycle) {
            bitmap.recycle();
        }
        return flipBitmap;
    }

    /**
     * 对图像进行竖直翻转并回收原图像
     *
     * @param bitmap 原图像
     * @return 翻转后的图像
     */
    public static Bitmap verticalFlip(Bitmap bitmap) {
        // Recycles the source by default.
        return verticalFlip(bitmap, true);
    }

    /**
     * 对图像进行竖直翻转
     *
     * @param bitmap    原图像
     * @param isRecycle 是否释放原图像
     * @return 翻转后的图像
     */
    public static Bitmap verticalFlip(Bitmap bitmap, boolean isRecycle) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        Matrix matrix = new Matrix();
        // A scale of -1 on y mirrors top to bottom, keeping the size.
        matrix.setScale(1, -1);
        Bitmap flipBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        if (flipBitmap != bitmap && isRecycle) {
            bitmap.recycle();
        }
        return flipBitmap;
    }

    /**
     * 生成View的bitmap
     *
     * @param view 需要生成Bitmap的View
     * @return 与View大小一样的Bitmap
     */
    public static Bitmap getViewBitmap(View view) {
        //当生成的图片宽高都为0的时候不生成
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            // Either dimension being zero is enough to return null, because createBitmap rejects
            // zero sizes.
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            // The view is drawn at its own size; OutOfMemoryError and other exceptions both lead
            // to null.
            view.draw(canvas);

            return bitmap;
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 生成指定分辨率的 View 图片
     *
     * @param view   需要生成Bitmap的View
     * @param width  生成图片的宽
     * @param height 生成图片的高
     * @return width*height 的Bitmap
     */
    public static Bitmap getViewBitmap(View view, int width, int height) {
        //当生成的图片宽高都为0的时候不生成
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        try {
            // The two scales are independent, so the view is stretched. For example, a 500x250
            // view into 100x100 scales by 0.2 and 0.4.
            float scaleX = width * 1.0f / view.getWidth();
            float scaleY = height * 1.0f / view.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            canvas.save();
            canvas.scale(scaleX, scaleY);
            view.draw(canvas);
            // save and restore bracket the scale around view.draw.
            canvas.restore();

            return bitmap;
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 生成等比缩放的 View 图片
     *
     * @param view         需要生成Bitmap的View
     * @param scaleToWidth 生成图片较短边的长度
     * @return 等比缩放后的Bitmap
     */
    public static Bitmap getViewBitmap(View view, int scaleToWidth) {
        //当生成的图片宽高都为0的时候不生成
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        try {
            // zoomRatio is the larger of the two ratios, so the shorter side comes out at
            // scaleToWidth. A 200x400 view with 100 gives 0.5 and 100x200.
            float zoomRatio = Math.max(1.0f * scaleToWidth
                            / view.getWidth(),
                    1.0f * scaleToWidth
                            / view.getHeight());
            // Sizes are truncated to int, so 333.3 becomes 333.
            Bitmap bitmap = Bitmap.createBitmap((int) (view.getWidth() * zoomRatio),
                    (int) (view.getHeight() * zoomRatio),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            canvas.save();
            canvas.scale(zoomRatio, zoomRatio);
            view.draw(canvas);
            canvas.restore();

            return bitmap;
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据输入参数生成实际显示比例的 View 图片
     *
     * @param view       需要生成Bitmap的View
     * @param translateX 水平偏移量
     * @param translateY 竖直偏移量
     * @param width      生成图片的宽
     * @param height     生成图片的高
     * @return width*height 的Bitmap
     */
    public static Bitmap getViewBitmap(View view, float translateX, float translateY, int width,
            int height) {
        // Only null is checked; a non-positive width or height makes createBitmap throw an
        // IllegalArgumentException, which is caught and turns into null.
        if (view == null) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The shift moves the view's origin inside the bitmap; anything outside width x height
            // is clipped away.
            canvas.translate(translateX, translateY);
            view.draw(canvas);

            return bitmap;
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取mask图层，并回收maskBitmap
     */
    public static Bitmap getMaskBitmap(Bitmap bitmap, Bitmap maskBitmap){
        // If either input is null, maskBitmap is returned as is and is not recycled.
        if(bitmap == null || maskBitmap == null){
            return maskBitmap;
        }
        // The result takes bitmap's size; the mask is drawn unscaled at the origin.
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(maskBitmap, 0, 0, null);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        // DST_IN keeps the mask pixels already drawn, weighted by bitmap's alpha, so the result
        // shows the mask only where bitmap is opaque.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(bitmap, 0 ,0, paint);
        // Only the mask is freed; bitmap stays owned by the caller.
        maskBitmap.recycle();
        return resultBitmap;
    }

    /**
     * 得到带背景颜色的bitmap
     */
    public static Bitmap getBitmapWithBg(Bitmap originBitmap, int color, boolean isRecycle){
        // A null input is returned unchanged.
        if(originBitmap != null) {
            Bitmap targetBitmap = Bitmap.createBitmap(originBitmap.getWidth(),
                    originBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // The whole canvas is filled with the colour before the original is drawn, so
            // transparent and semi-transparent areas show that colour.
            targetBitmap.eraseColor(color);
            Canvas canvas = new Canvas(targetBitmap);

            canvas.drawBitmap(originBitmap, 0, 0, null);
            if(isRecycle){
                originBitmap.recycle();
            }
            return targetBitmap;
        }
        return originBitmap;
    }

    public static Bitmap makeWatermarkBitmap(Bitmap src, Bitmap watermarkBitmap) {
        Log.d("createBitmap", "create a new bitmap");
        if (src == null) {
            return null;
        }

        // The output has src's size; src itself is not recycled.
        int w = src.getWidth();
        int h = src.getHeight();
        //水印的坐标位置在右下，与原图相差10dp
        int whiteBoxWidth = watermarkBitmap.getWidth();
        // The watermark is drawn unscaled, with its bottom-right corner 10 dp in from the
        // bottom-right edges of src.
        int whiteBoxHeight = watermarkBitmap.getHeight();
        // 创建一个新的和SRC长度宽度一样的位图
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newb);
        // 在 0，0坐标开始画入src
        cv.drawBitmap(src, 0, 0, null);
        //画入水印
        cv.drawBitmap(watermarkBitmap, w - whiteBoxWidth - DensityUtil.dp2px(10), h -
                whiteBoxHeight - DensityUtil.dp2px(10), null);
        cv.save();
        cv.restore();
        return newb;
    }

    /**
     * 将Bitmap写入本地目录
     *
     * @param bitmap        写入的Bitmap
     * @param imageFilePath 写入文件路径
     */
    public static boolean writeBitmapToFile(Bitmap bitmap, String imageFilePath) {
        // Uses quality 100; the format comes from the path's extension.
        return writeBitmapToFile(bitmap, imageFilePath, 100);
    }

    /**
     * 将Bitmap以jpg写入Uri（如相册中新建的条目）
     *
     * @return 写入成功 true；uri 为 null、Bitmap 不可用或写入失败 false
     */
    public static boolean writeBitmapToFile(Bitmap bitmap, Uri uri) {
        // Nothing is opened when the bitmap is null or recycled or the URI is null.
        if (bitmap == null || bitmap.isRecycled() || uri == null) {
            return false;
        }
        try (OutputStream out = App.context.getContentResolver().openOutputStream(uri)) {
            // A null stream from the resolver counts as failure; JPEG output does not keep
            // transparency.
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 将Bitmap写入本地目录
     *
     * @param bitmap        写入的Bitmap
     * @param imageFilePath 写入文件路径
     * @param quality       写入文件质量, 100最高, 0最低
     */
    public static boolean writeBitmapToFile(Bitmap bitmap, String imageFilePath, int quality) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        // Missing parent folders and the file itself are created first; if either step fails,
        // opening the stream throws and the method returns false.
        File fileImage = new File(imageFilePath);
        File floder = fileImage.getParentFile();
        if (!floder.exists()) { // 目录不存在 则创建
            floder.mkdirs();
        }
        if (!fileImage.exists()) {
            try {
                fileImage.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try (FileOutputStream out = new FileOutputStream(fileImage)) {

            String extensionName = FileUtils.getExtensionName(imageFilePath);
            Bitmap.CompressFormat format;
            // The extension picks the format: jpg and jpeg give JPEG, webp gives WEBP, and
            // anything else falls back to PNG.
            switch (extensionName) {
                case "jpg":
                case "jpeg":
                    format = Bitmap.CompressFormat.JPEG;
                    break;
                case "webp":
                    format = Bitmap.CompressFormat.WEBP;
                    break;
                default:
                    // PNG is lossless, so the quality value has no effect for it.
                    format = Bitmap.CompressFormat.PNG;
                    break;
            }

            // Returns compress's own success flag; try-with-resources closes the stream.
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 将Bitmap保存至相册
     *
     * @param context       上下文
     * @param bitmap        写入的Bitmap
     * @param imageFilePath 写入文件路径
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap, String imageFilePath) {
        // The media scanner broadcast makes the gallery index the file, so it is sent only when
        // writing succeeded.
        if (writeBitmapToFile(bitmap, imageFilePath)) {
            // The file URI is built from the raw path so the scanner can index the new image.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imageFilePath));
            context.sendBroadcast(intent);
        }
    }

    /**
     * 将Bitmap保存至保存至相册
     *
     * @param context             上下文
     * @param sourceImageFilePath 被写入的Bitmap
     * @param imageFilePath       写入文件路径
     */
    public static void saveImageToGallery(Context context, String sourceImageFilePath,
                                          String imageFilePath) {
        // copyImageByFile reports no result, so the scanner broadcast follows whether or not the
        // copy worked.
        copyImageByFile(sourceImageFilePath, imageFilePath);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imageFilePath));
        context.sendBroadcast(intent);
    }

    /**
     * 通过流的方式复制图片
     *
     * @param sourceImagePath 源图路径
     * @param saveFilePath    复制路径
     */
    public static void copyImageByFile(String sourceImagePath, String saveFilePath) {
        try {
            // The target file is created before copying; any exception is printed and swallowed.
            FileUtils.createFile(saveFilePath);
            FileUtils.copyFile(sourceImagePath, saveFilePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The source is drawn inside a rounded rectangle with SRC_IN so its corners become
     * transparent, and then one strip radius wide may be cut off. For example, LEFT on a
     * 200-px-wide image keeps the left 180 px, removing the right-hand rounded corners. The source
     * is not recycled.
     */
    public static Bitmap getRoundCornerImage(Bitmap bitmap, int radius, HalfType type) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);
        Paint paint = new Paint();

        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // The rounded rectangle drawn first is the destination that SRC_IN keeps, so only pixels
        // inside it survive the next draw.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        paint.setXfermode(porterDuffXfermode);
        // A null source rectangle means the whole bitmap is drawn into the full output rectangle.
        canvas.drawBitmap(bitmap, null, rect, paint);

        switch (type) {
            case LEFT:
                outBitmap = Bitmap.createBitmap(outBitmap, 0, 0, width - radius, height);
                break;
            case RIGHT:
                outBitmap = Bitmap.createBitmap(outBitmap, radius, 0, width - radius,
                        height);
                break;
            case TOP:
                outBitmap = Bitmap.createBitmap(outBitmap, 0, 0, width, height - radius);
                break;
            case BOTTOM:
                outBitmap = Bitmap.createBitmap(outBitmap, 0, radius, width,
                        height - radius);
                break;
        }
        return outBitmap;
    }

    public static Bitmap getShapeImage(Bitmap source, int shape) {
        // Shape 0 or a null source returns the source; otherwise the source is reshaped at its own
        // size and recycled.
        return source == null || shape == 0 ? source :
                getShapeImage(source, source.getWidth(), source.getHeight(), shape, true);
    }

    public static Bitmap getShapeImage(Bitmap source, int width, int height, int shape,
            boolean isRecycle) {
        // && binds tighter than ||, so this returns early for a null source, or for shape 0 when
        // the width or the height already matches the source.
        if (source == null || shape == 0 && (width == source.getWidth()
                || height == source.getHeight())) {
            return source;
        }

        // The circle's diameter is the shorter side.
        float size = Math.min(width, height);
        Path path = new Path();
        switch (shape) {
            case 1:
                // For example, 300x200 gives a circle of radius 100 centred at (150, 100).
                path.addCircle(width / 2f, height / 2f, size / 2f, Path.Direction.CCW);
                break;
            case 2: //三角形
                // Apex at top centre, base along the whole bottom edge.
                path.moveTo(width / 2f, 0);
                path.lineTo(0, height);
                path.lineTo(width, height);
                path.close();
                break;
        }

        Bitmap outBitmap = Bitmap.createBitmap(width, height, source.getConfig());
        Canvas canvas = new Canvas(outBitmap);
        // Other shape values leave the path empty, so no clip is applied and the source is only
        // rescaled.
        if (!path.isEmpty()) {
            canvas.clipPath(path, Region.Op.INTERSECT);
        }
        // The draw filter turns on anti-aliasing and bitmap filtering, smoothing the clipped edges
        // and the rescale.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint
                .FILTER_BITMAP_FLAG));
        // A null source rectangle stretches the whole source to width x height.
        canvas.drawBitmap(source, null, new Rect(0, 0, width, height), null);
        // The source is recycled only on request and only if it is still usable.
        if (isRecycle && source != outBitmap && !source.isRecycled()) {
            source.recycle();
        }
        return outBitmap;
    }

    /**
     * 带中心轴旋转
     *
     * @param bitmap  被处理的图片
     * @param xDeg    x轴旋转角度
     * @param yDeg    y轴旋转角度
     * @return 旋转后的图片
     */
    public static Bitmap getRotateAxis(Bitmap bitmap, float xDeg, float yDeg) {
        if (bitmap == null) {
            return null;
        }
        // Camera builds a 3D rotation about the origin and converts it into a 2D Matrix.
        Camera mCamera = new Camera();
        //宣告一个新的相机
        Matrix mMatrix = new Matrix();

        // save and restore keep the rotations local to this matrix capture.
        mCamera.save();

        mCamera.rotateX(xDeg);
        mCamera.rotateY(yDeg);

        mCamera.getMatrix(mMatrix);//设置Matrix

        mCamera.restore();

        // The translation before the rotation moves the bitmap centre to the origin and the one
        // after moves it back, so the tilt pivots on the centre. For example, 200x100 shifts by
        // (-100, -50) first and by (100, 50) after.
        mMatrix.preTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2);
        // 调整到中心点为轴心
        mMatrix.postTranslate(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // 复原

        // create a bitmap rotate
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mMatrix,
                true);
        // The input is not recycled; the result may differ in size because createBitmap fits the
        // projected bounds.
        return bitmap;
    }

    /**
     * Any Throwable, such as a non-positive size or running out of memory, is swallowed and turns
     * into null.
     */
    public static Bitmap getColorImage(int backgroundColor, int width, int height) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(backgroundColor);
            return bitmap;
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * 获取图片指定比例位置的颜色
     *
     * @param bitmap 被提取Bitmap
     * @param point  位置比例
     * @return Bitmap点颜色
     */
    public static int getImageColorWithPointPercent(Bitmap bitmap, PointF point) {
        if (bitmap == null || bitmap.isRecycled()) {
            // A null or recycled bitmap gives colour 0.
            return 0;
        }
        int x, y;
        // The point is given as fractions of the size. For example, (0.5, 0.5) on 200x100 reads
        // pixel (100, 50).
        x = (int) (bitmap.getWidth() * point.x);
        y = (int) (bitmap.getHeight() * point.y);

        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = 0;
        }

        // Fractions of 1.0 or more are clamped to the last column or row, so (1.0, 1.0) reads
        // (width-1, height-1).
        if (x >= bitmap.getWidth()) {
            x = bitmap.getWidth() - 1;
        }

        if (y >= bitmap.getHeight()) {
            y = bitmap.getHeight() - 1;
        }
        return bitmap.getPixel(x, y);
    }

    /**
     * Makes a new bitmap with the same size and config and draws the source into it; the source is
     * left untouched.
     */
    public static Bitmap copyBitmap(Bitmap bitmap) {
        Bitmap backgroundBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                bitmap.getConfig());
        Canvas canvas = new Canvas(backgroundBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return backgroundBitmap;
    }

    public static boolean canUseBitmap(Bitmap bitmap) {
        // Usable means present and not yet recycled.
        return bitmap != null && !bitmap.isRecycled();
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // Safe to call repeatedly, since already recycled or null bitmaps are skipped.
        if (canUseBitmap(bitmap)) {
            bitmap.recycle();
        }
    }

    /**
     * 将Bitmap转成base64编码
     */
    public static String bitmapToBase64(Bitmap bitmap)
    {
        String base64 = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 100, so any alpha channel is dropped.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bitmapBytes = baos.toByteArray();
        // Base64.DEFAULT inserts line breaks into the encoded text.
        base64 = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
        return base64;
    }

    /**
     * 将base64编码转换成Bitmap
     */
    public static Bitmap base64ToBitmap(String base64) {
        // Base64.DEFAULT on decode accepts the line breaks that bitmapToBase64 writes; the decode
        // returns null if the bytes are not a supported image.
        byte[] bitmapBytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
    }

}
