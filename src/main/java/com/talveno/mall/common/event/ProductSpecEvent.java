/*
 * Carries the result of a product spec or quantity pick between screens as a plain mutable event.
 * Each constructor fills a different subset of fields and leaves the rest at null or 0, so a
 * receiver has to know which constructor produced the event before trusting a field.
 */
package com.talveno.mall.common.event;

import com.talveno.mall.common.enumerate.PickSpecType;

public class ProductSpecEvent {
    private PickSpecType type;
    private int count; // 购买数量
    private String price; // 价格
    private String spec; // 规格

    private String fromType;

    private String skuId; // sku ID

    private Integer[] specIndex;
    /**
     * Sets price and spec only, and type stays null here, so receivers that switch on getType must
     * handle null.
     */
    public ProductSpecEvent(String price, String spec){
        this.spec = spec;
        this.price = price;
    }

    /**
     * Sets count and type only, leaving price, spec, skuId and specIndex null.
     */
    public ProductSpecEvent(int count, PickSpecType type){
        this.count = count;
        this.type = type;
    }

    public ProductSpecEvent(PickSpecType type, String fromType){
        this.type = type;
        this.fromType = fromType;
    }

    /**
     * specIndex keeps the same array reference that was passed in, so later changes to that array
     * show through getSpecIndex.
     */
    public ProductSpecEvent(String price, String spec, String skuId, Integer[] specIndex, PickSpecType type){
        this.type = type;
        this.spec = spec;
        this.skuId = skuId;
        this.price = price;
        this.specIndex = specIndex;
    }

    public PickSpecType getType() {
        return type;
    }

    public void setType(PickSpecType type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public Integer[] getSpecIndex() {
        return specIndex;
    }

    public void setSpecIndexs(Integer[] specIndex) {
        this.specIndex = specIndex;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }
}
