/*
 * Binds one meeting room per row: cover image, title, description, price, and the original price
 * drawn with a strike-through line.
 */
package com.talveno.mall.module.home.features.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.module.home.features.bean.ConferenceDetailsInfo;

/**
 * 类名：ConferenceRoomListAdapter
 * 功能：会议室列表适配器
 * 说明：
 */
public class ConferenceRoomListAdapter extends BaseQuickAdapter<ConferenceDetailsInfo.RListBean, BaseViewHolder> {

    public ConferenceRoomListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConferenceDetailsInfo.RListBean item) {
        //房间封面
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(((RoundedImageView) helper.getView(R.id.item_cover)));
        //房间标题
        helper.setText(R.id.item_title, item.getTitle());
        //房间描述
        helper.setText(R.id.item_intro, item.getIntro());

        //房间价格
        helper.setText(R.id.item_price, item.getPrice());
        //房间原价
        helper.setText(R.id.item_original_price, item.getUnderline_price());
        ((TextView) helper.getView(R.id.item_original_price)).getPaint().setFlags(((TextView) helper.getView(R.id.item_original_price)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
