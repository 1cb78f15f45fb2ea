/*
 * Shows room-type filter tags in which at most one row is marked selected: the row whose layout
 * position equals selectPosition. setSelectPosition rebinds every row, so the old tag is cleared
 * and the new one marked.
 */
package com.talveno.mall.module.home.features.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.home.features.bean.SearchRoomFilterDataInfo;

public class RoomTypeFilterTagListAdapter extends BaseQuickAdapter<SearchRoomFilterDataInfo.TypeBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first tag shows selected before any call.
     */
    private int selectPosition;

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public RoomTypeFilterTagListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchRoomFilterDataInfo.TypeBean item) {
        helper.setText(R.id.item_title, item.getTitle());
        if (selectPosition == helper.getLayoutPosition()) {
            helper.getView(R.id.item_title).setSelected(true);
        } else {
            helper.getView(R.id.item_title).setSelected(false);
        }
    }
}
