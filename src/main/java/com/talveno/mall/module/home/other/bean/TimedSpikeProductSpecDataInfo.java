/*
 * Carries one chosen specification of a flash-sale product as four plain fields (the sku string,
 * the quantity, an int flag and the flash-sale id). The constructor fills them together, getters
 * and setters then read or replace them one at a time, and toString prints them in field order
 * with sku first.
 */
package com.talveno.mall.module.home.other.bean;

public class TimedSpikeProductSpecDataInfo {

    private String sku;
    private int num;
    private int is_product_flash_sale;
    private String product_flash_sale_id;

    /**
     * num comes before sku here although sku is declared first. Values are stored as given with no
     * checks, so null Strings or any int values pass through.
     */
    public TimedSpikeProductSpecDataInfo(int num, String sku, int is_product_flash_sale, String product_flash_sale_id) {
        this.num = num;
        this.sku = sku;
        this.is_product_flash_sale = is_product_flash_sale;
        this.product_flash_sale_id = product_flash_sale_id;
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

    public int getIs_product_flash_sale() {
        return is_product_flash_sale;
    }

    public void setIs_product_flash_sale(int is_product_flash_sale) {
        this.is_product_flash_sale = is_product_flash_sale;
    }

    public String getProduct_flash_sale_id() {
        return product_flash_sale_id;
    }

    public void setProduct_flash_sale_id(String product_flash_sale_id) {
        this.product_flash_sale_id = product_flash_sale_id;
    }

    @Override
    public String toString() {
        return "TimedSpikeProductSpecDataInfo{" +
                "sku='" + sku + '\'' +
                ", num=" + num +
                ", is_product_flash_sale='" + is_product_flash_sale + '\'' +
                ", product_flash_sale_id='" + product_flash_sale_id + '\'' +
                '}';
    }
}
