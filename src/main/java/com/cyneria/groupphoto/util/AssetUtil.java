/*
 * Opens bundled assets through the shared App.context, using one shared instance; a missing asset
 * yields null rather than an exception.
 */
package com.cyneria.groupphoto.util;

import com.cyneria.groupphoto.App;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens files under assets/.
 */
public class AssetUtil {
    public static final AssetUtil instance = new AssetUtil();

    /**
     * The asset's stream, or null when it cannot be opened.
     */
    public InputStream getFileStream(String fileName) {
        try {
            // The caller must close the returned stream.
            return App.context.getAssets().open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
