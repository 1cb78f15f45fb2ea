package com.talveno.mall.module.mine.bean;

/**
 * One refund reason the user can pick.
 */
public class OtherOrderRefundReasonListInfo {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
