/*
 * One accommodation order row for a list. It combines identifiers for the order, lodging, room and
 * QR code with display fields such as image, stay dates, titles, room count, intro and price, plus
 * two separate state strings. All values are strings, so counts and prices need parsing before any
 * arithmetic.
 */
package com.talveno.mall.module.mine.bean;

/**
 * One row of the accommodation order list.
 */
public class MineAccommodationOrderListInfo {

    private String id;
    private String order_no;
    private String minsu_id;
    private String qr_code;
    private String room_id;
    private String image;
    private String check_time;
    private String out_time;
    /**
     * Two titles are kept: minsu_title beside minsu_id, and title as a separate one.
     */
    private String minsu_title;
    private String title;
    private String room_num;
    private String intro;
    private String price;
    /**
     * Read together with usage_state; neither is mapped to a label here.
     */
    private String status;
    private String usage_state;

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getMinsu_id() {
        return minsu_id;
    }

    public String getQr_code() {
        return qr_code;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getImage() {
        return image;
    }

    public String getCheck_time() {
        return check_time;
    }

    public String getOut_time() {
        return out_time;
    }

    public String getMinsu_title() {
        return minsu_title;
    }

    public String getTitle() {
        return title;
    }

    public String getRoom_num() {
        return room_num;
    }

    public String getIntro() {
        return intro;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getUsage_state() {
        return usage_state;
    }
}
