/*
 * Fills each sort option row with its title text from the filter data's info entries; it keeps no
 * selection or other state of its own.
 */
package com.talveno.mall.module.home.search.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.home.search.bean.SearchFilterDataInfo;

public class SearchFilterSortListAdapter extends BaseQuickAdapter<SearchFilterDataInfo.InfoBean, BaseViewHolder> {

    public SearchFilterSortListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchFilterDataInfo.InfoBean item) {
        // Only the title is bound, so the option's meaning comes from the bean the caller reads
        // back on click.
        helper.setText(R.id.item_title, item.getTitle());
    }
}
