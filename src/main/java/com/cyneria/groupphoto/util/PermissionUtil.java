/*
 * Asks for storage or media read permissions through RxPermissions and reacts to the answer. A
 * grant calls the listener, and a permanent denial can send the user to the app's settings page.
 * The list of permissions depends on the API level, and the callback acts on the answer for only
 * one name in it. Two static counters last for the process across calls and decide when the
 * settings page opens. hasExternalStoragePermission and checkPermission only read the current
 * grant state without prompting.
 */
package com.cyneria.groupphoto.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.lxj.xpopup.core.BasePopupView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * <p/>
 * 通过 Rxjava 实现的权限请求工具。
 */
@SuppressWarnings({"unused", "BooleanMethodIsAlwaysInverted"})
public class PermissionUtil {

    // Single-element arrays so the anonymous Consumer below can increment them; they count
    // requests and permanent denials of the watched permission across all calls.
    static final int[] writeRequestTimes = new int[]{0};
    static final int[] writeNoAskTimes = new int[]{0};

    private static final String TAG = "PermissionUtil";

    // Request code given to startActivityForResult when the settings page opens, for the
    // activity's onActivityResult to match.
    public static final int ACTION_REQUEST_WRITE_PERMISSION = 1;


    public interface OnPermissionNextListener {
        void onNext(boolean isGranted);
    }

    // The listener is only ever called with true, on a grant; a denial shows up as a toast or the
    // settings page, never through the listener.
    public static void checkReadAndWritePermissions(Activity activity, OnPermissionNextListener onNextListener) {
        final RxPermissions rxPermissions = new RxPermissions(activity);

        String permissions[];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        }
        // requestEach emits one Permission result per requested name, so accept runs once for each
        // name in the array.
        rxPermissions.requestEach(permissions)
                .subscribe(new Consumer<Permission>() {
                    BasePopupView requestDialog = null;

                    @Override
                    public void accept(Permission permission) {
                        // Only WRITE_EXTERNAL_STORAGE below API 33, or READ_MEDIA_AUDIO from API
                        // 33, is acted on; answers for the other names are ignored.
                        if (permission.name.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                                permission.name.equalsIgnoreCase(Manifest.permission.READ_MEDIA_AUDIO)
                        ) {
                            writeRequestTimes[0]++;
                            if (permission.granted) {//通过
                                onNextListener.onNext(true);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                //判断是否勾选了禁止后不再询问
                                Toast.makeText(activity, "获取读取存储权限失败", Toast.LENGTH_SHORT).show();
                            } else {
                                writeNoAskTimes[0]++;
                                // 仅在首次请求或再次被拒且不再询问时跳转到应用设置页
                                if (writeRequestTimes[0] > 1 && writeNoAskTimes[0] <= 1) {
                                    // Skips settings when this is a later request and it is the
                                    // first permanent denial counted. Trace: denied with rationale
                                    // first (1 request, 0 permanent), then permanently (2, 1),
                                    // returns here; a third permanent denial (3, 2) opens
                                    // settings, as does a permanent denial on the first request
                                    // (1, 1).
                                    return;
                                }
                                // resolveActivity checks that some activity can handle the
                                // settings intent before starting it, so a device without that
                                // screen gets nothing instead of a crash.
                                PackageManager packageManager = activity.getPackageManager();
                                Intent intent = new Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse("package:" + activity.getPackageName()));
                                // 校验是否存在available的Activity
                                if (packageManager.resolveActivity(
                                        intent,
                                        PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                    activity.startActivityForResult(intent, ACTION_REQUEST_WRITE_PERMISSION);
                                }

                            }
                        }
                    }
                });
    }

    public static boolean hasExternalStoragePermission(Context context) {
        // API 33 and above have no storage permission to grant, so the image permission stands in.
        int perm = context.checkCallingOrSelfPermission(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Reports only the current grant and never prompts the user.
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    // Same check as above for any permission name the caller passes.
    public static boolean checkPermission(Context context, String permission) {
        int perm = context.checkCallingOrSelfPermission(permission);
        return perm == PackageManager.PERMISSION_GRANTED;
    }


}
