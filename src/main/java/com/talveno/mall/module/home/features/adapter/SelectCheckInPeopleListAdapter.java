/*
 * Lists the people saved for check-in with a checkbox per row and keeps the chosen rows as a list
 * of positions. Taps (toggleSelected), bulk calls (addSelected, clearSelected) and drag selection
 * through the IDragSelectAdapter methods all change that list. Each change calls a notify method,
 * and convert rebuilds every checkbox from the stored positions, so the list, not the checkbox,
 * holds the selection.
 */
package com.talveno.mall.module.home.features.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.common.views.multipleRecyclerView.IDragSelectAdapter;
import com.talveno.mall.module.home.features.bean.OccupantsListInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectCheckInPeopleListAdapter extends BaseQuickAdapter<OccupantsListInfo, BaseViewHolder> implements IDragSelectAdapter {

    /**
     * Holds positions that convert compares against each row's layout position, so callers must
     * use that same numbering; getSelectedIndices hands out this live list.
     */
    private final List<Integer> selectedIndices;

    public SelectCheckInPeopleListAdapter(int layoutResId) {
        super(layoutResId);
        selectedIndices = new ArrayList<>();
    }

    public List<Integer> getSelectedIndices() {
        return selectedIndices;
    }

    public void toggleSelected(int index) {
        if (selectedIndices.contains(index)) {
            // The cast makes remove drop the matching value rather than the element at that
            // position.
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
    protected void convert(BaseViewHolder helper, OccupantsListInfo item) {
        if (selectedIndices.contains(helper.getLayoutPosition())) {
            ((CheckBox) helper.getView(R.id.item_check)).setChecked(true);
        } else {
            ((CheckBox) helper.getView(R.id.item_check)).setChecked(false);
        }
        helper.setText(R.id.item_name, item.getReal_name());
        helper.setText(R.id.item_identity_number, item.getId_card());
        helper.addOnClickListener(R.id.item_edit);
    }

    @Override
    public void setSelected(int index, boolean selected) {
        if (!selected) {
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
