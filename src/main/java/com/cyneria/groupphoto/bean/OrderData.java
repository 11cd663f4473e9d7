/*
 * An order carried in OrderResponse, with totals, payment fields and a nested PayData.
 */
package com.cyneria.groupphoto.bean;

public class OrderData {

    public String order_code;
    public String combo;
    public float total;
    public String pay_type;
    public int api_type;
    public String pay_url;
    public String pay_msg;
    public PayData pay_data;
}
