/*
 * Holds one house match card list entry as five Strings read through getters only; with no setters
 * each stays null unless filled from outside, and price is text, not a number.
 */
package com.talveno.mall.module.home.other.bean;

/**
 * A house match card for sale.
 */
public class HomeHouseMatchCardListInfo {

    private String id;
    private String image;
    private String title;
    private String intro;
    private String price;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getPrice() {
        return price;
    }
}
