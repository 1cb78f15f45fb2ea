/*
 * Carries one chosen specification of a bargain product as four plain fields (the quantity, the
 * sku string, an int flag and the bargain id). The constructor fills them together, getters and
 * setters then read or replace them one at a time, and toString prints all four for logs.
 */
package com.talveno.mall.module.home.other.bean;

public class BargainProductSpecDataInfo {

    private int num;
    private String sku;
    private int is_product_bargain;
    private String product_bargain_id;

    /**
     * Arguments come in the order num, sku, flag, id and are stored as given with no checks, so
     * null Strings or any int values pass straight through.
     */
    public BargainProductSpecDataInfo(int num, String sku, int is_product_bargain, String product_bargain_id) {
        this.num = num;
        this.sku = sku;
        this.is_product_bargain = is_product_bargain;
        this.product_bargain_id = product_bargain_id;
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

    public int getIs_product_bargain() {
        return is_product_bargain;
    }

    public void setIs_product_bargain(int is_product_bargain) {
        this.is_product_bargain = is_product_bargain;
    }

    public String getProduct_bargain_id() {
        return product_bargain_id;
    }

    public void setProduct_bargain_id(String product_bargain_id) {
        this.product_bargain_id = product_bargain_id;
    }

    @Override
    public String toString() {
        return "BargainProductSpecDataInfo{" +
                "num=" + num +
                ", sku='" + sku + '\'' +
                ", is_product_bargain=" + is_product_bargain +
                ", product_bargain_id='" + product_bargain_id + '\'' +
                '}';
    }
}
