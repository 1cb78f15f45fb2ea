/*
 * Binds each expired coupon to one row with its label, amount, unit, intro, validity range and a
 * description line. Unlike the available-coupon rows, no receive button is registered for clicks.
 */
package com.talveno.mall.module.mine.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.common.views.LabelView;
import com.talveno.mall.module.mine.bean.MineCouponListInfo;

public class MineExpiredCouponListAdapter extends BaseQuickAdapter<MineCouponListInfo.ListBean, BaseViewHolder> {

    public MineExpiredCouponListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineCouponListInfo.ListBean item) {
        LabelView labelView = helper.getView(R.id.item_label_view);
        labelView.setText(item.getClass_title());
        helper.setText(R.id.item_amount, item.getMoney());
        helper.setText(R.id.item_unit, item.getMoney_title());
        helper.setText(R.id.item_content, item.getIntro());
        helper.setText(R.id.item_time, item.getStart_time() + "—" + item.getEnd_time());
        // A null or empty description falls back to the intro text.
        helper.setText(R.id.item_intro, TextUtils.isEmpty(item.getDescription()) ? item.getIntro() : item.getDescription());
    }

}
