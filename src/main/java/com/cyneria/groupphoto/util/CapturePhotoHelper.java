/*
 * Prepares an output place for a camera photo, launches the camera app to fill it, and returns the
 * file path. The caller then reads the result once onActivityResult sees REQUEST_CAPTURE.
 */
package com.cyneria.groupphoto.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * Starts the system camera with its output in the album; the result arrives as request code 1.
 */
public class CapturePhotoHelper {
    public static final int REQUEST_CAPTURE = 1;

    /**
     * Returns the path the photo is written to, or null when no output could be made.
     */
    public static String capturePhoto(Activity activity) {
        Uri uri;
        String path;
        // From Android 10 the photo is a media-store row under Pictures, and its path is read back
        // from that row. Earlier versions create an empty file in DCIM/Camera and share it through
        // FileProvider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uri = AlbumFileUtil.createJpgByMediaStore(activity);
            path = uri == null ? null : AlbumFileUtil.queryUriPath(activity, uri);
        } else {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    "Camera/IMG_" + System.currentTimeMillis() + ".jpg");
            try {
                FileUtils.createFile(file.getPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If createFile failed, the file does not exist, so parseUri returns null and the
            // camera is never started.
            uri = AlbumFileUtil.parseUri(activity, file);
            path = file.getPath();
        }
        if (uri == null) {
            return null;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // This grant lets the camera app write into the Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
        return path;
    }
}
