package com.talveno.mall.module.home.features.bean;

/**
 * The ticket order made; it is paid next.
 */
public class ScenicOrderInfo {

    private String id;
    private String order_no;

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }
}
