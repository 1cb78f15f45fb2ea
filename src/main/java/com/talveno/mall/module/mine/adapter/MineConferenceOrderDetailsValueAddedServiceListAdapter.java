/*
 * Renders each value-added service package of a conference order as its title, remark and price.
 */
package com.talveno.mall.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.MineConferenceOrderDetailsInfo;

public class MineConferenceOrderDetailsValueAddedServiceListAdapter extends BaseQuickAdapter<MineConferenceOrderDetailsInfo.PackageBean, BaseViewHolder> {

    public MineConferenceOrderDetailsValueAddedServiceListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineConferenceOrderDetailsInfo.PackageBean item) {
        helper.setText(R.id.item_title, item.getTitle());
        helper.setText(R.id.item_intro, item.getRemark());
        // The price string is shown as given after a full-width yen sign, so a price of "200"
        // displays as "￥200".
        helper.setText(R.id.item_price, "￥" + item.getPrice());
    }

}
