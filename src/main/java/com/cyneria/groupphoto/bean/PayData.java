/*
 * Payment request fields, all strings, nested in OrderData as pay_data.
 */
package com.cyneria.groupphoto.bean;

public class PayData {

    public String appid;
    public String partnerid;
    public String prepayid;
    public String packagename;
    public String noncestr;
    public String timestamp;
    public String sign;
}
