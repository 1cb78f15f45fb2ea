/*
 * Binds each price entry of a meeting room order to one row of the layout passed to the
 * constructor.
 */
package com.talveno.mall.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.ConferenceOrderPayDetailInfo;

/**
 * Meeting room cost: one row per date with its price.
 */
public class MeetingRoomCostListAdapter extends BaseQuickAdapter<ConferenceOrderPayDetailInfo.PriceListBean, BaseViewHolder> {

    public MeetingRoomCostListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConferenceOrderPayDetailInfo.PriceListBean item) {
        helper.setText(R.id.item_title, item.getTitle());
        // The price is joined to a currency sign as text, so "200" shows as "￥200" and a null
        // price shows as "￥null".
        helper.setText(R.id.item_price, "￥" + item.getPrice());
    }
}
