package com.talveno.mall.module.home.features.bean;

/**
 * An equity card that can be used on a room booking.
 */
public class AccommodationEquityCardListInfo {

    private String id;
    private String room_image;
    private String room_title;

    public String getId() {
        return id;
    }

    public String getRoom_image() {
        return room_image;
    }

    public String getRoom_title() {
        return room_title;
    }
}
