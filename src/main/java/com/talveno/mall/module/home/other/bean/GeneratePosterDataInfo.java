/*
 * The text a bargain poster draws: an avatar, the product picture, title, short description, price
 * and a qrcode string, each returned as given and null until filled.
 */
package com.talveno.mall.module.home.other.bean;

/**
 * What a bargain poster shows.
 */
public class GeneratePosterDataInfo {

    private String atvar_image; // the user's avatar
    private String image;
    private String title;
    private String simple_desc;
    private String price;
    /**
     * Kept as a string; nothing in this class turns it into an image.
     */
    private String qrcode;

    public String getAtvar_image() {
        return atvar_image;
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

    public String getQrcode() {
        return qrcode;
    }
}
