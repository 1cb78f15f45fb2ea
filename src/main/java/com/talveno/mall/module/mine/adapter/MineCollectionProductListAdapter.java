/*
 * Fills each favourited product row with a cropped product image, the title, a short description
 * and the price. Glide loads the image and keeps both source and transformed copies in its disk
 * cache (DiskCacheStrategy.ALL), so scrolling back to a row can reuse them.
 */
package com.talveno.mall.module.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.CollectionProductListInfo;

public class MineCollectionProductListAdapter extends BaseQuickAdapter<CollectionProductListInfo, BaseViewHolder> {

    public MineCollectionProductListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionProductListInfo item) {
        // Binding into a recycled view makes Glide cancel that view's earlier request, so an image
        // from a previous row cannot land here late.
        Glide.with(mContext)
                .load(item.getProduct_img())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.item_image));
        helper.setText(R.id.item_title, item.getProduct_title());
        // A null or empty simple description falls back to the product title.
        helper.setText(R.id.item_intro, TextUtils.isEmpty(item.getSimple_desc()) ? item.getProduct_title() : item.getSimple_desc());
        helper.setText(R.id.item_price, item.getProduct_price());

    }

}
