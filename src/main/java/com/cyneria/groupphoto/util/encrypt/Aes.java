/*
 * Turns Base64 cipher text back into a UTF-8 string using AES in ECB mode with PKCS5 padding; no
 * IV is involved, so the key alone is enough.
 */
package com.cyneria.groupphoto.util.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding over Base64 text, the form of the server's response bodies.
 */
public class Aes {

    /**
     * Decrypts Base64 text with the 16-byte key; throws on a wrong key or a body that is not
     * cipher text.
     */
    public static String Decrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key is used as its UTF-8 bytes, so a 16-character ASCII key gives the 16 bytes
        // AES-128 takes.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] plain = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
