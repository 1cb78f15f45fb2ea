/*
 * Renders one sign-up entry per row as the username and phone joined by two spaces. It serves the
 * inner list that MineParticipateActivityListAdapter builds in each of its rows.
 */
package com.talveno.mall.module.scenery.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.scenery.bean.MineParticipateActivityListInfo;

public class MineParticipateActivitySignUpDataListAdapter extends BaseQuickAdapter<MineParticipateActivityListInfo.DataBean, BaseViewHolder> {


    /**
     * Package-private, so only classes in this package can create it.
     */
    MineParticipateActivitySignUpDataListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineParticipateActivityListInfo.DataBean item) {
        helper.setText(R.id.item_sign_up_data, item.getUsername() + "  " + item.getPhone());
    }
}
