/*
 * Exposes native byte-array encrypt and decrypt calls from the byte_encrypt library, which is
 * loaded once when the class initialises; encryptAll walks the names listed under the filter asset
 * folder.
 */
package com.branozo.byte_encrypt;

import android.content.Context;

import java.io.IOException;

public class NativeLib {
    static {

        // Runs before any native method can be called; if the library cannot be found, the class
        // fails to initialise.
        System.loadLibrary("byte_encrypt");
    }

    public static native byte[] encrypt(byte[] byteArray);

    public static native byte[] decrypt(byte[] encryptedByteArray);

    public static void decryptAll() {

    }

    public static void encryptAll(Context context) {
        try {
            for (String filter : context.getAssets().list("filter")) {
                if (!filter.endsWith(".glsl")) {
                    for (String glslFile : context.getAssets().list(filter)) {
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
