/*
 * Holds a favourited product's two identifiers, id and product_id, with its image, title, short
 * description and price, all as strings; the two ids are distinct fields and are not
 * interchangeable.
 */
package com.talveno.mall.module.mine.bean;

/**
 * One product in the user's favourites.
 */
public class CollectionProductListInfo {

    private String id;
    private String product_id;
    private String product_img;
    private String product_title;
    private String simple_desc;
    private String product_price;

    public String getId() {
        return id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_img() {
        return product_img;
    }

    public String getProduct_title() {
        return product_title;
    }

    public String getSimple_desc() {
        return simple_desc;
    }

    public String getProduct_price() {
        return product_price;
    }
}
