/*
 * Holds an item's image and price with its spec, spec-data and SKU lists, reusing nested types of
 * ProductDetailsInfo, so code that reads those types there can read them here.
 */
package com.talveno.mall.module.universal.bean;

import com.talveno.mall.module.category.bean.ProductDetailsInfo;

import java.util.List;

public class AddCartListDataInfo {

    private String image;
    private String price;
    private List<ProductDetailsInfo.ProductBean.InfoBean.SpecBean> spec;
    private List<ProductDetailsInfo.ProductBean.SpecDataAllBean> spec_data_all;
    /**
     * Any change to these nested classes in ProductDetailsInfo changes this type too.
     */
    private List<ProductDetailsInfo.ProductBean.SkuListBean> sku_list;

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public List<ProductDetailsInfo.ProductBean.InfoBean.SpecBean> getSpec() {
        return spec;
    }

    public List<ProductDetailsInfo.ProductBean.SpecDataAllBean> getSpec_data_all() {
        return spec_data_all;
    }

    public List<ProductDetailsInfo.ProductBean.SkuListBean> getSku_list() {
        return sku_list;
    }
}
