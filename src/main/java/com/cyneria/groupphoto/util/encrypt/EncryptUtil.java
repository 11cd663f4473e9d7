/*
 * Returns the MD5 digest of a string's default-charset bytes as lowercase hex. Any failure,
 * including a null source, is rethrown as a RuntimeException.
 */
package com.cyneria.groupphoto.util.encrypt;

import java.security.MessageDigest;

public class EncryptUtil {

   public static String MD5(String source) {
      try {
         MessageDigest messageDigest = MessageDigest.getInstance("MD5");
         byte[] bytes = messageDigest.digest(source.getBytes());
         StringBuilder stringBuilder = new StringBuilder();
         for (byte b : bytes) {
            String appendStr = Integer.toHexString(0xFF & b);
            // toHexString drops leading zeros, so byte 0x0a gives "a" and is padded to "0a", which
            // keeps the result at 32 characters.
            if (appendStr.length() == 1) stringBuilder.append("0");
            stringBuilder.append(appendStr);
         }
         return stringBuilder.toString().toLowerCase();
      } catch (Exception e) {
         throw new RuntimeException("MD5加密出错", e);
      }

   }
}
