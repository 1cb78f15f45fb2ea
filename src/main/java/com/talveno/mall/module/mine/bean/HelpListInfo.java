package com.talveno.mall.module.mine.bean;

/**
 * One question of a help category.
 */
public class HelpListInfo {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
