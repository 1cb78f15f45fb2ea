/*
 * Fills each product card with its cover image, title, short description, price and unit, and
 * exposes its add-to-cart button as a child click.
 */
package com.talveno.mall.module.home.main.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.home.main.bean.HomeProductListInfo;

/**
 * 功能：首页 - 列表 adapter
 */
public class HomeProductListAdapter extends BaseQuickAdapter<HomeProductListInfo, BaseViewHolder> {


    public HomeProductListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeProductListInfo item) {
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.item_cover));
        helper.setText(R.id.item_title, item.getTitle());
        // An empty short description falls back to the title, so the intro line repeats the title
        // instead of staying blank.
        helper.setText(R.id.item_intro, TextUtils.isEmpty(item.getSimple_desc()) ? item.getTitle() : item.getSimple_desc());
        helper.setText(R.id.item_price, item.getPrice());
        // A unit such as kg is shown as /kg after the price; an empty unit leaves this text empty.
        helper.setText(R.id.item_unit, TextUtils.isEmpty(item.getUnit()) ? "" : "/" +item.getUnit());
        // Registers the button so its taps reach the adapter's item-child-click listener instead
        // of the row click.
        helper.addOnClickListener(R.id.item_add_cart);
    }
}
