/*
 * Binds cart entries into read-only rows showing cover, title, spec, price and unit. Unlike the
 * main cart adapter, there is no checkbox, no quantity control and no click hook.
 */
package com.talveno.mall.module.cart.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.cart.bean.CartListInfo;

import java.util.List;

public class ExpiredCartListAdapter extends BaseQuickAdapter<CartListInfo, BaseViewHolder> {
    public ExpiredCartListAdapter(int layoutResId, List<CartListInfo> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CartListInfo item) {
        // Glide caches both the source image and the center-cropped cover on disk.
        Glide.with(mContext)
                .load(item.getProduct_image())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.item_cover));
        helper.setText(R.id.item_title,item.getProduct_title());
        // The spec text is shown when present; otherwise the short description.
        helper.setText(R.id.item_spec, TextUtils.isEmpty(item.getSpec_with_num())? item.getProduct_simple_desc():item.getSpec_with_num());
        helper.setText(R.id.item_price,item.getProduct_price());
        // Same unit rule as the cart: "/" plus the unit, or an empty string.
        helper.setText(R.id.item_unit,TextUtils.isEmpty(item.getUnit())?"":"/"+item.getUnit());
    }
}
