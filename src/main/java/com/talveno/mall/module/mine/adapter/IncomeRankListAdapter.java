/*
 * Binds each entry of an income ranking to a row showing a rank marker, the user's avatar and
 * nickname, and the amount with a yuan-unit suffix. The rank comes from the row's layout position,
 * not from the item data.
 */
package com.talveno.mall.module.mine.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.IncomeRankListInfo;

import de.hdodenhof.circleimageview.CircleImageView;

public class IncomeRankListAdapter extends BaseQuickAdapter<IncomeRankListInfo.ListBean, BaseViewHolder> {

    public IncomeRankListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeRankListInfo.ListBean item) {

        // Positions 0 to 2 show medal images for first to third place. Both marker views are set
        // in every branch because reused holders may carry the other state.
        if (helper.getLayoutPosition() == 0) {
            helper.getView(R.id.item_rank_image_tips).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_rank_text_tips).setVisibility(View.GONE);
            helper.setImageResource(R.id.item_rank_image_tips, R.drawable.ic_rank_tips_1);
        } else if (helper.getLayoutPosition() == 1) {
            helper.getView(R.id.item_rank_image_tips).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_rank_text_tips).setVisibility(View.GONE);
            helper.setImageResource(R.id.item_rank_image_tips, R.drawable.ic_rank_tips_2);
        } else if (helper.getLayoutPosition() == 2) {
            helper.getView(R.id.item_rank_image_tips).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_rank_text_tips).setVisibility(View.GONE);
            helper.setImageResource(R.id.item_rank_image_tips, R.drawable.ic_rank_tips_3);
        } else {
            helper.getView(R.id.item_rank_image_tips).setVisibility(View.GONE);
            helper.getView(R.id.item_rank_text_tips).setVisibility(View.VISIBLE);
            // Later rows show a one-based number in text, so layout position 3 shows "4".
            helper.setText(R.id.item_rank_text_tips, String.valueOf(helper.getLayoutPosition() + 1));
        }

        // The default avatar serves as placeholder and as error image. dontAnimate skips the
        // crossfade, which can misbehave with CircleImageView.
        Glide.with(mContext)
                .load(item.getAvatar_img())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_default_user_avatar)
                .error(R.drawable.ic_default_user_avatar)
                .dontAnimate()
                .into((CircleImageView) helper.getView(R.id.item_user_avatar));

        helper.setText(R.id.item_user_name, item.getNickname());

        // The amount is shown raw with the yuan character appended, so 88 shows as 88元.
        helper.setText(R.id.item_amount, item.getMoneys() + "元");
    }
}
