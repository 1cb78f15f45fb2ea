/*
 * Lists the ExistZpBean rights of a gift card as rows with a title and a quantity.
 */
package com.talveno.mall.module.home.other.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.home.other.bean.GiftCardDetailsInfo;

public class GiftCardDetailsHouseMatchCardRightsListAdapter extends BaseQuickAdapter<GiftCardDetailsInfo.ExistZpBean, BaseViewHolder> {

    public GiftCardDetailsHouseMatchCardRightsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftCardDetailsInfo.ExistZpBean item) {
        helper.setText(R.id.item_title, item.getTitle());

        // The quantity gets an "x" prefix; for example, 3 shows as "x3".
        helper.setText(R.id.item_number, "x" + item.getNumber());
    }
}
