/*
 * One after-sale summary row: an id for opening the detail, a thumbnail, the request number, a
 * time, the real refund amount, and type and status titles, all kept as received strings.
 */
package com.talveno.mall.module.mine.bean;

/**
 * One row of the after-sale record list.
 */
public class AfterSaleRecordListInfo {

    private String id;
    private String image;
    private String after_sale_no;
    private String add_time;
    private String money_real_return;
    private String type_title;
    /**
     * Status is held only as a title string, with no code field beside it.
     */
    private String status_title;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getAfter_sale_no() {
        return after_sale_no;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getMoney_real_return() {
        return money_real_return;
    }

    public String getType_title() {
        return type_title;
    }

    public String getStatus_title() {
        return status_title;
    }
}
