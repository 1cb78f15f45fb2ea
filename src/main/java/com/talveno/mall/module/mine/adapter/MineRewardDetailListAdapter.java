/*
 * Shows each reward detail entry as three plain text fields: amount, title and the time it was
 * added, copied from the entry without formatting or fallback.
 */
package com.talveno.mall.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.MineRewardDetailInfo;

public class MineRewardDetailListAdapter extends BaseQuickAdapter<MineRewardDetailInfo.ListBean, BaseViewHolder> {

    public MineRewardDetailListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineRewardDetailInfo.ListBean item) {
        helper.setText(R.id.item_amount, item.getMoney());
        helper.setText(R.id.item_type, item.getTitle());
        helper.setText(R.id.item_date, item.getAdd_time());
    }
}
