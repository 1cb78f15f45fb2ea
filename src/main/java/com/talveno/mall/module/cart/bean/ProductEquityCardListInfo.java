/*
 * Holds one list entry's id, product image and product title as strings, readable through getters
 * only.
 */
package com.talveno.mall.module.cart.bean;

public class ProductEquityCardListInfo {

    private String id;
    private String product_image;
    private String product_title;

    public String getId() {
        return id;
    }

    public String getProduct_image() {
        return product_image;
    }

    public String getProduct_title() {
        return product_title;
    }
}
