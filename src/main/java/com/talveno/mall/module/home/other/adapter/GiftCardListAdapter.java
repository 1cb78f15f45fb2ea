/*
 * Binds each home-page gift card into a row with a center-cropped rounded cover image, a title and
 * an intro.
 */
package com.talveno.mall.module.home.other.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.module.home.other.bean.HomeGiftCardListInfo;

/**
 * The item type is the info class itself rather than a nested bean, so one list element
 * corresponds to one card.
 */
public class GiftCardListAdapter extends BaseQuickAdapter<HomeGiftCardListInfo, BaseViewHolder> {

    public GiftCardListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGiftCardListInfo item) {
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((RoundedImageView) helper.getView(R.id.item_cover));

        helper.setText(R.id.item_title, item.getTitle());
        helper.setText(R.id.item_intro, item.getIntro());
    }
}
