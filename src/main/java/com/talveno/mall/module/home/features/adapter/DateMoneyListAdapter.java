/*
 * Lists one row per stay date with that night's room rate.
 */
package com.talveno.mall.module.home.features.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.home.features.bean.AccommodationDestineRoomInfo;

public class DateMoneyListAdapter extends BaseQuickAdapter<AccommodationDestineRoomInfo.DateMoneyBean, BaseViewHolder> {

    public DateMoneyListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccommodationDestineRoomInfo.DateMoneyBean item) {
        helper.setText(R.id.item_date, item.getDate_time());
        // Adds the yuan sign before the raw price, e.g. "199" becomes "￥199".
        helper.setText(R.id.item_room_rate, "￥" + item.getPrice());
    }
}
