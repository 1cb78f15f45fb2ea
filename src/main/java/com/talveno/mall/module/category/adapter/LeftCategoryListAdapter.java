/*
 * Builds the left-hand column of second-level categories and highlights one of them. The selection
 * is held as a position and set through setSelectPosition, which redraws every row. Each bind
 * picks the selected or the plain style by comparing that position with the row's layout position.
 */
package com.talveno.mall.module.category.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.category.bean.SecondCategoryDataInfo;

/**
 * 左侧分类
 */

public class LeftCategoryListAdapter extends BaseQuickAdapter<SecondCategoryDataInfo.TwoCategoryBean, BaseViewHolder> {
    /**
     * Defaults to 0, so the first category is highlighted before any selection is made.
     */
    private int selectPosition;

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // Redrawing all rows is what clears the highlight from the row that was selected before.
        notifyDataSetChanged();
    }

    public LeftCategoryListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondCategoryDataInfo.TwoCategoryBean item) {
        Glide.with(mContext)
                .load(item.getIcon())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.item_tips));

        // Rows without an icon hide the icon view entirely; Glide is still asked to load into it
        // first.
        helper.getView(R.id.item_tips).setVisibility(TextUtils.isEmpty(item.getIcon()) ? View.GONE : View.VISIBLE);

        helper.setText(R.id.item_text,item.getTitle());


        // Every branch sets all three properties, because recycled views keep whatever style they
        // had on their last bind.
        if (selectPosition == helper.getLayoutPosition()){
            helper.getView(R.id.item_vertical_line).setVisibility(View.VISIBLE);

            helper.getView(R.id.item_layout).setBackgroundColor(Color.parseColor("#ffffff"));

            ((TextView)helper.getView(R.id.item_text)).setTextColor(Color.parseColor("#FF394A"));
        }else{
            // INVISIBLE keeps the marker's space in the layout, unlike GONE, so the text sits in
            // the same place on selected and plain rows.
            helper.getView(R.id.item_vertical_line).setVisibility(View.INVISIBLE);

            helper.getView(R.id.item_layout).setBackgroundColor(Color.parseColor("#f3f3f3"));

            ((TextView)helper.getView(R.id.item_text)).setTextColor(Color.parseColor("#333333"));
        }
    }

}
