/*
 * Fills each row of a member list with a circular avatar, the nickname and a tip view toggled by
 * the member's is_lord value. The BaseQuickAdapter base holds the data and calls convert for each
 * bound row.
 */
package com.talveno.mall.module.scenery.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.scenery.bean.GroupChatDetailsInfo;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupDetailsMemberListAdapter extends BaseQuickAdapter<GroupChatDetailsInfo.ListBean, BaseViewHolder> {

    public GroupDetailsMemberListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupChatDetailsInfo.ListBean item) {
        Glide.with(mContext)
                .load(item.getAvatar())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_default_user_avatar)
                .error(R.drawable.ic_default_user_avatar)
                .dontAnimate()
                .into((CircleImageView) helper.getView(R.id.item_avatar));

        // Only the exact string "0" hides the tip, and any other value shows it. Setting both
        // states keeps a recycled row from carrying over the last member's tip.
        helper.getView(R.id.item_tips).setVisibility(item.getIs_lord().equals("0") ? View.GONE : View.VISIBLE);

        helper.setText(R.id.item_name, item.getNickname());
    }
}
