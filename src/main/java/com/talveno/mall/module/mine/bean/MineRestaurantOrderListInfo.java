/*
 * Holds one restaurant order row as flat strings, carrying several ids side by side: the row's own
 * id, order_no, canting_id and canting_package_id.
 */
package com.talveno.mall.module.mine.bean;

/**
 * One row of the restaurant order list.
 */
public class MineRestaurantOrderListInfo {

    private String id;
    private String order_no;
    private String canting_id;
    private String qr_code;
    private String canting_package_id;
    /**
     * status and usage_state are two separate strings, the same pair found in the detail bean's
     * PackageBean; this class does not combine them.
     */
    private String status;
    private String image;
    private String canting_name;
    private String title;
    private String num;
    private String intro;
    private String price;
    private String usage_state;

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getCanting_id() {
        return canting_id;
    }

    public String getQr_code() {
        return qr_code;
    }

    public String getCanting_package_id() {
        return canting_package_id;
    }

    public String getStatus() {
        return status;
    }

    public String getImage() {
        return image;
    }

    public String getCanting_name() {
        return canting_name;
    }

    public String getTitle() {
        return title;
    }

    public String getNum() {
        return num;
    }

    public String getIntro() {
        return intro;
    }

    public String getPrice() {
        return price;
    }

    public String getUsage_state() {
        return usage_state;
    }
}
