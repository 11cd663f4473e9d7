/*
 * Holds two key strings as static constants; only AES_KEY is final.
 */
package com.cyneria.groupphoto.util.encrypt;

public class AesConstant {

   public static String MD5_KEY = "YOUR_MD5_KEY";
   // AES key 必须16位
   public final static String AES_KEY = "YOUR_AES_KEY_16B";

}
