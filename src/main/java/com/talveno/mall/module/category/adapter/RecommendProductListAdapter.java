/*
 * Shows recommended products, each with a cropped cover, the title, an intro line and the price.
 * The intro falls back to the title when there is no description, and the unit is written as a
 * slash suffix when one is given.
 */
package com.talveno.mall.module.category.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.universal.bean.LikeProductListInfo;

/**
 * 商品推荐
 */

public class RecommendProductListAdapter extends BaseQuickAdapter<LikeProductListInfo, BaseViewHolder> {

    public RecommendProductListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeProductListInfo item) {
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.item_cover));

        helper.setText(R.id.item_title, item.getTitle());
        // With no simple description the title is shown twice, once as title and once as intro.
        helper.setText(R.id.item_intro, TextUtils.isEmpty(item.getSimple_desc()) ? item.getTitle() : item.getSimple_desc());
        helper.setText(R.id.item_price, item.getPrice());
        // E.g. unit "box" renders "/box"; an empty or null unit renders an empty string.
        helper.setText(R.id.item_unit, TextUtils.isEmpty(item.getUnit()) ? "" : "/" + item.getUnit());

    }

}
