/*
 * Lists recipes linked to a product, showing a cover, duration, title, intro and a star rating
 * parsed from the recommendation field.
 */
package com.talveno.mall.module.category.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.common.views.ratingStarView.RatingStarView;
import com.talveno.mall.module.category.bean.ProductDetailsInfo;

/**
 * 菜谱
 */

public class MenuListAdapter extends BaseQuickAdapter<ProductDetailsInfo.CookbookBean, BaseViewHolder> {


    public MenuListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductDetailsInfo.CookbookBean item) {
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.item_cover));

        helper.setText(R.id.item_time,item.getDuration());

        helper.setText(R.id.item_title, item.getTitle());

        helper.setText(R.id.item_content,item.getIntro());

        // A null or blank recommendation gives a rating of 0. Otherwise the text is parsed, e.g.
        // "4.5" becomes 4.5f; text that is not a number makes Float.parseFloat throw
        // NumberFormatException.
        String tuijian = item.getTuijian();
        float rating = 0f;
        if (tuijian != null && !tuijian.trim().isEmpty()) {
            rating = Float.parseFloat(tuijian);
        }
        ((RatingStarView)helper.getView(R.id.item_rating_star_view)).setRating(rating);


    }

}
