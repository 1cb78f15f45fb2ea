/*
 * Lists room equity cards as rows with a checkbox, cover image and title, and keeps the selected
 * rows as a list of adapter positions. Selection can change through taps via toggleSelected,
 * through drag selection via the IDragSelectAdapter callbacks, or in bulk via addSelected and
 * clearSelected. convert rebuilds each checkbox from that list.
 */
package com.talveno.mall.module.home.features.adapter;

import android.widget.CheckBox;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.common.views.multipleRecyclerView.IDragSelectAdapter;
import com.talveno.mall.module.home.features.bean.AccommodationEquityCardListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名：AccommodationEquityCardListAdapter
 * 功能：选择权益卡列表适配器
 * 说明：
 */
public class AccommodationEquityCardListAdapter extends BaseQuickAdapter<AccommodationEquityCardListInfo, BaseViewHolder> implements IDragSelectAdapter {
    /**
     * Holds adapter positions, not item ids. Every add path checks contains first, so a position
     * appears at most once.
     */
    private final List<Integer> selectedIndices;

    public AccommodationEquityCardListAdapter(int layoutResId) {
        super(layoutResId);
        selectedIndices = new ArrayList<>();
    }

    public List<Integer> getSelectedIndices() {
        return selectedIndices;
    }

    /**
     * Flips one position. For example, with [1, 3], toggling 3 gives [1] and toggling 2 gives [1,
     * 2]; only that row is redrawn.
     */
    public void toggleSelected(int index) {
        if (!selectedIndices.contains(index)) {
            selectedIndices.add(index);
        } else {
            // The cast calls remove(Object), so the value is removed rather than the element at
            // that index.
            selectedIndices.remove((Integer) index);
        }
        notifyItemChanged(index);
    }

    public void addSelected(int index) {
        if (!selectedIndices.contains(index)) {
            selectedIndices.add(index);
        }
        // Redraws every row, unlike toggleSelected and setSelected, which refresh only the changed
        // row.
        notifyDataSetChanged();
    }

    public void clearSelected() {
        selectedIndices.clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AccommodationEquityCardListInfo item) {
        // Checks the row's current layout position against the selected list, so a recycled holder
        // always gets the correct checked state.
        if (selectedIndices.contains(helper.getLayoutPosition())) {
            ((CheckBox) helper.getView(R.id.item_check)).setChecked(true);
        } else {
            ((CheckBox) helper.getView(R.id.item_check)).setChecked(false);
        }

        Glide.with(mContext)
                .load(item.getRoom_image())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(((RoundedImageView) helper.getView(R.id.item_cover)));

        helper.setText(R.id.item_title, item.getRoom_title());
    }

    @Override
    public void setSelected(int index, boolean selected) {
        if (!selected) {
            selectedIndices.remove((Integer) index);
        } else {
            if (!selectedIndices.contains(index)) {
                selectedIndices.add(index);
            }
        }
        notifyItemChanged(index);
    }

    @Override
    public boolean isIndexSelectable(int index) {
        //返回false表示此项不能被多选
        return true;
    }
}
