/*
 * Shows the products that are suggested together with the current product. Each row has a cropped
 * cover, the title, an intro that falls back to the title, and the price with an optional unit
 * suffix.
 */
package com.talveno.mall.module.category.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.category.bean.ProductDetailsInfo;

/**
 * 心动搭配
 */

public class HeartMatchListAdapter extends BaseQuickAdapter<ProductDetailsInfo.ProductCollocationBean, BaseViewHolder> {

    public HeartMatchListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductDetailsInfo.ProductCollocationBean item) {
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.item_cover));

        helper.setText(R.id.item_title, item.getTitle());
        // If the simple description is empty, the title is repeated here so the line has text.
        helper.setText(R.id.item_intro, TextUtils.isEmpty(item.getSimple_desc()) ? item.getTitle() : item.getSimple_desc());

        helper.setText(R.id.item_price,item.getPrice());
        // Example: price "9.90" with unit "bag" reads "9.90" then "/bag"; with no unit the suffix
        // is an empty string.
        helper.setText(R.id.item_unit, TextUtils.isEmpty(item.getUnit()) ? "" : "/" + item.getUnit());

    }

}
