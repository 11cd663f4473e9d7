/*
 * A response with code, message and time that carries an OrderData.
 */
package com.cyneria.groupphoto.bean.request;

import com.cyneria.groupphoto.bean.OrderData;

public class OrderResponse {
    public int code;
    public String msg;
    public long time;
    public OrderData data;
}
