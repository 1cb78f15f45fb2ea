package com.talveno.mall.module.home.features.bean;

/**
 * A service package that can be added to a conference room order.
 */
public class ValueAddedServicePackageListInfo {

    private String id;
    private String title;
    private String remark;
    private String price;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getPrice() {
        return price;
    }
}
