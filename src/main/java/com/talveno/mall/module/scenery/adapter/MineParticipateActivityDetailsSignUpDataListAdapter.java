/*
 * Lists the sign-up entries of one participated activity. Each entry's username, sex and phone are
 * written as returned into three text views, with no label added. The base adapter holds the list
 * and calls convert for each row.
 */
package com.talveno.mall.module.scenery.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.scenery.bean.MineParticipateActivityDetailsInfo;

public class MineParticipateActivityDetailsSignUpDataListAdapter extends BaseQuickAdapter<MineParticipateActivityDetailsInfo.DataBean, BaseViewHolder> {


    public MineParticipateActivityDetailsSignUpDataListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineParticipateActivityDetailsInfo.DataBean item) {
        helper.setText(R.id.item_name,item.getUsername());
        helper.setText(R.id.item_sex,item.getSex());
        helper.setText(R.id.item_phone,item.getPhone());
    }
}
