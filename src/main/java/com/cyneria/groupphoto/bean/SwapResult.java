/*
 * The single image string returned as the data of FaceSwapResponse.
 */
package com.cyneria.groupphoto.bean;

public class SwapResult {
    public String image;
}
