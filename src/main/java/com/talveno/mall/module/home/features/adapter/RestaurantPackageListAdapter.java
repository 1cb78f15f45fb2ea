/*
 * Binds each set-meal entry of a restaurant's details into one list row: Glide loads the entry's
 * image center-cropped into the rounded cover view, caching both the original and the transformed
 * image on disk, then title, intro, price and underlined price are set as text and the underlined
 * price is drawn struck through.
 */
package com.talveno.mall.module.home.features.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.module.home.features.bean.RestaurantDetailsInfo;

public class RestaurantPackageListAdapter extends BaseQuickAdapter<RestaurantDetailsInfo.SetmealBean, BaseViewHolder> {
    public RestaurantPackageListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantDetailsInfo.SetmealBean item) {
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((RoundedImageView) helper.getView(R.id.item_cover));
        helper.setText(R.id.item_title,item.getTitle());
        helper.setText(R.id.item_intro,item.getIntro());
        helper.setText(R.id.item_price,item.getPrice());
        // The original price is set as text before its paint flags change, because the flags only
        // alter how that text is drawn.
        helper.setText(R.id.item_original_price,item.getUnderline_price());
        TextView itemOriginalPrice = helper.getView(R.id.item_original_price);
        // The strike-through is added to the existing flag set; setting it on every bind
        // keeps reused rows struck through.
        itemOriginalPrice.getPaint().setFlags(itemOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
