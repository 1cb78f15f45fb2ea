/*
 * Binds product equity cards into rows of a rounded cover, title and checkbox, and keeps a
 * multi-selection as a list of row positions. The selection changes on taps via toggleSelected or
 * addSelected, and during drag-selection via the IDragSelectAdapter methods. convert ticks the
 * checkbox only for positions in that list.
 */
package com.talveno.mall.module.cart.adapter;

import android.widget.CheckBox;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.common.views.multipleRecyclerView.IDragSelectAdapter;
import com.talveno.mall.module.cart.bean.ProductEquityCardListInfo;

import java.util.ArrayList;
import java.util.List;

public class ProductEquityCardListAdapter extends BaseQuickAdapter<ProductEquityCardListInfo, BaseViewHolder> implements IDragSelectAdapter {
    /**
     * Stores positions, so if the data changes a selection stays with the row position, not with
     * the item.
     */
    private final List<Integer> selectedIndices = new ArrayList<>();

    public List<Integer> getSelectedIndices() {
        return selectedIndices;
    }

    public void toggleSelected(int index) {
        if (selectedIndices.contains(index)) {
            // Boxed so the value is removed, not the element at that index.
            selectedIndices.remove(Integer.valueOf(index));
        } else {
            selectedIndices.add(index);
        }
        notifyItemChanged(index);
    }

    public void addSelected(int index) {
        if (!selectedIndices.contains(index)) {
            selectedIndices.add(index);
        }
        // Refreshes every row, unlike toggleSelected and setSelected, which refresh only the
        // changed row.
        notifyDataSetChanged();
    }

    public void clearSelected() {
        selectedIndices.clear();
        notifyDataSetChanged();
    }

    public ProductEquityCardListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductEquityCardListInfo item) {
        // Both branches set the box, so a recycled row never keeps a tick from the item it showed
        // before.
        if (selectedIndices.contains(helper.getLayoutPosition())){
            ((CheckBox)helper.getView(R.id.item_check)).setChecked(true);
        }else {
            ((CheckBox)helper.getView(R.id.item_check)).setChecked(false);
        }
        Glide.with(mContext)
                .load(item.getProduct_image())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((RoundedImageView) helper.getView(R.id.item_cover));
        helper.setText(R.id.item_title,item.getProduct_title());

    }

    @Override
    public void setSelected(int index, boolean selected) {
        if (!selected) {
            selectedIndices.remove(Integer.valueOf(index));
        } else {
            if (!selectedIndices.contains(index)) {
                selectedIndices.add(index);
            }
        }
        notifyItemChanged(index);
    }

    @Override
    public boolean isIndexSelectable(int index) {
        // Every row can be drag-selected.
        return true;
    }
}
