/*
 * Binds one product of a group-buy order into a list row: cover image, title, a spec summary that
 * falls back to the short description, current price, struck-through market price and a status
 * label. The status text comes from the constructor, so every row of one adapter shows the same
 * label.
 */
package com.talveno.mall.module.mine.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.MineGroupBuyOrderListInfo;

/**
 * 我的-拼团订单-商品列表
 */
public class MineGroupBuyOrderProductListAdapter extends BaseQuickAdapter<MineGroupBuyOrderListInfo.ListBean, BaseViewHolder> {

    /**
     * Fixed for the adapter's lifetime; there is no setter, so a different status needs a new
     * adapter.
     */
    private String statusTitle;

    MineGroupBuyOrderProductListAdapter(int layoutResId, String statusTitle) {
        super(layoutResId);
        this.statusTitle = statusTitle;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineGroupBuyOrderListInfo.ListBean item) {
        Glide.with(mContext).load(item.getProduct_image()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.item_cover));
        helper.setText(R.id.item_title, item.getProduct_title());
        // Each spec value is followed by two tabs, e.g. "Red" and "XL" give "Red\t\tXL\t\t"; with
        // no specs the builder stays empty and the short description is shown instead.
        StringBuilder product_spec = new StringBuilder();
        for (MineGroupBuyOrderListInfo.ListBean.ProductSpecBean spec : item.getProduct_spec()) {
            product_spec.append(spec.getSpec_value_title());
            product_spec.append("\t\t");
        }
        helper.setText(R.id.item_intro, TextUtils.isEmpty(product_spec) ? item.getProduct_simple_desc() : product_spec);
        helper.setText(R.id.item_price, item.getProduct_price());
        helper.setText(R.id.item_original_price, item.getProduct_market_price());
        TextView textViewLineThrough = helper.getView(R.id.item_original_price);
        // OR-ing keeps the paint's other flags, and repeating it on a recycled row changes
        // nothing.
        textViewLineThrough.getPaint().setFlags(textViewLineThrough.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
        helper.setText(R.id.item_status, statusTitle);
    }
}
