/*
 * Binds one conference venue per row: a rounded cover image cropped to fill and cached on disk,
 * the title, an intro and the price.
 */
package com.talveno.mall.module.home.features.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.module.home.features.bean.ConferenceListInfo;

/**
 * 类名：ConferenceListAdapter
 * 功能：会议列表适配器
 * 说明：
 */
public class ConferenceListAdapter extends BaseQuickAdapter<ConferenceListInfo.DataBean, BaseViewHolder> {

    public ConferenceListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Text fields are shown exactly as received from the item, with no currency sign added.
     */
    @Override
    protected void convert(final BaseViewHolder helper, ConferenceListInfo.DataBean item) {
        //封面
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(((RoundedImageView) helper.getView(R.id.item_cover)));
        //标题
        helper.setText(R.id.item_title, item.getTitle());
        //简介
        helper.setText(R.id.item_intro, item.getIntro());
        //价格
        helper.setText(R.id.item_price, item.getPrice());
    }
}
