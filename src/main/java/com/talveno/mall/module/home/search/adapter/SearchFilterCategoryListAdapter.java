/*
 * Binds each category entry's title into its row's title view, with no selection state or extra
 * views; clicks and item data are left to the list's owner.
 */
package com.talveno.mall.module.home.search.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.home.search.bean.SearchCategoryBrandDataInfo;

public class SearchFilterCategoryListAdapter extends BaseQuickAdapter<SearchCategoryBrandDataInfo.CategoryBean, BaseViewHolder> {

    public SearchFilterCategoryListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchCategoryBrandDataInfo.CategoryBean item) {
        // Only the title is shown; the rest of the category bean's data stays in the adapter's
        // list for whoever handles clicks.
        helper.setText(R.id.item_title, item.getTitle());
    }

}
