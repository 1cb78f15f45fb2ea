/*
 * Binds new products with a Glide cover, title, description, price and unit. The add-to-cart
 * button is registered as a child click for the hosting screen.
 */
package com.talveno.mall.module.home.other.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.home.other.bean.NewProductListInfo;

public class NewProductListAdapter extends BaseQuickAdapter<NewProductListInfo, BaseViewHolder> {
    public NewProductListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewProductListInfo item) {
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(((ImageView) helper.getView(R.id.item_cover)));
        helper.setText(R.id.item_title, item.getTitle());
        // A null or empty short description falls back to the title.
        helper.setText(R.id.item_intro, TextUtils.isEmpty(item.getSimple_desc()) ? item.getTitle() : item.getSimple_desc());
        helper.setText(R.id.item_price, item.getPrice());
        // A unit gets a slash prefix, so kg shows as /kg. With no unit the view is set to an empty
        // string, so a recycled row shows no old unit.
        helper.setText(R.id.item_unit, TextUtils.isEmpty(item.getUnit()) ? "" : "/" + item.getUnit());
        helper.addOnClickListener(R.id.item_add_cart);
    }
}
