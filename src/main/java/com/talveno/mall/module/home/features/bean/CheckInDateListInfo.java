package com.talveno.mall.module.home.features.bean;

/**
 * A date on which a room can be checked into.
 */
public class CheckInDateListInfo {

    private String date_time;

    public String getDate_time() {
        return date_time;
    }

    // The picker wheel shows this text.
    @Override
    public String toString() {
        return date_time;
    }
}
