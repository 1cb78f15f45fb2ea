/*
 * Binds an unused red envelope card: class label, title, amount with unit caption, a validity
 * range joined by an em dash, and a description line. The used red envelope list binds the same
 * fields.
 */
package com.talveno.mall.module.mine.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.common.views.LabelView;
import com.talveno.mall.module.mine.bean.MineRedEnvelopeListInfo;

public class MineUnusedRedEnvelopeListAdapter extends BaseQuickAdapter<MineRedEnvelopeListInfo.ListBean, BaseViewHolder> {

    public MineUnusedRedEnvelopeListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineRedEnvelopeListInfo.ListBean item) {
        LabelView labelView = helper.getView(R.id.item_label_view);
        labelView.setText(item.getClass_title());

        helper.setText(R.id.item_title, item.getTitle());
        helper.setText(R.id.item_amount, item.getMoney());
        helper.setText(R.id.item_unit, item.getMoney_title());
        helper.setText(R.id.item_time, item.getStart_time() + "—" + item.getEnd_time());
        // Where the description is null or empty the title is shown again, so the intro line is
        // filled whenever a title exists.
        helper.setText(R.id.item_intro, TextUtils.isEmpty(item.getDescription()) ? item.getTitle() : item.getDescription());
    }
}
