/*
 * Fills each row of a member list with the member's avatar, loaded into a circular image, and the
 * nickname. The BaseQuickAdapter base keeps the list and calls convert for each bound row.
 */
package com.talveno.mall.module.scenery.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.scenery.bean.GroupMemberListInfo;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupMemberListAdapter extends BaseQuickAdapter<GroupMemberListInfo, BaseViewHolder> {

    public GroupMemberListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberListInfo item) {
        // The default avatar drawable shows while the URL loads and stays if the load fails. The
        // view under item_avatar must be a CircleImageView, or the cast throws.
        Glide.with(mContext)
                .load(item.getAvatar())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_default_user_avatar)
                .error(R.drawable.ic_default_user_avatar)
                .dontAnimate()
                .into((CircleImageView) helper.getView(R.id.item_avatar));

        helper.setText(R.id.item_name, item.getNickname());
    }
}
