/*
 * Binds each product of the settlement data's list into an order-confirmation row with cover
 * image, title, quantity, spec text and price.
 */
package com.talveno.mall.module.cart.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.universal.bean.SettlementDataInfo;

public class ConfirmOrderProductListAdapter extends BaseQuickAdapter<SettlementDataInfo.ListBean, BaseViewHolder> {
    public ConfirmOrderProductListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettlementDataInfo.ListBean item) {
        Glide.with(mContext)
                .load(item.getProduct_image())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.item_cover));
        helper.setText(R.id.item_title,item.getProduct_title());
        // The quantity gets a leading x, so 2 shows as "x2".
        helper.setText(R.id.item_number,"x"+item.getProduct_num());
        // The spec text is shown when present; the short description is used only when the spec is
        // null or empty.
        helper.setText(R.id.item_intro,TextUtils.isEmpty(item.getSpec_with_num())?item.getProduct_simple_desc():item.getSpec_with_num());
        helper.setText(R.id.item_price,item.getProduct_price());

    }
}
