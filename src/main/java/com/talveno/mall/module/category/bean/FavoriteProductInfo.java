/*
 * Carries one int, type, readable through its getter.
 */
package com.talveno.mall.module.category.bean;

public class FavoriteProductInfo {

    private int type;

    public int getType() {
        return type;
    }
}
