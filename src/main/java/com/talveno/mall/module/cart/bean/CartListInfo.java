/*
 * Holds one cart row: product and SKU ids, flash-sale marker and id, image, title, spec text,
 * description, price, unit, quantity and SKU stock, plus a local checked flag. Only the quantity
 * and the checked flag have setters, so they are the parts of a row code can change after it is
 * filled.
 */
package com.talveno.mall.module.cart.bean;

public class CartListInfo {

    private String id;
    private String product_id;
    private String sku_id;
    private String is_product_flash_sale;
    private String product_flash_sale_id;
    private String product_image;
    private String product_title;
    private String spec_with_num;
    private String product_simple_desc;
    private String product_price;
    private String unit;
    /**
     * The only numeric field; price and stock are strings and need parsing before any arithmetic
     * with it.
     */
    private int product_num;
    private String sku_storage;
    // Local check state of the row, not sent by the server.
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getSku_id() {
        return sku_id;
    }

    public String getIs_product_flash_sale() {
        return is_product_flash_sale;
    }

    public String getProduct_flash_sale_id() {
        return product_flash_sale_id;
    }

    public String getProduct_image() {
        return product_image;
    }

    public String getProduct_title() {
        return product_title;
    }

    public String getSpec_with_num() {
        return spec_with_num;
    }

    public String getProduct_simple_desc() {
        return product_simple_desc;
    }

    public String getProduct_price() {
        return product_price;
    }

    public String getUnit() {
        return unit;
    }

    public int getProduct_num() {
        return product_num;
    }

    /**
     * Changes only this object; nothing here sends the new quantity anywhere.
     */
    public void setProduct_num(int product_num) {
        this.product_num = product_num;
    }

    public String getSku_storage() {
        return sku_storage;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
