package com.talveno.mall.module.home.features.bean;

/**
 * The ticket order draft, priced for the counts asked.
 */
public class ScenicConfirmOrderInfo {

    private String image;
    private String title;
    private String intro;
    private String price; // total for the counts asked
    private String adult_price;
    private String child_price;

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

    public String getAdult_price() {
        return adult_price;
    }

    public String getChild_price() {
        return child_price;
    }
}
