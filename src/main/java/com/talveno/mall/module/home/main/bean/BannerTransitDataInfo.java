package com.talveno.mall.module.home.main.bean;

/**
 * The activity product that a banner opens.
 */
public class BannerTransitDataInfo {

    private String id; // id of the activity
    private String product_id;
    private String sku_id;

    public String getId() {
        return id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getSku_id() {
        return sku_id;
    }
}
