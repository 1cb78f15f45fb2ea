/*
 * Binds each category entry to a row, with its icon in the cover image and its title as text. The
 * row layout comes from the resource id given to the constructor.
 */
package com.talveno.mall.module.category.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.category.bean.CategoryDataInfo;

/**
 * 分类
 */

public class CategoryListAdapter extends BaseQuickAdapter<CategoryDataInfo.CategoryBean, BaseViewHolder> {

    public CategoryListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryDataInfo.CategoryBean item) {
        // DiskCacheStrategy.ALL keeps both the downloaded and the transformed image on disk, so a
        // row that scrolls back into view reloads from cache.
        Glide.with(mContext)
                .load(item.getIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.item_cover));
        helper.setText(R.id.item_title,item.getTitle());
    }

}
