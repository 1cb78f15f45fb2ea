/*
 * Carries the picture, title, intro and price text of a set meal before it is ordered; nothing
 * here assigns them, so each getter returns null until filled.
 */
package com.talveno.mall.module.home.features.bean;

/**
 * The set meal to be ordered.
 */
public class RestaurantPackageConfirmOrderInfo {

    private String image;
    private String title;
    private String intro;
    private String price;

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
