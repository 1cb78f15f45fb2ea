/*
 * Binds each SceneryDetailsInfo.ProImageBean into a row with a rounded cover, title, short
 * description and price. This is the same row shape as the gift card list plus a price field, and
 * the base adapter calls convert once per bound row.
 */
package com.talveno.mall.module.scenery.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.module.scenery.bean.SceneryDetailsInfo;

public class MentionedTextHotelListAdapter extends BaseQuickAdapter<SceneryDetailsInfo.ProImageBean, BaseViewHolder> {

    public MentionedTextHotelListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SceneryDetailsInfo.ProImageBean item) {
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((RoundedImageView) helper.getView(R.id.item_cover));

        helper.setText(R.id.item_title, item.getTitle());

        helper.setText(R.id.item_intro, item.getSimple_desc());

        // The price is written exactly as the bean returns it, with no unit or formatting added.
        helper.setText(R.id.item_price, item.getPrice());
    }
}
