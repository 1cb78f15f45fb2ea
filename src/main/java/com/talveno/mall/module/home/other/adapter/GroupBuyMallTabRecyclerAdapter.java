/*
 * Shows category tabs as a list and highlights one of them. convert marks the tab text selected
 * when the row's layout position equals selectPosition, which starts at 0, so the first tab is
 * highlighted until setSelectPosition is called.
 */
package com.talveno.mall.module.home.other.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.home.other.bean.GroupBuyCategoryListInfo;

public class GroupBuyMallTabRecyclerAdapter extends BaseQuickAdapter<GroupBuyCategoryListInfo.CategoryBean, BaseViewHolder> {
    private int selectPosition;

    /**
     * Rebinds all rows so both the old and the new tab update; a position outside the list selects
     * none.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public GroupBuyMallTabRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBuyCategoryListInfo.CategoryBean item) {
        if (selectPosition == helper.getLayoutPosition()) {
            helper.getView(R.id.item_tab_text).setSelected(true);
        } else {
            helper.getView(R.id.item_tab_text).setSelected(false);
        }
        helper.setText(R.id.item_tab_text, item.getTitle());
    }
}
