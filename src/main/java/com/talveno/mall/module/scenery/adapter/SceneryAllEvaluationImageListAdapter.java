/*
 * Loads each image of an evaluation into a rounded image view. It serves as the horizontal inner
 * list that SceneryAllEvaluationListAdapter creates for every evaluation row.
 */
package com.talveno.mall.module.scenery.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.module.scenery.bean.SceneryAllEvaluationListInfo;

public class SceneryAllEvaluationImageListAdapter extends BaseQuickAdapter<SceneryAllEvaluationListInfo.ImageBean, BaseViewHolder> {


    /**
     * Package-private, so only classes in this package can create it.
     */
    SceneryAllEvaluationImageListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SceneryAllEvaluationListInfo.ImageBean item) {
        // No placeholder is set, and the view under item_image must be a RoundedImageView.
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((RoundedImageView) helper.getView(R.id.item_image));
    }
}
