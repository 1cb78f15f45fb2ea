/*
 * Shows brand entries as title rows and marks one row as chosen. The row whose layout position
 * equals selectPosition gets its title view selected, and every other row is deselected.
 * setSelectPosition stores a new index and redraws the whole list, so the old row clears and the
 * new one lights up in one pass.
 */
package com.talveno.mall.module.home.search.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.home.search.bean.SearchCategoryBrandDataInfo;

public class SearchFilterBrandListAdapter extends BaseQuickAdapter<SearchCategoryBrandDataInfo.BrandBean, BaseViewHolder> {

    /**
     * Index of the highlighted row, compared with each row's layout position. It starts at 0 as an
     * int default, so the first row shows as selected until a caller sets another index.
     */
    private int selectPosition;

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // Rebinds every visible row, not just the two rows that changed, so convert runs again and
        // refreshes each title's selected state.
        notifyDataSetChanged();
    }

    public SearchFilterBrandListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchCategoryBrandDataInfo.BrandBean item) {
        helper.setText(R.id.item_title, item.getTitle());
        // Both branches set the state explicitly because row views are reused; without the else
        // branch a reused view could keep an old highlight.
        if (selectPosition == helper.getLayoutPosition()) {
            helper.getView(R.id.item_title).setSelected(true);
        } else {
            helper.getView(R.id.item_title).setSelected(false);
        }
    }
}
