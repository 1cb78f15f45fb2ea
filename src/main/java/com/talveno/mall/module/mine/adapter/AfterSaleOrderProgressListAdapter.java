/*
 * Binds each after-sale progress entry to a timeline row showing its time and remark. Only entries
 * with status code "30" get a visible logistics-tracking button, and taps on it reach the
 * adapter's child-click listener.
 */
package com.talveno.mall.module.mine.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.AfterSaleProgressInfo;

public class AfterSaleOrderProgressListAdapter extends BaseQuickAdapter<AfterSaleProgressInfo.ListBean, BaseViewHolder> {

    public AfterSaleOrderProgressListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AfterSaleProgressInfo.ListBean item) {

        helper.setText(R.id.item_date, item.getAdd_time());
        helper.setText(R.id.item_content, item.getRemark());

        // Both branches set the visibility because row holders are reused, so a row that showed
        // the button must hide it again. A null status throws here.
        if (item.getStatus().equals("30")) {
            helper.addOnClickListener(R.id.item_track_logistics);
            helper.getView(R.id.item_track_logistics).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_track_logistics).setVisibility(View.GONE);
        }
    }
}
