package com.talveno.mall.module.home.features.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;

/**
 * Sort options of the room search; each row shows only its title.
 */
public class SearchAccommodationRoomSortListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchAccommodationRoomSortListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_title, item);
    }
}
