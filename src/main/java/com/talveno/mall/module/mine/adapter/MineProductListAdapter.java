/*
 * Binds one product row per entry: Glide loads the cover center-cropped and caches it on disk,
 * then title, short description, price and unit are written as text. The add-to-cart button is
 * registered as a child click, so taps reach the adapter's item-child click listener set by the
 * hosting screen rather than being handled here.
 */
package com.talveno.mall.module.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.MineDataInfo;

public class MineProductListAdapter extends BaseQuickAdapter<MineDataInfo.ListBean, BaseViewHolder> {

    public MineProductListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineDataInfo.ListBean item) {
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.item_cover));

        helper.setText(R.id.item_title, item.getTitle());
        // TextUtils.isEmpty treats null and "" alike, so a product with no short description
        // repeats its title instead of leaving the line blank.
        helper.setText(R.id.item_intro, TextUtils.isEmpty(item.getSimple_desc()) ? item.getTitle() : item.getSimple_desc());
        helper.setText(R.id.item_price, item.getPrice());
        helper.setText(R.id.item_unit, TextUtils.isEmpty(item.getUnit()) ? "" : "/" + item.getUnit());

        helper.addOnClickListener(R.id.item_add_cart);
    }
}
