/*
 * Lists the products inside a group-buy order. Each row gets a Glide-loaded cover, title,
 * quantity, short description, price and a struck-through market price; no child click ids are
 * registered here.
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
import com.talveno.mall.module.home.other.bean.GroupBuyOrderDetailsInfo;

public class GroupBuyOrderDetailsProductListAdapter extends BaseQuickAdapter<GroupBuyOrderDetailsInfo.ListBean, BaseViewHolder> {
    public GroupBuyOrderDetailsProductListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBuyOrderDetailsInfo.ListBean item) {
        Glide.with(mContext)
                .load(item.getProduct_image())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(((ImageView) helper.getView(R.id.item_cover)));
        helper.setText(R.id.item_title, item.getProduct_title());
        // The quantity is shown with an x prefix, so a count of 3 reads x3.
        helper.setText(R.id.item_number, "x" + item.getProduct_num());
        // Falls back to the product title when the short description is null or empty.
        helper.setText(R.id.item_intro, TextUtils.isEmpty(item.getProduct_simple_desc()) ? item.getProduct_title() : item.getProduct_simple_desc());
        helper.setText(R.id.item_price, item.getProduct_price());
        // The market price is the struck-through figure; the flag is ORed in so the paint's other
        // flags survive.
        helper.setText(R.id.item_original_price, item.getProduct_market_price());
        ((TextView) helper.getView(R.id.item_original_price)).getPaint().setFlags(((TextView) helper.getView(R.id.item_original_price)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
