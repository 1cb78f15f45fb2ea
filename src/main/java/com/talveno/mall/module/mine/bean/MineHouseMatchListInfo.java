/*
 * Holds one home delivery plan as flat strings, with progress given as delivery_times against
 * total_delivery_times.
 */
package com.talveno.mall.module.mine.bean;

/**
 * One home delivery plan of the user.
 */
public class MineHouseMatchListInfo {

    private String id;
    private String product_image;
    private String product_title;
    /**
     * Both counts are strings, so a progress figure such as 3 of 12 needs both of them parsed. A
     * zero or missing total must be checked before dividing.
     */
    private String delivery_times;
    private String total_delivery_times;
    private String delivery;

    public String getId() {
        return id;
    }

    public String getProduct_image() {
        return product_image;
    }

    public String getProduct_title() {
        return product_title;
    }

    public String getDelivery_times() {
        return delivery_times;
    }

    public String getTotal_delivery_times() {
        return total_delivery_times;
    }

    public String getDelivery() {
        return delivery;
    }
}
