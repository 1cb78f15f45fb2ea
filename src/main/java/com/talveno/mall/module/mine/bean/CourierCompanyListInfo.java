package com.talveno.mall.module.mine.bean;

/**
 * One courier company the user can pick for a return shipment.
 */
public class CourierCompanyListInfo {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
