/*
 * Lists logistics tracking entries for a house match delivery, one time and text pair per row.
 */
package com.talveno.mall.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.MineHouseMatchLogisticsInfo;

/**
 * 我的-房屋匹配收货物流信息列表
 */
public class MineHouseMatchLogisticsInfoListAdapter extends BaseQuickAdapter<MineHouseMatchLogisticsInfo.ExpressDetailBean.DataBean, BaseViewHolder> {
    public MineHouseMatchLogisticsInfoListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineHouseMatchLogisticsInfo.ExpressDetailBean.DataBean item) {
        helper.setText(R.id.item_time, item.getTime());
        // getContext here is the tracking entry's text field on the bean, not an Android Context.
        helper.setText(R.id.item_content, item.getContext());
    }
}
