package com.talveno.mall.module.category.bean;

/**
 * One line of the "spec" JSON list sent with an order or a cart request: the SKU and its quantity.
 */
public class ProductSpecDataInfo {

    private String sku;
    private int num;

    public ProductSpecDataInfo() {
    }

    public ProductSpecDataInfo(int num, String sku) {
        this.num = num;
        this.sku = sku;
    }
}
