/*
 * Binds one coupon per row: a label with the coupon class, the amount and its unit, a summary, the
 * validity period and a description.
 */
package com.talveno.mall.module.home.features.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.common.views.LabelView;
import com.talveno.mall.module.home.features.bean.AccommodationDestineRoomInfo;

public class AccommodationCouponListAdapter extends BaseQuickAdapter<AccommodationDestineRoomInfo.CouponBean, BaseViewHolder> {

    public AccommodationCouponListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccommodationDestineRoomInfo.CouponBean item) {
        LabelView labelView = helper.getView(R.id.item_label_view);
        labelView.setText(item.getClass_title());

        //金额
        helper.setText(R.id.item_amount, item.getMoney());
        //单位
        helper.setText(R.id.item_unit, item.getMoney_title());
        //简介
        helper.setText(R.id.item_content, item.getIntro());
        //时间
        helper.setText(R.id.item_time, item.getStart_time() + "—" + item.getEnd_time());
        //描述
        helper.setText(R.id.item_intro, TextUtils.isEmpty(item.getDescription()) ? item.getIntro() : item.getDescription());
    }
}
