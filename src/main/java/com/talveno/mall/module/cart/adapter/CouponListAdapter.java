/*
 * Binds the user's coupons from settlement data into rows. Each row shows a label with the coupon
 * class, the amount and its unit text, the intro, a validity range and a description line.
 */
package com.talveno.mall.module.cart.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.common.views.LabelView;
import com.talveno.mall.module.universal.bean.SettlementDataInfo;

public class CouponListAdapter extends BaseQuickAdapter<SettlementDataInfo.GetUserCouponBean, BaseViewHolder> {
    public CouponListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettlementDataInfo.GetUserCouponBean item) {
        LabelView labelView = helper.getView(R.id.item_label_view);
        labelView.setText(item.getClass_title());
        helper.setText(R.id.item_amount,item.getMoney());
        helper.setText(R.id.item_unit,item.getMoney_title());
        helper.setText(R.id.item_content,item.getIntro());
        // Start and end are joined with an em dash exactly as given, with no date formatting.
        helper.setText(R.id.item_time,item.getStart_time()+"—"+item.getEnd_time());
        // When the description is null or empty the intro fills this line too, so it then appears
        // twice in the row.
        helper.setText(R.id.item_intro, TextUtils.isEmpty(item.getDescription())? item.getIntro():item.getDescription());
    }
}
