/*
 * Lists each house-match card right on a gift card order as a title and a quantity.
 */
package com.talveno.mall.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.MineGiftCardOrderDetailsInfo;

public class MineGiftCardDetailsHouseMatchCardRightsListAdapter extends BaseQuickAdapter<MineGiftCardOrderDetailsInfo.RiteInfoBean.ExistZpBean, BaseViewHolder> {

    public MineGiftCardDetailsHouseMatchCardRightsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineGiftCardOrderDetailsInfo.RiteInfoBean.ExistZpBean item) {
        helper.setText(R.id.item_title, item.getTitle());
        // The number is prefixed with "x", so a count of 3 shows as "x3".
        helper.setText(R.id.item_number, "x" + item.getNumber());
    }

}
