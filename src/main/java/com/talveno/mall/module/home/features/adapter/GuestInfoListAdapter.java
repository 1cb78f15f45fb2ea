/*
 * Lists the guests of an accommodation order, one line per guest.
 */
package com.talveno.mall.module.home.features.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.MineAccommodationOrderDetailsInfo;

public class GuestInfoListAdapter extends BaseQuickAdapter<MineAccommodationOrderDetailsInfo.PeopleBean, BaseViewHolder> {

    public GuestInfoListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineAccommodationOrderDetailsInfo.PeopleBean item) {
        // Shows name and ID card number separated by three spaces, e.g. "name   idcard".
        helper.setText(R.id.item_content, item.getReal_name() + "   " + item.getId_card());
    }
}
