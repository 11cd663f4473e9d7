/*
 * The list of ProductPrice entries carried as the data of PriceResponse.
 */
package com.cyneria.groupphoto.bean;

import java.util.List;

public class PriceData {
    public List<ProductPrice> combos;
}
