/*
 * Reads the device's Android ID string from secure system settings through the given context's
 * content resolver.
 */
package com.cyneria.groupphoto.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备标识相关方法
 */
public class DeviceUtil {

    /**
     * 得到设备的AndroidID
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
