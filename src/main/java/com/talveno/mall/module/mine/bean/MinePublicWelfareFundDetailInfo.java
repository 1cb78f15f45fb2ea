package com.talveno.mall.module.mine.bean;

/**
 * One record of the user's public welfare fund.
 */
public class MinePublicWelfareFundDetailInfo {

    private String money;
    private String title;
    private String add_time;

    public String getMoney() {
        return money;
    }

    public String getTitle() {
        return title;
    }

    public String getAdd_time() {
        return add_time;
    }
}
