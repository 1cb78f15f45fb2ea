/*
 * Binds each help article to a row that shows only its title.
 */
package com.talveno.mall.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.HelpListInfo;

public class HelpListAdapter extends BaseQuickAdapter<HelpListInfo, BaseViewHolder> {

    public HelpListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpListInfo item) {
        // Other fields of the item are ignored, and any click handling is left to the adapter's
        // item-click listener.
        helper.setText(R.id.item_title, item.getTitle());
    }
}
