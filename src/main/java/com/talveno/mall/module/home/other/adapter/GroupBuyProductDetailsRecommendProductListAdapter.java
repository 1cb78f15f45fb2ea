/*
 * Binds recommended products on a group-buy product detail screen: a Glide cover, the title, and
 * group and market prices prefixed with the yuan sign, with the market price struck through. The
 * start-group button is registered as a child click, so the hosting screen's item-child click
 * listener receives taps on it.
 */
package com.talveno.mall.module.home.other.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.category.bean.ProductDetailsInfo;

public class GroupBuyProductDetailsRecommendProductListAdapter extends BaseQuickAdapter<ProductDetailsInfo.GoodsBean, BaseViewHolder> {
    public GroupBuyProductDetailsRecommendProductListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductDetailsInfo.GoodsBean item) {
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(((ImageView) helper.getView(R.id.item_cover)));
        helper.setText(R.id.item_title, item.getTitle());
        // The yuan sign is prepended in code, so a price of 99 shows as ￥99.
        helper.setText(R.id.item_price, "￥" + item.getPgs_price());
        helper.setText(R.id.item_original_price, "￥" + item.getMarket_price());
        ((TextView) helper.getView(R.id.item_original_price)).getPaint().setFlags(((TextView) helper.getView(R.id.item_original_price)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        helper.addOnClickListener(R.id.item_start_group);
    }
}
