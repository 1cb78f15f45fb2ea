/*
 * Lists recipes related to the current one, each with a rounded cover, the title, a difficulty
 * line and a cooking-time line.
 */
package com.talveno.mall.module.category.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.module.category.bean.MenuDetailsInfo;

/**
 * 相关菜谱
 */

public class RelatedMenuListAdapter extends BaseQuickAdapter<MenuDetailsInfo.CookbookBean, BaseViewHolder> {

    public RelatedMenuListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuDetailsInfo.CookbookBean item) {
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((RoundedImageView) helper.getView(R.id.item_cover));

        helper.setText(R.id.item_title,item.getTitle());

        // The difficulty text is a fixed string, the same for every recipe; the item is not
        // consulted.
        helper.setText(R.id.item_difficulty,"难度：初级");
        // The time line is a fixed label followed by the raw duration value from the item.
        helper.setText(R.id.item_time,"时间："+item.getDuration());
    }

}
