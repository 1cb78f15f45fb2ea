/*
 * Shows each customer as a circular avatar and a nickname.
 */
package com.talveno.mall.module.mine.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.MineCustomerListInfo;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineCustomerListAdapter extends BaseQuickAdapter<MineCustomerListInfo.ListBean, BaseViewHolder> {

    public MineCustomerListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineCustomerListInfo.ListBean item) {
        // The default avatar is used both while loading and on failure, so a missing or broken
        // avatar URL still shows an image. dontAnimate makes Glide set the final drawable
        // directly, with no transition drawable.
        Glide.with(mContext)
                .load(item.getAvatar_img())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_default_user_avatar)
                .error(R.drawable.ic_default_user_avatar)
                .dontAnimate()
                .into((CircleImageView) helper.getView(R.id.item_user_avatar));
        helper.setText(R.id.item_user_name, item.getNickname());
    }

}
