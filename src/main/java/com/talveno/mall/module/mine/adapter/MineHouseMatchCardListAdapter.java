/*
 * Shows a house service card in the list with its cover, title, intro and an activation label
 * chosen from the card's usage state.
 */
package com.talveno.mall.module.mine.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.common.views.LabelView;
import com.talveno.mall.module.mine.bean.MineHouseMatchCardListInfo;

/**
 * 我的-房屋配套服务卡-列表
 */
public class MineHouseMatchCardListAdapter extends BaseQuickAdapter<MineHouseMatchCardListInfo.ListBean, BaseViewHolder> {
    public MineHouseMatchCardListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineHouseMatchCardListInfo.ListBean item) {
        Glide.with(mContext).load(item.getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).into((RoundedImageView) helper.getView(R.id.item_cover));
        // Only the exact string "0" gives the unactivated label; any other value, including an
        // empty string, shows the activated one, and a null usage state would throw.
        if (item.getUsage_state().equals("0")) {
            ((LabelView) helper.getView(R.id.item_label_view)).setText("未激活");
        } else {
            ((LabelView) helper.getView(R.id.item_label_view)).setText("已激活");
        }
        helper.setText(R.id.item_title, item.getTitle());
        helper.setText(R.id.item_intro, item.getIntro());
    }
}
