/*
 * A response with code, message and time whose data is a SwapResult.
 */
package com.cyneria.groupphoto.bean.request;

import com.cyneria.groupphoto.bean.SwapResult;

public class FaceSwapResponse {

    public int code;
    public String msg;
    public long time;
    public SwapResult data;

}
