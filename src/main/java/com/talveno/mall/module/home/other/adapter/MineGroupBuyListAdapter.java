/*
 * Lists the user's group-buy records, each row holding a nested vertical RecyclerView of its
 * products. convert chooses which action buttons show, builds a fresh product adapter carrying the
 * record's status title, and routes taps on a nested product to the group-buy details screen. The
 * three action buttons are child clicks handled by the hosting screen.
 */
package com.talveno.mall.module.home.other.adapter;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.module.home.other.bean.MineGroupListInfo;

public class MineGroupBuyListAdapter extends BaseQuickAdapter<MineGroupListInfo, BaseViewHolder> {
    public MineGroupBuyListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineGroupListInfo item) {
        // The invite button shows alone only for the user's own record with an end time above 0.
        // Otherwise, for example with is_my 0 or an end time of 0, the two details buttons show
        // instead.
        if (item.getIs_my() == 1 && item.getProduct_groupon_end_time() > 0) {
            helper.getView(R.id.item_invite).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_group_buy_details).setVisibility(View.GONE);
            helper.getView(R.id.item_order_details).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_invite).setVisibility(View.GONE);
            helper.getView(R.id.item_group_buy_details).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_order_details).setVisibility(View.VISIBLE);
        }

        RecyclerView recyclerView = helper.getView(R.id.item_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // A new adapter is built on every bind, so nothing from a recycled row's previous record
        // carries over.
        MineGroupBuyProductListAdapter groupBuyProductListAdapter
                = new MineGroupBuyProductListAdapter(R.layout.item_mine_group_buy_product_list, item.getStatus_title());
        recyclerView.setAdapter(groupBuyProductListAdapter);
        groupBuyProductListAdapter.setNewData(item.getList());

        groupBuyProductListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // For someone else's record (is_my 0) the details screen opens by pid, otherwise
                // by id. The cast of mContext requires the list to live in an Activity context.
                if (item.getIs_my() == 0) {
                    StartIntentManager.startGroupBuyDetailsActivity((Activity) mContext, item.getPid());
                } else {
                    StartIntentManager.startGroupBuyDetailsActivity((Activity) mContext, item.getId());
                }
            }
        });
        helper.addOnClickListener(R.id.item_invite);
        helper.addOnClickListener(R.id.item_group_buy_details);
        helper.addOnClickListener(R.id.item_order_details);
    }
}
