/*
 * Shows one review photo in the product details page, as a centre-cropped rounded image. The gray
 * rounded shape stands in while the photo loads and when the load fails.
 */
package com.talveno.mall.module.category.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.module.category.bean.ProductDetailsInfo;

/**
 * 商品评论图片
 */

public class ProductDetailsEvaluationImageListAdapter extends BaseQuickAdapter<ProductDetailsInfo.EvaluationBean.ImageListBean, BaseViewHolder> {

    public ProductDetailsEvaluationImageListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductDetailsInfo.EvaluationBean.ImageListBean item) {
        // The placeholder and error drawables are the same, so a broken image keeps the gray
        // rounded look rather than leaving an empty cell.
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.shape_default_round_gray_bg)
                .error(R.drawable.shape_default_round_gray_bg)
                .into((RoundedImageView) helper.getView(R.id.item_image));

    }

}
