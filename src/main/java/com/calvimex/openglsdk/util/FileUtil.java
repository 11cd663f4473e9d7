package com.calvimex.openglsdk.util;

import android.util.Log;

import com.calvimex.openglsdk.RenderSDK;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads text assets through the context given to RenderSDK.init.
 */
public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * The asset as UTF-8 text, or null when it cannot be read.
     */
    public static String readFileFromAssets(String path) {
        try (InputStream in = RenderSDK.appContext.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "readFileFromAssets: " + path + " " + e);
            return null;
        }
    }

    public static String readShaderFileFromAssets(String path) {
        return readFileFromAssets(path);
    }
}
