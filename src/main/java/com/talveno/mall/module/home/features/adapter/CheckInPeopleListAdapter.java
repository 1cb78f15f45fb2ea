/*
 * Shows each occupant in the booking as a single row containing only the real name.
 */
package com.talveno.mall.module.home.features.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.home.features.bean.AccommodationDestineRoomInfo;

/**
 * 类名：CheckInPeopleListAdapter
 * 功能：入住人列表适配器
 * 说明：
 */
public class CheckInPeopleListAdapter extends BaseQuickAdapter<AccommodationDestineRoomInfo.CheckBean, BaseViewHolder> {

    public CheckInPeopleListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccommodationDestineRoomInfo.CheckBean item) {
        // Shows only the name; no other occupant field is shown.
        helper.setText(R.id.item_name, item.getReal_name());
    }
}
