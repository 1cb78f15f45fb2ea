/*
 * Binds each step of an after-sale return shipment's tracking history to a list row. Each row
 * shows the step's time above its description text.
 */
package com.talveno.mall.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.AfterSaleLogisticsInfo;

public class AfterSaleLogisticsInfoListAdapter extends BaseQuickAdapter<AfterSaleLogisticsInfo.ExpressDetailBean.DataBean, BaseViewHolder> {

    public AfterSaleLogisticsInfoListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AfterSaleLogisticsInfo.ExpressDetailBean.DataBean item) {
        helper.setText(R.id.item_time, item.getTime());
        // Both fields go straight to their views with no formatting, so the rows appear in the
        // order of the backing list.
        helper.setText(R.id.item_content, item.getContext());
    }
}
