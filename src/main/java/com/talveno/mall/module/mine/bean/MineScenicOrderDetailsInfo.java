/*
 * Holds the detail response for one scenic spot ticket order as flat strings with no nested types,
 * and scenic_id sits beside the order fields.
 */
package com.talveno.mall.module.mine.bean;

/**
 * Details of a scenic spot ticket order.
 */
public class MineScenicOrderDetailsInfo {

    private String qr_code;
    /**
     * status and usage_state are separate raw strings; any mapping to display text happens outside
     * this class.
     */
    private String status;
    private String usage_state;
    private String price;
    private String image;
    private String title;
    private String intro;
    private String order_no;
    /**
     * Adults and children are counted separately as strings, so a total such as 2 adults plus 1
     * child making 3 needs both parsed; nothing here adds them.
     */
    private String adult_num;
    private String children_num;
    private String pay_time;
    private String pay_type;
    private String remarks;
    private String scenic_id;

    public String getQr_code() {
        return qr_code;
    }

    public String getStatus() {
        return status;
    }

    public String getUsage_state() {
        return usage_state;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getAdult_num() {
        return adult_num;
    }

    public String getChildren_num() {
        return children_num;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getScenic_id() {
        return scenic_id;
    }
}
