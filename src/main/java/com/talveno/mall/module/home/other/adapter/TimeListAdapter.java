/*
 * Shows the flash-sale time slots as a list, drawing the row at selectPosition in opaque white and
 * the others in partly transparent white; selectPosition starts at 0.
 */
package com.talveno.mall.module.home.other.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.home.other.bean.TimedSpikeProductListInfo;

public class TimeListAdapter extends BaseQuickAdapter<TimedSpikeProductListInfo.TimeBean, BaseViewHolder> {
    private int selectPosition;

    /**
     * Rebinds every row so both the old and the new slot repaint.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public TimeListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimedSpikeProductListInfo.TimeBean item) {
        if (helper.getLayoutPosition() == selectPosition) {
            ((TextView) helper.getView(R.id.item_time)).setTextColor(Color.parseColor("#ffffff"));
            ((TextView) helper.getView(R.id.item_content)).setTextColor(Color.parseColor("#ffffff"));
        } else {
            ((TextView) helper.getView(R.id.item_time)).setTextColor(Color.parseColor("#70ffffff"));
            ((TextView) helper.getView(R.id.item_content)).setTextColor(Color.parseColor("#70ffffff"));
        }
        // Keeps the five characters at indices 11 to 15 of the date time; a string shorter than 16
        // characters throws StringIndexOutOfBoundsException.
        helper.setText(R.id.item_time, item.getDate_time().substring(11, 16));
        // Drops the first six characters of the title; a shorter title throws.
        helper.setText(R.id.item_content, item.getTitle().substring(6));
    }
}
