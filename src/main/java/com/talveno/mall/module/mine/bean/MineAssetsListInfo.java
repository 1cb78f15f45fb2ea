package com.talveno.mall.module.mine.bean;

/**
 * One asset cell of the mine tab: an amount or count and its label.
 */
public class MineAssetsListInfo {

    private String details;
    private String title;

    public MineAssetsListInfo() {
    }

    public MineAssetsListInfo(String details, String title) {
        this.details = details;
        this.title = title;
    }

    public String getDetails() {
        return details;
    }

    public String getTitle() {
        return title;
    }
}
