/*
 * Builds and launches an ACTION_SEND chooser from an Activity. The constructor fills the default
 * share text with the app's label and a Play Store link for its package name. share() then puts
 * the MIME type, any stream Uri and any non-empty text into the intent.
 */
package com.cyneria.groupphoto.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class ShareBuilder {

   public static final String TEXT_TYPE = "text/plain";
   public static final String IMAGE_TYPE = "image/*";
   public static final String VIDEO_TYPE = "video/*";
   String mimeType = TEXT_TYPE;
   String chooseTitle = "share";
   String shareText;
   Uri shareUri;

   final Activity activity;

   public ShareBuilder(Activity act) {
      activity = act;
      try {
         String packageName = activity.getPackageName(); //获取包名
         PackageInfo packageinfo = activity.getPackageManager().getPackageInfo(packageName, 0);
         // The label fills the first line and the package name follows the store URL, so label
         // "Foo" and package "com.a" give "Foo \n…details?id=com.a".
         shareText = (String.format(SHARE_FORMAT, packageinfo.applicationInfo.loadLabel(activity.getPackageManager()).toString()
            , packageinfo.packageName)
         );
      } catch (PackageManager.NameNotFoundException e) {
         // If the lookup fails, shareText stays null and share() omits EXTRA_TEXT.
         e.printStackTrace();
      }
   }

   /**
    * Because this is static, it is set before any constructor runs, even though it is declared
    * after the constructor.
    */
   public static final String SHARE_FORMAT = "%1$s" + " \n"
      + "https://play.google.com/store/apps/details?id=" + "%2$s";


   public void share() {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType(mimeType);
      if (shareUri != null) {
         intent.putExtra(Intent.EXTRA_STREAM, shareUri);
      }
      if (shareText != null && !"".equals(shareText))
         intent.putExtra(Intent.EXTRA_TEXT, shareText);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      activity.startActivity(Intent.createChooser(intent, chooseTitle));
   }

}
