/*
 * Holds the cart count returned after an add, as a string.
 */
package com.talveno.mall.module.universal.bean;

public class AddCartDataInfo {

    private String cart_num;

    public String getCart_num() {
        return cart_num;
    }
}
