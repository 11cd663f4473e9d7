/*
 * A response with an int code, message and time whose data holds the price list.
 */
package com.cyneria.groupphoto.bean.request;

import com.cyneria.groupphoto.bean.PriceData;

public class PriceResponse {
    /**
     * code : 0
     * msg :
     * time : 0
     * data : {}
     */

    public int code;
    public String msg;
    public long time;
    public PriceData data;
}
