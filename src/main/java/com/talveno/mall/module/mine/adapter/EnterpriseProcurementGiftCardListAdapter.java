/*
 * Binds each enterprise-procurement gift card to a row showing its cover image, its title and its
 * intro text. The image is loaded asynchronously by Glide into the rounded cover view,
 * center-cropped and cached on disk.
 */
package com.talveno.mall.module.mine.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.EnterpriseProcurementGiftCardListInfo;

public class EnterpriseProcurementGiftCardListAdapter extends BaseQuickAdapter<EnterpriseProcurementGiftCardListInfo.ListBean, BaseViewHolder> {

    public EnterpriseProcurementGiftCardListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, EnterpriseProcurementGiftCardListInfo.ListBean item) {

        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((RoundedImageView) helper.getView(R.id.item_cover));

        helper.setText(R.id.item_title, item.getTitle());
        // Unlike the procurement product list, there is no fallback here, so an empty intro leaves
        // the intro line blank.
        helper.setText(R.id.item_intro, item.getIntro());
    }
}
