/*
 * Binds the user's red packets from settlement data into rows. Each row shows a class label,
 * title, amount and unit text, a validity range and a description line.
 */
package com.talveno.mall.module.cart.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.common.views.LabelView;
import com.talveno.mall.module.universal.bean.SettlementDataInfo;

public class RedEnvelopeListAdapter extends BaseQuickAdapter<SettlementDataInfo.GetUserRedPackBean, BaseViewHolder> {
    public RedEnvelopeListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettlementDataInfo.GetUserRedPackBean item) {
        LabelView labelView = helper.getView(R.id.item_label_view);
        labelView.setText(item.getClass_title());
        helper.setText(R.id.item_title,item.getTitle());
        helper.setText(R.id.item_amount,item.getMoney());
        helper.setText(R.id.item_unit,item.getMoney_title());
        // The range is the raw start and end strings joined by an em dash.
        helper.setText(R.id.item_time,item.getStart_time()+"—"+item.getEnd_time());
        // When the description is null or empty this line falls back to the title, so the title
        // then shows twice in the row.
        helper.setText(R.id.item_intro, TextUtils.isEmpty(item.getDescription())? item.getTitle():item.getDescription());
    }
}
