/*
 * Shows one photo of a review in the horizontal strip nested inside each row of the full review
 * list. The gray rounded shape is shown both while the photo loads and if loading fails.
 */
package com.talveno.mall.module.category.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.module.category.bean.ProductAllEvaluationListInfo;

/**
 * 商品评论图片
 */

public class ProductAllEvaluationImageListAdapter extends BaseQuickAdapter<ProductAllEvaluationListInfo.ImageListBean, BaseViewHolder> {

    /**
     * The constructor is package-private, so only classes in this package, such as the full review
     * list adapter, can build this adapter.
     */
    ProductAllEvaluationImageListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductAllEvaluationListInfo.ImageListBean item) {
        // The same drawable serves as placeholder and error image, so a failed load looks just
        // like one that is still pending.
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.shape_default_round_gray_bg)
                .error(R.drawable.shape_default_round_gray_bg)
                .into((RoundedImageView) helper.getView(R.id.item_image));

    }

}
