/*
 * Launches system pickers for images, videos or both, turns the picked content Uri into a file
 * path, and asks the media scanner to index a saved file. Callers start a picker with one of the
 * request codes, then pass resultCode and data from onActivityResult to getSelectMediaResult.
 */
package com.cyneria.groupphoto.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class GalleryUtil {

    /**
     * Request codes that callers pass to the select methods and then match in onActivityResult.
     */
    public static final int REQ_COMMON_PICK_IMAGE = 1001;
    public static final int REQ_COMMON_PICK_VIDEO = 1002;
    public static final int REQ_COMMON_PICK_ALL = 1003;
    public static final int REQ_TEMPLATE_PIC_ALL = 1004;

    public static void selectPhoto(Activity activity, int code){
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, code);
    }

    public static void selectVideo(Activity activity, int code){
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        activity.startActivityForResult(intent, code);
    }

    public static void selectImageAndVideo(Activity activity, int code) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Files.getContentUri("external"), "*/*");
        // EXTRA_MIME_TYPES narrows the wildcard type to images and videos for pickers that honor
        // it.
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        activity.startActivityForResult(intent, code);
    }

    public static String getSelectMediaResult(Activity activity, int resultCode, Intent data) {
        // Any result other than RESULT_OK, and any exception such as a null Uri, a null cursor or
        // an empty result, yields an empty string rather than null.
        if (resultCode == Activity.RESULT_OK) {
            try {
                Uri uri = data.getData();
                // Images.Media.DATA names the file path column, and it is also queried for picked
                // videos.
                String[] proj = {MediaStore.Images.Media.DATA};
                try (Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null)) {
                    cursor.moveToFirst();
                    int idx = cursor.getColumnIndex(proj[0]);
                    return cursor.getString(idx);
                }
            }catch (Exception e){
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    public static void notifyGalleryUpdate(Context context, String path) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.parse("file://" + path);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }
}
