/*
 * Binds each usable coupon to one list row, filling its label, amount, unit, intro, validity range
 * and a description line, and exposing the receive button as a child click. BaseQuickAdapter calls
 * convert for every row it binds, so each field is set from the current item and nothing carries
 * over between recycled rows.
 */
package com.talveno.mall.module.mine.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.common.views.LabelView;
import com.talveno.mall.module.mine.bean.MineCouponListInfo;

public class MineAvailableCouponListAdapter extends BaseQuickAdapter<MineCouponListInfo.UseListBean, BaseViewHolder> {

    public MineAvailableCouponListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineCouponListInfo.UseListBean item) {
        LabelView labelView = helper.getView(R.id.item_label_view);
        labelView.setText(item.getClass_title());
        helper.setText(R.id.item_amount, item.getMoney());
        helper.setText(R.id.item_unit, item.getMoney_title());
        helper.setText(R.id.item_content, item.getIntro());
        helper.setText(R.id.item_time, item.getStart_time() + "—" + item.getEnd_time());
        // A null or empty description falls back to the intro, so a coupon with no description
        // still shows a line of text here.
        helper.setText(R.id.item_intro, TextUtils.isEmpty(item.getDescription()) ? item.getIntro() : item.getDescription());
        // Taps on item_receive go to the adapter's item-child click listener, set by the owning
        // screen, instead of the row's item click.
        helper.addOnClickListener(R.id.item_receive);
    }

}
