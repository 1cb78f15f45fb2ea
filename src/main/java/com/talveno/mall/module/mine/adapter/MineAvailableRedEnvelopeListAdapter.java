/*
 * Binds each usable red envelope to one list row, filling its label, title, amount, unit, validity
 * range and a description line, and exposing the receive button as a child click. Every field is
 * set on each convert call, so a recycled row shows only the current envelope's data.
 */
package com.talveno.mall.module.mine.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.common.views.LabelView;
import com.talveno.mall.module.mine.bean.MineRedEnvelopeListInfo;

public class MineAvailableRedEnvelopeListAdapter extends BaseQuickAdapter<MineRedEnvelopeListInfo.UseListBean, BaseViewHolder> {

    public MineAvailableRedEnvelopeListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineRedEnvelopeListInfo.UseListBean item) {
        LabelView labelView = helper.getView(R.id.item_label_view);
        labelView.setText(item.getClass_title());
        helper.setText(R.id.item_title, item.getTitle());
        helper.setText(R.id.item_amount, item.getMoney());
        helper.setText(R.id.item_unit, item.getMoney_title());
        helper.setText(R.id.item_time, item.getStart_time() + "—" + item.getEnd_time());
        // A null or empty description falls back to the title, not the intro as in the coupon
        // rows, because this item type is shown by its title.
        helper.setText(R.id.item_intro, TextUtils.isEmpty(item.getDescription()) ? item.getTitle() : item.getDescription());
        // Taps on item_receive go to the item-child click listener that the owning screen
        // registers on this adapter.
        helper.addOnClickListener(R.id.item_receive);
    }

}
