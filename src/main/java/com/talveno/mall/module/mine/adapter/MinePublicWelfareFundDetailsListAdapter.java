/*
 * Binds one activity card per entry: Glide loads the attachment image center-cropped into the
 * rounded cover view, then title, start time, sign-up count and address are written as text. No
 * click targets are registered here.
 */
package com.talveno.mall.module.mine.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.MinePublicWelfareFundDetailsInfo;

public class MinePublicWelfareFundDetailsListAdapter extends BaseQuickAdapter<MinePublicWelfareFundDetailsInfo.ListBean, BaseViewHolder> {
    public MinePublicWelfareFundDetailsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MinePublicWelfareFundDetailsInfo.ListBean item) {
        Glide.with(mContext)
                .load(item.getAttachment())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((RoundedImageView) helper.getView(R.id.item_cover));

        helper.setText(R.id.item_title, item.getTitle());
        helper.setText(R.id.item_activity_time, "活动时间：" + item.getStart_time());
        // The count is placed before the suffix, so a count of 12 shows as "12人报名"; the start time
        // is likewise prefixed with the "活动时间：" label.
        helper.setText(R.id.item_sign_up_number, item.getNumber_register() + "人报名");
        helper.setText(R.id.item_activity_address, item.getAddress());
    }
}
