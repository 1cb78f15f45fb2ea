/*
 * Holds one product in a category list: id, image, presale flag, title, short description, price
 * and unit, all strings behind getters.
 */
package com.talveno.mall.module.category.bean;

public class CategoryProductListInfo {

    private String id;
    private String image;
    /**
     * Kept as a String, so code testing it compares text rather than a boolean.
     */
    private String is_presale;
    private String title;
    private String simple_desc;
    private String price;
    private String unit;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getIs_presale() {
        return is_presale;
    }

    public String getTitle() {
        return title;
    }

    public String getSimple_desc() {
        return simple_desc;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }
}
