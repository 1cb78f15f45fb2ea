/*
 * Holds one scenic ticket order row as flat strings. It has the same fields as the restaurant
 * order row, except that scenic_id takes the place of canting_id, canting_package_id and
 * canting_name.
 */
package com.talveno.mall.module.mine.bean;

/**
 * One row of the scenic spot ticket order list.
 */
public class MineScenicOrderListInfo {

    private String id;
    private String order_no;
    private String qr_code;
    private String scenic_id;
    private String image;
    private String status;
    private String title;
    /**
     * num is a single count string here, while the detail bean splits it into adult_num and
     * children_num.
     */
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

    public String getQr_code() {
        return qr_code;
    }

    public String getScenic_id() {
        return scenic_id;
    }

    public String getImage() {
        return image;
    }

    public String getStatus() {
        return status;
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
