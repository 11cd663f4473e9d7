/*
 * Queries the system MediaStore for images and turns each row whose file still exists into a
 * PhotoInfo. getAllPhotoInfos and getAllPhotoInfosExceptGif fill an AlbumData named 全部 with every
 * matching image, newest first. getLastPhotoInfo returns only images added since the previous
 * scan. The static lastDataAddTime links them: each scan raises it to the newest DATE_ADDED seen,
 * and getLastPhotoInfo stops at the first row not newer than it. Before any scan it is 0, so the
 * first getLastPhotoInfo returns every matching image.
 */
package com.cyneria.groupphoto.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.cyneria.groupphoto.bean.AlbumData;
import com.cyneria.groupphoto.bean.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询系统图片数据与最近一次查询时间
 */
public class PhotoData {

    /**
     * Highest DATE_ADDED seen so far, which MediaStore stores in seconds since the epoch; shared
     * by all scans and never lowered.
     */
    public static long lastDataAddTime = 0;

    /**
     * 必须包含的后缀名
     */
    public static final String[] FILTER_SUFFIX = new String[]{"image/jpg", "image/jpeg", "image/png", "image/gif", "image/bmp", "image/webp", "image/x-ms-bmp"};


    /**
     * Columns fetched for every row; the loops read each by name, so dropping one here makes
     * getColumnIndexOrThrow throw.
     */
    private static final String[] STORE_IMAGES = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT

    };

    private static final int CACHE_SIZE = 50;


    public static PictureLoadListener pictureLoadListener;

    private static final String TAG = "PhotoData";


    @SuppressLint("Recycle")
    public static AlbumData getAllPhotoInfos(Context context) {
        //实例化AlbumData
        AlbumData albumData = new AlbumData();
        //初始化数据
        albumData.photoInfoList = new ArrayList<>();
        albumData.name = "全部";

        // A null context returns the empty album instead of failing.
        if (context != null) {
            Cursor cursor = null;
            try {
                // 过滤条件
                StringBuilder sbFilter = new StringBuilder();
                // Builds one mime_type=? clause per FILTER_SUFFIX entry joined by or; the seven
                // entries give seven placeholders, which must equal the number of selection
                // arguments passed to query.
                sbFilter.append(MediaStore.Images.Media.MIME_TYPE);
                sbFilter.append("=?");
                for (int i = 1; i < FILTER_SUFFIX.length; i++) {
                    sbFilter.append(" or ").append(MediaStore.Images.Media.MIME_TYPE).append("=?");
                }

                // Sorted newest first by DATE_ADDED, so photoInfoList keeps that order.
                cursor = context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, // 表
                        STORE_IMAGES,  // 字段
                        sbFilter.toString(), //过滤语句
                        FILTER_SUFFIX, // 过滤的后缀名
                        MediaStore.Images.Media.DATE_ADDED + " DESC"); // 倒序(文件夹查询)

                searchAllPhotos(albumData, cursor);
            } catch (Exception e) {
                // Any failure, such as a missing column, leaves the album with the rows added
                // before it; finally still closes the cursor.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return albumData;
    }

    @SuppressLint("Recycle")
    public static AlbumData getAllPhotoInfosExceptGif(Context context) {
        //实例化AlbumData
        AlbumData albumData = new AlbumData();
        //初始化数据
        albumData.photoInfoList = new ArrayList<>();
        albumData.name = "全部";

        if (context != null) {
            Cursor cursor = null;
            try {
                // Its own list, without image/gif and also without image/jpg; the loop below sizes
                // the selection to its five entries.
                String[] filterSuffix = new String[]{"image/jpeg", "image/png", "image/bmp", "image/webp", "image/x-ms-bmp"};
                // 过滤条件
                StringBuilder sbFilter = new StringBuilder();
                sbFilter.append(MediaStore.Images.Media.MIME_TYPE);
                sbFilter.append("=?");
                for (int i = 1; i < filterSuffix.length; i++) {
                    sbFilter.append(" or ").append(MediaStore.Images.Media.MIME_TYPE).append("=?");
                }

                cursor = context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, // 表
                        STORE_IMAGES,  // 字段
                        sbFilter.toString(), //过滤语句
                        filterSuffix, // 过滤的后缀名
                        MediaStore.Images.Media.DATE_ADDED + " DESC"); // 倒序(文件夹查询)

                // This scan also raises lastDataAddTime, so getLastPhotoInfo then treats every
                // image added up to that time as handled, gifs included.
                searchAllPhotos(albumData, cursor);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return albumData;
    }

    /**
     * 获取图片数据
     *
     * @param albumData 数据bean
     * @param cursor    数据源游标
     */
    private static void searchAllPhotos(AlbumData albumData, Cursor cursor) {
        // A null or empty cursor leaves the list unchanged; moveToFirst is needed because a new
        // cursor starts before the first row.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)); // 照片ID
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)); // 照片名
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)); // 照片路径
                String type = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)); // 照片类型
                long addTime = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)); // 添加时间
                final int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH)); //照片宽度
                final int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));//照片高度

                // 存储图片信息
                if (new File(path).exists()) {
                    PhotoInfo photoInfo = new PhotoInfo(id, name, path, type, addTime, width, height);
                    albumData.photoInfoList.add(photoInfo);
                    // Raised row by row; as rows arrive newest first, the first kept row sets it
                    // in practice.
                    if (addTime > lastDataAddTime) {
                        lastDataAddTime = addTime;
                    }
                }
            } while (cursor.moveToNext());
        }
    }

    /**
     * 图片加载回调
     */
    @SuppressWarnings({"unused", "UnusedReturnValue"})
    public interface PictureLoadListener {

        void onLoaded(List<PhotoInfo> params);

        void onFinished(List<PhotoInfo> photoInfos);

    }

    /**
     * 根据路径查询图片信息
     *
     * @return 可能为null的 PhotoInfo
     */
    @SuppressLint("Recycle")
    public static PhotoInfo getPhotoInfoByPath(Context context, String path) {
        PhotoInfo photoInfo = null;
        if (context != null) {
            Cursor cursor = null;
            try {
                // Matches the DATA column exactly against path, so only the path as MediaStore
                // stores it finds the row.
                cursor = context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, // 查询表
                        STORE_IMAGES,
                        MediaStore.Images.Media.DATA + "=?",
                        new String[]{path},
                        MediaStore.Images.Media.DATE_ADDED + " DESC");

                if (cursor != null) {
                    // Each matching row overwrites photoInfo, so several rows leave the last one,
                    // the oldest under the DESC order; no rows leave null. Unlike the scans, this
                    // does not check that the file exists.
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)); // 照片ID
                        String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)); // 照片名
                        String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)); // 照片路径
                        String type = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)); // 照片类型
                        long addTime = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)); // 添加时间
                        final int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH)); //照片宽度
                        final int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));//照片高度
                        photoInfo = new PhotoInfo(id, name, title, type, addTime, width, height);
                    }
                }
            } catch (IllegalArgumentException e) {
                // Only IllegalArgumentException, as thrown by getColumnIndexOrThrow, is caught;
                // any other exception leaves the method after finally closes the cursor.
                Log.e(TAG, "getPhotoInfoByPath: ", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return photoInfo;
    }

    @SuppressLint({"Recycle", "Range"})
    public static List<PhotoInfo> getLastPhotoInfo(Context context) {

        List<PhotoInfo> photoInfos = new ArrayList<>();
        //处理新增图片
        if (context != null) {
            Cursor cursor = null;
            // Newest DATE_ADDED found in this call, kept apart from lastDataAddTime so the stop
            // test in the loop compares against the value from before this call.
            long dataAddTime = 0;
            try {
                // 过滤条件
                StringBuilder sbFilter = new StringBuilder();
                sbFilter.append(MediaStore.Images.Media.MIME_TYPE);
                sbFilter.append("=?");
                for (int i = 1; i < FILTER_SUFFIX.length; i++) {
                    sbFilter.append(" or ").append(MediaStore.Images.Media.MIME_TYPE).append("=?");
                }
                cursor = context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, // 表
                        STORE_IMAGES,  // 字段
                        sbFilter.toString(), //过滤语句
                        FILTER_SUFFIX, // 过滤的后缀名
                        MediaStore.Images.Media.DATE_ADDED + " DESC"); // 倒序(文件夹查询)
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    stopAll:
                    do {
                        int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)); // 照片ID
                        String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)); // 照片名
                        String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)); // 照片路径
                        String type = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)); // 照片类型
                        long addTime = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)); // 添加时间
                        final int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH)); //照片宽度
                        final int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));//照片高度
                        // 按添加时间倒序,遇到已处理过的图片即停止
                        if (addTime <= lastDataAddTime) {
                            Log.e(TAG, "getLastPhotoInfo: " + photoInfos.size());
                            // Rows come newest first, so the first one not newer than the
                            // watermark ends the scan. With lastDataAddTime 1000 and rows added at
                            // 1005, 1003, 1000 and 998, images 1005 and 1003 are returned; an
                            // image added in the same second as the watermark is never returned.
                            break stopAll;
                        }
                        // Taken before the file check, so a row whose file is missing still moves
                        // the watermark and is not seen again.
                        if (addTime > dataAddTime) {
                            dataAddTime = addTime;
                        }
                        // 存储图片信息
                        if (new File(title).exists()) {
                            photoInfos.add(new PhotoInfo(id, name, title, type, addTime, width, height));
                        }

                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // In finally so rows read before an exception still advance the watermark; with no
                // new rows dataAddTime stays 0 and nothing changes.
                if (dataAddTime > lastDataAddTime) {
                    lastDataAddTime = dataAddTime;
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Empty when the context is null, nothing is new or the query fails.
        return photoInfos;
    }


}
