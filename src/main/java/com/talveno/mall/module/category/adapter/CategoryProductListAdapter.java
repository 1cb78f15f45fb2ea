/*
 * Fills each product row of a category listing with a cropped cover, a presale badge, the title, a
 * short description, and the price with an optional unit. Taps on the add-to-cart button go to the
 * adapter's child-click listener rather than the row click.
 */
package com.talveno.mall.module.category.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.category.bean.CategoryProductListInfo;

/**
 * 分类
 */

public class CategoryProductListAdapter extends BaseQuickAdapter<CategoryProductListInfo, BaseViewHolder> {

    public CategoryProductListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryProductListInfo item) {
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.item_cover));

        // Only an is_presale of exactly "0" hides the badge; any other string shows it. GONE also
        // frees the badge's space.
        helper.getView(R.id.item_pre_sale_tips).setVisibility(item.getIs_presale().equals("0") ? View.GONE : View.VISIBLE);

        helper.setText(R.id.item_title, item.getTitle());
        // An empty simple description falls back to the title, so the intro line is never left
        // blank.
        helper.setText(R.id.item_intro, TextUtils.isEmpty(item.getSimple_desc()) ? item.getTitle() : item.getSimple_desc());


        helper.setText(R.id.item_price, item.getPrice());
        // A unit becomes a slash suffix, e.g. unit "500g" shows "/500g" after the price; an empty
        // unit shows nothing.
        helper.setText(R.id.item_unit, TextUtils.isEmpty(item.getUnit()) ? "" : "/" + item.getUnit());

        helper.addOnClickListener(R.id.item_add_cart);
    }

}
