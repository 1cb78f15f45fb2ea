/*
 * Binds each step of an order's shipment tracking history to a row showing the step's time and its
 * description text.
 */
package com.talveno.mall.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.LogisticsInfo;

public class LogisticsInfoListAdapter extends BaseQuickAdapter<LogisticsInfo.ExpressDetailBean.DataBean, BaseViewHolder> {

    public LogisticsInfoListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsInfo.ExpressDetailBean.DataBean item) {
        helper.setText(R.id.item_time, item.getTime());
        // No timeline styling depends on position, so the first and last steps look the same as
        // the rest.
        helper.setText(R.id.item_content, item.getContext());
    }
}
