/*
 * Builds the top strip of first-level categories, each with an icon and a title, and highlights
 * the one at the position set through setSelectPosition. The highlight is the selected state on
 * the row layout plus a red title; other rows get the plain state and a gray title.
 */
package com.talveno.mall.module.category.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.category.bean.SecondCategoryDataInfo;

/**
 * 顶部分类
 */

public class TopCategoryListAdapter extends BaseQuickAdapter<SecondCategoryDataInfo.CategoryBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first category is highlighted until the owner picks another.
     */
    private int selectPosition;

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // Rebinds all rows so that only the new position keeps the selected state.
        notifyDataSetChanged();
    }

    public TopCategoryListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondCategoryDataInfo.CategoryBean item) {
        Glide.with(mContext)
                .load(item.getIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.item_image));

        helper.setText(R.id.item_text,item.getTitle());

        // Both branches set the state and the colour, because recycled views carry over the last
        // row's styling.
        if (selectPosition == helper.getLayoutPosition()){
            helper.getView(R.id.item_layout).setSelected(true);
            ((TextView)helper.getView(R.id.item_text)).setTextColor(Color.parseColor("#FF394A"));
        }else{
            // Clearing the selected state lets the layout fall back to its plain look.
            helper.getView(R.id.item_layout).setSelected(false);
            ((TextView)helper.getView(R.id.item_text)).setTextColor(Color.parseColor("#999999"));
        }
    }

}
