/*
 * Binds each help category to a card showing the category title and up to four of its entry
 * titles, one per fixed content row.
 */
package com.talveno.mall.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.HelpCategoryListInfo;

public class HelpCategoryListAdapter extends BaseQuickAdapter<HelpCategoryListInfo, BaseViewHolder> {

    public HelpCategoryListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpCategoryListInfo item) {
        helper.setText(R.id.item_title, item.getTitle());

        // Only lists of one to four entries fill the content rows, in list order. A null list or
        // any other size leaves them all empty. Entries beyond the fourth never appear.
        helper.setText(R.id.item_content_one, "");
        helper.setText(R.id.item_content_two, "");
        helper.setText(R.id.item_content_three, "");
        helper.setText(R.id.item_content_four, "");
        // The blanking above matters because holders are reused. A holder last bound to a
        // four-entry list would otherwise keep stale third and fourth titles when bound to a
        // two-entry list.
        if (item.getList() != null && item.getList().size() == 1) {
            helper.setText(R.id.item_content_one, item.getList().get(0).getTitle());
        } else if (item.getList() != null && item.getList().size() == 2) {

            helper.setText(R.id.item_content_one, item.getList().get(0).getTitle());
            helper.setText(R.id.item_content_two, item.getList().get(1).getTitle());
        } else if (item.getList() != null && item.getList().size() == 3) {

            helper.setText(R.id.item_content_one, item.getList().get(0).getTitle());
            helper.setText(R.id.item_content_two, item.getList().get(1).getTitle());
            helper.setText(R.id.item_content_three, item.getList().get(2).getTitle());
        } else if (item.getList() != null && item.getList().size() == 4) {

            // Each branch repeats the lower rows instead of looping, so supporting a fifth row
            // means adding both a view and a branch.
            helper.setText(R.id.item_content_one, item.getList().get(0).getTitle());
            helper.setText(R.id.item_content_two, item.getList().get(1).getTitle());
            helper.setText(R.id.item_content_three, item.getList().get(2).getTitle());
            helper.setText(R.id.item_content_four, item.getList().get(3).getTitle());
        }
    }
}
