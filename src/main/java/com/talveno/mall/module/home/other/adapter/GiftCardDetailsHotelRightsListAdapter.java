/*
 * Lists a gift card's hotel rights as rows with a title and a quantity.
 */
package com.talveno.mall.module.home.other.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.home.other.bean.GiftCardDetailsInfo;

public class GiftCardDetailsHotelRightsListAdapter extends BaseQuickAdapter<GiftCardDetailsInfo.HotelBean, BaseViewHolder> {

    public GiftCardDetailsHotelRightsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftCardDetailsInfo.HotelBean item) {
        helper.setText(R.id.item_title, item.getTitle());

        // The quantity gets an "x" prefix; for example, a number of 2 shows as "x2".
        helper.setText(R.id.item_number, "x" + item.getNumber());
    }
}
