/*
 * Renders the column tab strip and highlights the one selected tab; callers change the selection
 * through setSelectPosition, which redraws every row.
 */
package com.talveno.mall.module.home.main.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.home.main.bean.HomeDataInfo;

/**
 * 功能：首页 - 栏目 tab列表 adapter
 */
public class HomeTabListAdapter extends BaseQuickAdapter<HomeDataInfo.ProductLableBean, BaseViewHolder> {

    //选中的position
    private int selectPosition;

    /**
     * Storing the index alone would leave rows styled by the old index, so the whole list is
     * rebound; since the field starts at 0, the first tab is highlighted before any call.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public HomeTabListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeDataInfo.ProductLableBean item) {
        helper.setText(R.id.item_title, item.getTitle());
        helper.setText(R.id.item_intro, item.getIntro());
        // Compares against the layout position, so the highlight follows the row's current place
        // in the list.
        if (this.selectPosition == helper.getLayoutPosition()) {
            ((TextView) helper.getView(R.id.item_title)).setTextColor(Color.parseColor("#FF394A"));
            helper.getView(R.id.item_intro).setBackgroundResource(R.drawable.shape_orange_tab_item_bg);
            ((TextView) helper.getView(R.id.item_intro)).setTextColor(Color.parseColor("#ffffff"));
        } else {
            ((TextView) helper.getView(R.id.item_title)).setTextColor(Color.parseColor("#333333"));
            // Both branches set every style, including clearing the background with 0, because
            // recycled rows would otherwise keep a previous row's highlight.
            helper.getView(R.id.item_intro).setBackgroundResource(0);
            ((TextView) helper.getView(R.id.item_intro)).setTextColor(Color.parseColor("#999999"));
        }
    }


}
