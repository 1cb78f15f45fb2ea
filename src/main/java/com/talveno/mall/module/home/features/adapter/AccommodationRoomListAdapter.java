/*
 * Binds one room of a hotel per row: cover image, title, intro, current price, and the original
 * price shown struck through.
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
import com.talveno.mall.module.home.features.bean.AccommodationDetailsInfo;

public class AccommodationRoomListAdapter extends BaseQuickAdapter<AccommodationDetailsInfo.RoomBean, BaseViewHolder> {

    public AccommodationRoomListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccommodationDetailsInfo.RoomBean item) {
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
        //原价
        helper.setText(R.id.item_original_price, item.getUnderline_price());
        ((TextView) helper.getView(R.id.item_original_price)).getPaint().setFlags(((TextView) helper.getView(R.id.item_original_price)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
