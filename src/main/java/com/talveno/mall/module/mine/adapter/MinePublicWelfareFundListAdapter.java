/*
 * Binds each entry's title and remark, then picks one of four background drawables from the row's
 * layout position, so neighbouring cards repeat a four-step colour cycle.
 */
package com.talveno.mall.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.MinePublicWelfareFundListInfo;

public class MinePublicWelfareFundListAdapter extends BaseQuickAdapter<MinePublicWelfareFundListInfo.ListBean, BaseViewHolder> {
    public MinePublicWelfareFundListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MinePublicWelfareFundListInfo.ListBean item) {
        helper.setText(R.id.item_title, item.getTitle());
        helper.setText(R.id.item_intro, item.getRemark());

        // Cycle through four backgrounds by position
        if (helper.getLayoutPosition() % 4 == 0) {
            helper.setBackgroundRes(R.id.item_layout, R.drawable.shape_public_welfare_fund_bg_1);
        } else if (helper.getLayoutPosition() % 4 == 1) {
            helper.setBackgroundRes(R.id.item_layout, R.drawable.shape_public_welfare_fund_bg_2);
        } else if (helper.getLayoutPosition() % 4 == 2) {
            helper.setBackgroundRes(R.id.item_layout, R.drawable.shape_public_welfare_fund_bg_3);
        } else if (helper.getLayoutPosition() % 4 == 3) {
            helper.setBackgroundRes(R.id.item_layout, R.drawable.shape_public_welfare_fund_bg_4);
        }
    }
}
