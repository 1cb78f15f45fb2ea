/*
 * Lists value-added service packages with a checkbox per row and stores the chosen rows as a list
 * of positions. Taps (toggleSelected), bulk calls (addSelected, clearSelected) and drag selection
 * via the IDragSelectAdapter methods update that list. Every change triggers a notify call, and
 * convert sets each checkbox from the stored positions, so the list alone decides which rows show
 * checked.
 */
package com.talveno.mall.module.home.features.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.common.views.multipleRecyclerView.IDragSelectAdapter;
import com.talveno.mall.module.home.features.bean.ValueAddedServicePackageListInfo;

import java.util.ArrayList;
import java.util.List;

public class ValueAddedServicePackageListAdapter extends BaseQuickAdapter<ValueAddedServicePackageListInfo, BaseViewHolder> implements IDragSelectAdapter {

    /**
     * Positions here are matched against each row's layout position; getSelectedIndices returns
     * this same list, so edits by callers change the selection without a redraw.
     */
    private final List<Integer> selectedIndices;

    public ValueAddedServicePackageListAdapter(int layoutResId) {
        super(layoutResId);
        selectedIndices = new ArrayList<>();
    }

    public List<Integer> getSelectedIndices() {
        return selectedIndices;
    }

    public void toggleSelected(int index) {
        if (selectedIndices.contains(index)) {
            selectedIndices.remove((Integer) index);
        } else {
            selectedIndices.add(index);
        }
        notifyItemChanged(index);
    }

    public void addSelected(int index) {
        if (!selectedIndices.contains(index)) {
            selectedIndices.add(index);
        }
        notifyDataSetChanged();
    }

    public void clearSelected() {
        selectedIndices.clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ValueAddedServicePackageListInfo item) {
        if (selectedIndices.contains(helper.getLayoutPosition())) {
            ((CheckBox) helper.getView(R.id.item_check)).setChecked(true);
        } else {
            ((CheckBox) helper.getView(R.id.item_check)).setChecked(false);
        }
        helper.setText(R.id.item_title, item.getTitle());
        helper.setText(R.id.item_intro, item.getRemark());
        // The price gets a yuan sign prefixed, e.g. a price of 99 shows as ￥99.
        helper.setText(R.id.item_price, "￥" + item.getPrice());
    }

    @Override
    public void setSelected(int index, boolean selected) {
        if (!selected) {
            // Casting to Integer removes the stored value; removing an absent index leaves the
            // list unchanged.
            selectedIndices.remove((Integer) index);
        } else if (!selectedIndices.contains(index)) {
            selectedIndices.add(index);
        }
        notifyItemChanged(index);
    }

    @Override
    public boolean isIndexSelectable(int index) {
        return true;
    }
}
