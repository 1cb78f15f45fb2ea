/*
 * Binds each value-added package row to its title and to its price shown with a yuan sign in
 * front.
 */
package com.talveno.mall.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.ConferenceOrderPayDetailInfo;

public class ValueAddedServicePackagesCostListAdapter extends BaseQuickAdapter<ConferenceOrderPayDetailInfo.PackageListBean, BaseViewHolder> {
    public ValueAddedServicePackagesCostListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConferenceOrderPayDetailInfo.PackageListBean item) {
        helper.setText(R.id.item_title, item.getPackage_title());
        // The price string is joined as it is, so a price of 50 shows as ￥50 and a null one as
        // ￥null.
        helper.setText(R.id.item_price, "￥" + item.getPrice());
    }
}
