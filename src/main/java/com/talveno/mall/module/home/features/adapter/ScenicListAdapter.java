/*
 * Binds each entry into one list row: Glide loads its image center-cropped into the rounded cover
 * view, caching original and transformed copies on disk, and the title, intro and adult price are
 * written as text.
 */
package com.talveno.mall.module.home.features.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.module.home.features.bean.ScenicListInfo;

public class ScenicListAdapter extends BaseQuickAdapter<ScenicListInfo.DataBean, BaseViewHolder> {
    public ScenicListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScenicListInfo.DataBean item) {
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((RoundedImageView) helper.getView(R.id.item_cover));
        helper.setText(R.id.item_title, item.getTitle());
        helper.setText(R.id.item_intro, item.getIntro());
        // Only the adult price goes into the price field; no other price of the entry is bound.
        helper.setText(R.id.item_price, item.getAdult_price());
    }
}
