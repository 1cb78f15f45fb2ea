/*
 * Binds each product attribute to one row of the given layout, its title into item_title and its
 * value into item_content.
 */
package com.talveno.mall.module.category.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.category.bean.ProductDetailsInfo;

/**
 * 商品描述: one attribute per row, its name above its value.
 */
public class ProductDescListAdapter extends BaseQuickAdapter<ProductDetailsInfo.ProductBean.InfoBean.ProductAttrBean, BaseViewHolder> {

    /**
     * The layout passed in must contain views with ids item_title and item_content, since convert
     * writes into both.
     */
    public ProductDescListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductDetailsInfo.ProductBean.InfoBean.ProductAttrBean item) {
        helper.setText(R.id.item_title, item.getTitle());
        helper.setText(R.id.item_content, item.getValue());
    }
}
