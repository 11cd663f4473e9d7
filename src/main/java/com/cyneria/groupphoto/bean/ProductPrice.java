/*
 * One purchasable entry inside PriceData, with display texts, two float prices, a recommend flag
 * and a sort value.
 */
package com.cyneria.groupphoto.bean;

public class ProductPrice {

    public int id;
    public String title;

    public String description;
    public String sub_title;

    public int combo_type_id;
    public int is_recommend;
    public float price;
    public String cornerimage;

    public float m_price;


    public String ios_pid;
    public int sort;


}
