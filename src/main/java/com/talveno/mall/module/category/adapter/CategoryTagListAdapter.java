/*
 * Shows sub-category tags as a row of titles and marks one as selected. The selection is a single
 * index that the owner sets through setSelectPosition, and each bind compares it with the row's
 * layout position.
 */
package com.talveno.mall.module.category.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.category.bean.SecondCategoryDataInfo;

/**
 * 标签
 */

public class CategoryTagListAdapter extends BaseQuickAdapter<SecondCategoryDataInfo.TwoCategoryBean.ChildBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first tag is selected until the owner changes it.
     */
    private int selectPosition;

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // Rebinds every row so the old tag is unselected and the new one is selected in a single
        // pass.
        notifyDataSetChanged();
    }

    public CategoryTagListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondCategoryDataInfo.TwoCategoryBean.ChildBean item) {
        helper.setText(R.id.item_title,item.getTitle());

        // Both branches set the state, because a recycled view may still carry the selection from
        // an earlier row.
        if (helper.getLayoutPosition() == selectPosition){
            helper.getView(R.id.item_title).setSelected(true);
        }else{
            helper.getView(R.id.item_title).setSelected(false);
        }
    }

}
