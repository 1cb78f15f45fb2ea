package com.talveno.mall.module.home.features.bean;

/**
 * The order made for a room booking; it is paid next.
 */
public class AccommodationDestineRoomOrderInfo {

    private String id;
    private String order_no;

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }
}
