/*
 * Binds each small category label to a row showing its icon and title.
 */
package com.talveno.mall.module.home.main.adapter;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.home.main.bean.HomeDataInfo;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 功能：首页 - 分类 adapter
 */
public class HomeCategoryAdapter extends BaseQuickAdapter<HomeDataInfo.MinLableBean, BaseViewHolder> {


    public HomeCategoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeDataInfo.MinLableBean item) {
        // The icon is center-cropped into a circular image view and cached on disk in both source
        // and resized forms. A gray circle is shown while loading or when loading fails, and
        // dontAnimate sets the image without a crossfade.
        Glide.with(mContext)
                .load(item.getIcon())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.shape_default_circle_gray_bg)
                .error(R.drawable.shape_default_circle_gray_bg)
                .dontAnimate()
                .into((CircleImageView) helper.getView(R.id.item_image));
        helper.setText(R.id.item_title, item.getTitle());
    }


}
