/*
 * Sorts a file path into image, video or unknown from the extension of its last path segment only,
 * without reading the file.
 */
package com.cyneria.groupphoto.util;

import java.io.File;

/**
 * 判断是否是图片还是视频
 * <br/>
 * <p>
 * 根据后缀名进行判别,不包括 gif
 *
 */
public class MediaUtil {
    /**
     * Return values of getMediaType, which callers compare against.
     */
    public static final int UNKNOWN_TYPE = 0;
    public static final int IMAGE_TYPE = 1;
    public static final int VIDEO_TYPE = 2;

    /**
     * 判断文件类型
     *
     * @return 0 - 未知, 1 - 图片, 2 - 视频
     */
    public static int getMediaType(String path) {
        String extension = getFileExtension(path);

        if (extension != null) {
            // Only jpg, jpeg, png and bmp count as images, so gif, webp and any other extension
            // fall through to UNKNOWN_TYPE.
            if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg") ||
                    extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("bmp")) {
                return IMAGE_TYPE;
            } else if (extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("avi") ||
                    extension.equalsIgnoreCase("mov") || extension.equalsIgnoreCase("wmv") ||
                    extension.equalsIgnoreCase("mkv")) {
                return VIDEO_TYPE;
            }
        }

        return UNKNOWN_TYPE;

    }

    /**
     * Returns the lower-cased text after the last dot of the file name, or null: /a/b.JPG gives
     * jpg, while photo. and /x.y/readme give null, because File.getName drops the directories
     * first.
     */
    private static String getFileExtension(String filePath) {
        File file = new File(filePath);
        String fileName = file.getName();
        int dotIndex = fileName.lastIndexOf(".");
        String extension = null;
        if (dotIndex != -1 && dotIndex < fileName.length() - 1) {
            extension = fileName.substring(dotIndex + 1).toLowerCase();
        }
        return extension;
    }



}
