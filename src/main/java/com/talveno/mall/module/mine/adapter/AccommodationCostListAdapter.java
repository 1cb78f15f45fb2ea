/*
 * Binds each date-and-amount entry of an accommodation payment breakdown to one list row, with the
 * date as the row title and the amount as the price.
 */
package com.talveno.mall.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.AccommodationPayDetailInfo;

public class AccommodationCostListAdapter extends BaseQuickAdapter<AccommodationPayDetailInfo.DateMoneyBean, BaseViewHolder> {

    public AccommodationCostListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccommodationPayDetailInfo.DateMoneyBean item) {
        helper.setText(R.id.item_title, item.getDate_time());
        // The price is concatenated as it comes, so 199 shows as ￥199 and a null price shows as
        // ￥null.
        helper.setText(R.id.item_price, "￥" + item.getPrice());
    }
}
