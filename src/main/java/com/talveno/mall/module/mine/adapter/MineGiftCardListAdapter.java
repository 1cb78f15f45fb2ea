/*
 * Shows each gift card with its cover, an activation label, title and intro. A usage_state of "0"
 * marks an inactive card: its cover is drawn in grayscale and labelled "未激活" (not activated). Any
 * other value shows the normal cover labelled "已激活" (activated). Both branches set the cover and
 * the label, so a recycled row never keeps the other state's look.
 */
package com.talveno.mall.module.mine.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.common.views.LabelView;
import com.talveno.mall.module.mine.bean.MineGiftCardListInfo;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

public class MineGiftCardListAdapter extends BaseQuickAdapter<MineGiftCardListInfo.ListBean, BaseViewHolder> {

    public MineGiftCardListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineGiftCardListInfo.ListBean item) {
        if (item.getUsage_state().equals("0")) {
            Glide.with(mContext)
                    .load(item.getImage())
                    .apply(RequestOptions.bitmapTransform(new GrayscaleTransformation()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((RoundedImageView) helper.getView(R.id.item_cover));
            LabelView labelView = helper.getView(R.id.item_label_view);
            labelView.setText("未激活");
        } else {
            // Neither branch applies centerCrop, so the cover's scaling follows the view's own
            // scale type.
            Glide.with(mContext)
                    .load(item.getImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((RoundedImageView) helper.getView(R.id.item_cover));
            LabelView labelView = helper.getView(R.id.item_label_view);
            labelView.setText("已激活");
        }
        helper.setText(R.id.item_title, item.getTitle());
        helper.setText(R.id.item_intro, item.getIntro());
    }

}
