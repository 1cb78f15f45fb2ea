/*
 * Binds each SceneryDetailsInfo.ProImageBean into a row with a rounded cover image, a title and a
 * short description. The base adapter holds the list and calls convert for each row.
 */
package com.talveno.mall.module.scenery.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.module.scenery.bean.SceneryDetailsInfo;

public class MentionedTextGiftCardListAdapter extends BaseQuickAdapter<SceneryDetailsInfo.ProImageBean, BaseViewHolder> {

    public MentionedTextGiftCardListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SceneryDetailsInfo.ProImageBean item) {
        // Unlike the avatar lists, this load gives no placeholder or error drawable. The view
        // under item_cover must be a RoundedImageView for the cast to succeed.
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((RoundedImageView) helper.getView(R.id.item_cover));

        helper.setText(R.id.item_title, item.getTitle());

        helper.setText(R.id.item_intro, item.getSimple_desc());
    }
}
