/*
 * Loads each evaluation image into a rounded view, showing a gray rounded shape while loading and
 * when loading fails.
 */
package com.talveno.mall.module.home.other.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.module.home.other.bean.BargainListInfo;

public class BargainProductEvaluationImageRecyclerAdapter extends BaseQuickAdapter<BargainListInfo.ListBean.EvaluationBean.ImageListBean, BaseViewHolder> {

    /**
     * Package-private, so only code in this package, such as BargainListAdapter, can create it.
     */
    BargainProductEvaluationImageRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BargainListInfo.ListBean.EvaluationBean.ImageListBean item) {
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.shape_default_round_gray_bg)
                .error(R.drawable.shape_default_round_gray_bg)
                .into((RoundedImageView) helper.getView(R.id.item_image));
    }
}
