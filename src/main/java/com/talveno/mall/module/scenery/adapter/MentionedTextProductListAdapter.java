/*
 * Binds each SceneryDetailsInfo.ProImageBean into a product row with cover, title, intro, price,
 * unit and an add-to-cart button.
 */
package com.talveno.mall.module.scenery.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.scenery.bean.SceneryDetailsInfo;

public class MentionedTextProductListAdapter extends BaseQuickAdapter<SceneryDetailsInfo.ProImageBean, BaseViewHolder> {

    public MentionedTextProductListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SceneryDetailsInfo.ProImageBean item) {
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.item_cover));

        helper.setText(R.id.item_title, item.getTitle());
        // A null or empty short description falls back to the title.
        helper.setText(R.id.item_intro, TextUtils.isEmpty(item.getSimple_desc()) ? item.getTitle() : item.getSimple_desc());
        helper.setText(R.id.item_price, item.getPrice());
        // A unit of "kg" becomes "/kg" after the price, and a null or empty unit gives an empty
        // string.
        helper.setText(R.id.item_unit, TextUtils.isEmpty(item.getUnit()) ? "" : "/" + item.getUnit());


        // Taps here go to the adapter's item-child click listener, not its item click listener.
        helper.addOnClickListener(R.id.item_add_cart);
    }
}
