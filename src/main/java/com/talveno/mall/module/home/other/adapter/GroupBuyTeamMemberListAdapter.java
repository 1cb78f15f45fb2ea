/*
 * Shows the members of a group-buy team as circular avatars loaded with Glide, and flags the
 * leader with a tips label.
 */
package com.talveno.mall.module.home.other.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.home.other.bean.GroupBuyDetailsInfo;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupBuyTeamMemberListAdapter extends BaseQuickAdapter<GroupBuyDetailsInfo.JoinListBean, BaseViewHolder> {
    public GroupBuyTeamMemberListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBuyDetailsInfo.JoinListBean item) {
        // Placeholder and error both use the default avatar, so a missing or failing URL still
        // shows an image; dontAnimate skips Glide's transition.
        Glide.with(mContext)
                .load(item.getAvatar_img())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_default_user_avatar)
                .error(R.drawable.ic_default_user_avatar)
                .dontAnimate()
                .into(((CircleImageView) helper.getView(R.id.item_avatar)));
        // Only an is_leader of 0 hides the label, and any other value shows it. INVISIBLE keeps
        // the label's space, so rows stay aligned.
        helper.getView(R.id.item_tips).setVisibility(item.getIs_leader() == 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
