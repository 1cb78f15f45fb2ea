/*
 * Holds one product spec choice (a quantity, a sku and two qycg strings) as a mutable value that
 * the constructor sets in full and the setters change one field at a time.
 */
package com.talveno.mall.module.mine.bean;

public class EnterpriseProcurementProductSpecDataInfo {

    /**
     * Quantity is a primitive int, so it can never be null, unlike the three String fields.
     */
    private int num;
    private String sku;
    private String is_product_qycg;
    private String product_qycg_id;

    public EnterpriseProcurementProductSpecDataInfo(int num, String sku, String is_product_qycg, String product_qycg_id) {
        this.num = num;
        this.sku = sku;
        this.is_product_qycg = is_product_qycg;
        this.product_qycg_id = product_qycg_id;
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

    public String getIs_product_qycg() {
        return is_product_qycg;
    }

    public void setIs_product_qycg(String is_product_qycg) {
        this.is_product_qycg = is_product_qycg;
    }

    public String getProduct_qycg_id() {
        return product_qycg_id;
    }

    public void setProduct_qycg_id(String product_qycg_id) {
        this.product_qycg_id = product_qycg_id;
    }

    @Override
    public String toString() {
        // Prints all four fields and wraps the strings in single quotes, so a null sku shows as
        // sku='null'.
        return "EnterpriseProcurementProductSpecDataInfo{" +
                "num=" + num +
                ", sku='" + sku + '\'' +
                ", is_product_qycg='" + is_product_qycg + '\'' +
                ", product_qycg_id='" + product_qycg_id + '\'' +
                '}';
    }
}
