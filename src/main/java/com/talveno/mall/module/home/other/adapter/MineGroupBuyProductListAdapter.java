/*
 * Binds the products nested inside one of the user's group-buy records. Every row shares the
 * status title passed to the constructor, so all products of a record show the same status,
 * alongside a Glide cover, title, description, price and struck-through market price.
 */
package com.talveno.mall.module.home.other.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.home.other.bean.MineGroupListInfo;

public class MineGroupBuyProductListAdapter extends BaseQuickAdapter<MineGroupListInfo.ListBean, BaseViewHolder> {
    private String statusTitle;

    /**
     * Package-private, so only code in this package, such as the record list adapter, can create
     * it and hand over the record's status title.
     */
    MineGroupBuyProductListAdapter(int layoutResId, String statusTitle) {
        super(layoutResId);
        this.statusTitle = statusTitle;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineGroupListInfo.ListBean item) {
        Glide.with(mContext)
                .load(item.getProduct_image())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(((ImageView) helper.getView(R.id.item_cover)));
        helper.setText(R.id.item_title, item.getProduct_title());
        // Uses the title when the short description is null or empty.
        helper.setText(R.id.item_intro, TextUtils.isEmpty(item.getProduct_simple_desc()) ? item.getProduct_title() : item.getProduct_simple_desc());
        helper.setText(R.id.item_price, item.getProduct_price());
        helper.setText(R.id.item_original_price, item.getProduct_market_price());
        ((TextView) helper.getView(R.id.item_original_price)).getPaint().setFlags(((TextView) helper.getView(R.id.item_original_price)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.item_status, statusTitle);
    }
}
