/*
 * Lists one row per priced date or item, showing its title and the price with a currency sign.
 */
package com.talveno.mall.module.home.features.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.home.features.bean.ConferenceRoomConfirmOrderInfo;

/**
 * 类名：PriceDetailsListAdapter
 * 功能：价格详情日期列表适配器
 * 说明：
 */
public class PriceDetailsListAdapter extends BaseQuickAdapter<ConferenceRoomConfirmOrderInfo.PriceListBean, BaseViewHolder> {

    public PriceDetailsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConferenceRoomConfirmOrderInfo.PriceListBean item) {
        helper.setText(R.id.item_date, item.getTitle());
        // The price is prefixed with "￥" and otherwise shown as received.
        helper.setText(R.id.item_room_rate, "￥" + item.getPrice());
    }
}
