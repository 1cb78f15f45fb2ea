/*
 * Binds each income record to a row showing the amount, the time it was added and a remark.
 */
package com.talveno.mall.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.IncomeDetailInfo;

public class IncomeDetailListAdapter extends BaseQuickAdapter<IncomeDetailInfo.ListBean, BaseViewHolder> {

    public IncomeDetailListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeDetailInfo.ListBean item) {
        // A plus sign is always prepended to the raw amount, so 12.5 shows as +12.5.
        helper.setText(R.id.item_amount, "+" + item.getMoney());
        helper.setText(R.id.item_time, item.getAdd_time());
        helper.setText(R.id.item_intro, item.getRemark());
    }
}
