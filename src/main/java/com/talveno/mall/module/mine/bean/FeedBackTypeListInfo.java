package com.talveno.mall.module.mine.bean;

/**
 * One feedback type the user can pick.
 */
public class FeedBackTypeListInfo {

    private String title;
    private String id;

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }
}
