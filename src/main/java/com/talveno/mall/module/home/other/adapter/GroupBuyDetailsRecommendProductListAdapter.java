package com.talveno.mall.module.home.other.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.module.home.other.bean.GroupBuyDetailsInfo;

/**
 * Binds recommended products on a group-buy detail page, each with a rounded cover, a title, the
 * price and the struck-through market price.
 */
public class GroupBuyDetailsRecommendProductListAdapter extends BaseQuickAdapter<GroupBuyDetailsInfo.GoodsBean, BaseViewHolder> {

    public GroupBuyDetailsRecommendProductListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBuyDetailsInfo.GoodsBean item) {
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((RoundedImageView) helper.getView(R.id.item_cover));

        helper.setText(R.id.item_title, item.getTitle());

        // Both prices get a "￥" prefix; for example, a getPgs_price of "99.00" shows as "￥99.00".
        helper.setText(R.id.item_price, "￥" + item.getPgs_price());
        helper.setText(R.id.item_original_price, "￥" + item.getMarket_price());

        ((TextView) helper.getView(R.id.item_original_price)).getPaint().setFlags(((TextView) helper.getView(R.id.item_original_price)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
