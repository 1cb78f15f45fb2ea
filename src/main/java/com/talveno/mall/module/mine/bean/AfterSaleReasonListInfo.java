package com.talveno.mall.module.mine.bean;

/**
 * One reason the user can pick when applying for after-sale service.
 */
public class AfterSaleReasonListInfo {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
