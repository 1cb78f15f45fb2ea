/*
 * Binds each participated activity into a row with a rounded cover, a title, a labeled start time
 * and address, and a nested vertical list of its sign-up entries. The nested list is built inside
 * convert: each bind sets up the row's inner RecyclerView and gives it a fresh
 * MineParticipateActivitySignUpDataListAdapter fed from the item's data.
 */
package com.talveno.mall.module.scenery.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.module.scenery.bean.MineParticipateActivityListInfo;

public class MineParticipateActivityListAdapter extends BaseQuickAdapter<MineParticipateActivityListInfo, BaseViewHolder> {


    public MineParticipateActivityListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineParticipateActivityListInfo item) {
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((RoundedImageView) helper.getView(R.id.item_cover));

        helper.setText(R.id.item_title, item.getTitle());

        // The time and address are appended to fixed labels exactly as returned, with no date
        // formatting.
        helper.setText(R.id.item_activity_time, "活动时间：" + item.getStart_time());

        helper.setText(R.id.item_activity_address, "活动地点：" + item.getAddress());

        RecyclerView itemRecyclerView = helper.getView(R.id.item_recycler_view);
        itemRecyclerView.setHasFixedSize(true);
        // Turning off nested scrolling stops the inner list from passing its scroll events to a
        // nested-scrolling parent.
        itemRecyclerView.setNestedScrollingEnabled(false);
        itemRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        final MineParticipateActivitySignUpDataListAdapter mineParticipateActivitySignUpDataListAdapter = new MineParticipateActivitySignUpDataListAdapter(R.layout.item_mine_participate_activity_sign_up_data_list);
        itemRecyclerView.setAdapter(mineParticipateActivitySignUpDataListAdapter);
        // setNewData replaces the inner adapter's list, so the rows show only this item's entries.
        mineParticipateActivitySignUpDataListAdapter.setNewData(item.getData());

    }
}
