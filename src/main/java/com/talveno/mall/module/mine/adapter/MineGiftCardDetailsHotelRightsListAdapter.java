/*
 * Lists each hotel right on a gift card order as a title and a quantity.
 */
package com.talveno.mall.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.MineGiftCardOrderDetailsInfo;

public class MineGiftCardDetailsHotelRightsListAdapter extends BaseQuickAdapter<MineGiftCardOrderDetailsInfo.RiteInfoBean.HotelBean, BaseViewHolder> {

    public MineGiftCardDetailsHotelRightsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineGiftCardOrderDetailsInfo.RiteInfoBean.HotelBean item) {
        helper.setText(R.id.item_title, item.getTitle());
        // The number is prefixed with "x", so a count of 2 shows as "x2".
        helper.setText(R.id.item_number, "x" + item.getNumber());
    }

}
