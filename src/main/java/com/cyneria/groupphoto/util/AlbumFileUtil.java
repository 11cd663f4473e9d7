/*
 * Creates, finds and deletes media-store entries, and turns plain files into Uris that other apps
 * can use. A caller inserts a row with one of the create methods and writes the media through the
 * returned Uri. queryUriPath maps that Uri back to the stored file path, and
 * deleteFileByMediaStore later removes the row by that same path. For files written straight to
 * disk, parseUri wraps them in a FileProvider Uri and scanPath asks the media scanner to index
 * them. The methods keep no state; only getExportDir reads the shared App.context, and the others
 * use the Context they are passed.
 */
package com.cyneria.groupphoto.util;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.cyneria.groupphoto.App;

import java.io.File;

/**
 * File的创建 图片等的保存
 */
public class AlbumFileUtil {

   /**
    * Resolves to the app's own external Movies folder plus Music_Cover and creates it on first
    * use. The path is returned even if mkdirs fails, so callers must not assume the folder exists.
    */
   public static String getExportDir() {
      // getExternalFilesDir gives an app-specific folder, so no storage permission is involved.
      // File drops the trailing separator, so .../Movies/Music_Cover/ comes back as
      // .../Movies/Music_Cover.
      String outpath = App.context.getExternalFilesDir(Environment.DIRECTORY_MOVIES) + File.separator + "Music_Cover/";
      File file = new File(outpath);
      if (!file.exists()) {
         file.mkdirs();
      }
      return file.getAbsolutePath();
   }

   /**
    * Inserts a new audio row under Music and returns its content Uri, or null if the insert is
    * refused. outputDir becomes the name after the Music_Cover/ prefix.
    */
   public static Uri createMp3ByMediaStore(Context context, String outputDir) {
      ContentValues values = new ContentValues();
      // The Images and Video column constants resolve to the same shared MediaColumns names, so
      // mixing them here has no effect on the row.
      values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "Music_Cover/" + outputDir);
      values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, System.currentTimeMillis());
      values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "audio/mp3");

      // MediaStore.Images.ImageColumns.RELATIVE_PATH 需要api>=29
      values.put(MediaStore.Video.VideoColumns.RELATIVE_PATH, Environment.DIRECTORY_MUSIC);
      // On success the result is the new row's content Uri, ending in its id. No bytes exist until
      // the caller writes through that Uri with the content resolver.
      Uri uri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
      return uri;
   }

   /**
    * The name is a millisecond timestamp, so two calls in the same millisecond ask for the same
    * display name.
    */
   public static Uri createMp4ByMediaStore(Context context) {
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "Music_Cover/" + System.currentTimeMillis() + ".mp4");
      values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, System.currentTimeMillis());
      values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");

      // MediaStore.Images.ImageColumns.RELATIVE_PATH 需要api>=29
      values.put(MediaStore.Video.VideoColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
      // A null result is passed straight back, so callers must check it before opening a stream.
      Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

      return uri;
   }

   /**
    * A new jpg under Pictures, named by the millisecond timestamp.
    */
   public static Uri createJpgByMediaStore(Context context) {
      // For example, at 1234 ms the name becomes QHP_1234.jpg.
      return createJpgByMediaStore(context, "QHP_" + System.currentTimeMillis() + ".jpg");
   }

   /**
    * fileName is stored as given, so the caller must include the extension.
    */
   public static Uri createJpgByMediaStore(Context context, String fileName) {
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
      values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
      values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");

      // MediaStore.Images.ImageColumns.RELATIVE_PATH 需要api>=29
      values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);

      // queryUriPath on this Uri yields the row's file path, which is how CapturePhotoHelper
      // learns where the camera photo will land.
      Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      return uri;
   }

   /**
    * Returns false when nothing matched or the resolver threw IllegalArgumentException. A null
    * filePath throws out of this method.
    */
   public static boolean deleteFileByMediaStore(Context act, String filePath) {
      boolean deleted = false;
      try {
         // The extension test is case-sensitive and picks the table. Only names ending in jpg,
         // jpeg or png go to Images; everything else, including audio, goes to Video. Rows match
         // on the DATA column, so filePath must be the exact stored absolute path.
         if (filePath.endsWith("jpg") || filePath.endsWith("jpeg") || filePath.endsWith("png")) {
            // delete returns the number of rows removed, so a path stored in two rows removes both
            // and still reports true.
            deleted = act.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.ImageColumns.DATA + "= ?", new String[]{filePath}) > 0;
         } else {
            // The selection uses the Images DATA constant, but that names the shared _data column,
            // so it matches rows in the Video table as well.
            deleted = act.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.ImageColumns.DATA + "= ?", new String[]{filePath}) > 0;
         }
      } catch (IllegalArgumentException e) {
         e.printStackTrace();
      }
      return deleted;
   }

   /**
    * 解析系统相册URI 转 到真实文件的path
    *
    * @param act act
    * @param uri uri
    * @return path
    */
   public static String queryUriPath(Context act, Uri uri) {
      // Returns null when the cursor is null or empty, or on any exception. The cursor is always
      // closed.
      Cursor cursor = null;
      try {
         // Only the _data column is projected, and at most the first row is read.
         cursor = act.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
         if (cursor != null && cursor.moveToFirst()) {
            // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no _data
            // column, and the catch below turns that into null.
            String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            return filePath;
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
      return null;
   }

   /**
    * Returns null for a null or missing file, or when FileProvider rejects it, for example a path
    * outside its configured roots. The authority must equal the manifest provider's package name
    * plus .fileprovider.
    */
   public static Uri parseUri(Context context, File file) {
      Uri uri = null;
      if (file != null) {
         try {
            if (file.exists()) {
               uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
      return uri;
   }

   /**
    * Null context or path returns at once and never calls the callback.
    */
   public static void scanPath(Context context, String newPath, FinishCallback callback) {
      if (context == null || newPath == null)
         return;
      // The null mime-type array lets the scanner infer the type from the file extension. scanFile
      // returns at once and the lambda runs when the scan completes, so onFinish arrives
      // asynchronously.
      MediaScannerConnection.scanFile(context, new String[]{newPath},
         null, (path, uri) -> {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(uri);
            // FLAG_IMMUTABLE is required for PendingIntents on newer Android targets.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, mediaScanIntent, PendingIntent.FLAG_IMMUTABLE);
            try {
               pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
               e.printStackTrace();
            }
            // The callback runs even when send failed.
            if (callback != null) {
               callback.onFinish();
            }
         });
   }

   /**
    * Fires once per scanPath call, after the scan completes and the broadcast was attempted. It
    * never fires when scanPath returned early.
    */
   public interface FinishCallback {

      public void onFinish();
   }
}
