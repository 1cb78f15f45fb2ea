/*
 * Carries one chosen specification of a group-buy product as four plain fields (the quantity, the
 * sku string, an int flag and the group-buy id). The constructor fills them together, getters and
 * setters then read or replace them one at a time, and toString prints all four for logs.
 */
package com.talveno.mall.module.home.other.bean;

public class GroupBuyProductSpecDataInfo {

    private int num;
    private String sku;
    private int is_product_groupon;
    private String product_groupon_id;

    /**
     * Arguments come in the order num, sku, flag, id and are stored as given with no checks, so
     * null Strings or any int values pass straight through.
     */
    public GroupBuyProductSpecDataInfo(int num, String sku, int is_product_groupon, String product_groupon_id) {
        this.num = num;
        this.sku = sku;
        this.is_product_groupon = is_product_groupon;
        this.product_groupon_id = product_groupon_id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public int getIs_product_groupon() {
        return is_product_groupon;
    }

    public void setIs_product_groupon(int is_product_groupon) {
        this.is_product_groupon = is_product_groupon;
    }

    public String getProduct_groupon_id() {
        return product_groupon_id;
    }

    public void setProduct_groupon_id(String product_groupon_id) {
        this.product_groupon_id = product_groupon_id;
    }

    @Override
    public String toString() {
        return "GroupBuyProductSpecDataInfo{" +
                "num=" + num +
                ", sku='" + sku + '\'' +
                ", is_product_groupon=" + is_product_groupon +
                ", product_groupon_id='" + product_groupon_id + '\'' +
                '}';
    }
}
