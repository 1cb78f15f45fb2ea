/*
 * One product entry with id, picture, title, short description, price and unit, all as text; the
 * unit is kept apart from the price, and each getter returns null until filled from outside.
 */
package com.talveno.mall.module.home.main.bean;

/**
 * A product in a home product list.
 */
public class HomeProductListInfo {

    private String id;
    private String image;
    private String title;
    private String simple_desc;
    private String price;
    private String unit;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getSimple_desc() {
        return simple_desc;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }
}
