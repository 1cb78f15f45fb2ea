/*
 * Binds each group-buy order row. It first toggles the action buttons by status title, then fills
 * a nested vertical list with the order's products through MineGroupBuyOrderProductListAdapter,
 * which also receives the status title. Tapping any product opens the group-buy details screen
 * with the order's pid or id, chosen by is_my. The three action buttons are child clicks handled
 * by the owning screen.
 */
package com.talveno.mall.module.mine.adapter;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.module.mine.bean.MineGroupBuyOrderListInfo;

public class MineGroupBuyOrderListAdapter extends BaseQuickAdapter<MineGroupBuyOrderListInfo, BaseViewHolder> {

    public MineGroupBuyOrderListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineGroupBuyOrderListInfo item) {
        // "拼团中" (in progress) shows only the invite button. "拼团成功" and "拼团失败" (succeeded, failed)
        // show both detail buttons. Any other title changes none of the three views.
        switch (item.getStatus_title()) {
            case "拼团中":
                helper.getView(R.id.item_invite).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_group_buy_details).setVisibility(View.GONE);
                helper.getView(R.id.item_order_details).setVisibility(View.GONE);
                break;
            case "拼团成功":
            case "拼团失败":
                helper.getView(R.id.item_invite).setVisibility(View.GONE);
                helper.getView(R.id.item_group_buy_details).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_order_details).setVisibility(View.VISIBLE);
                break;
        }
        RecyclerView recyclerView = helper.getView(R.id.item_recycler_view);
        // Turning off nested scrolling keeps the inner list from scrolling by itself inside the
        // outer list.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // A new layout manager and adapter are made on every bind, so the inner list shows only
        // this order's products.
        MineGroupBuyOrderProductListAdapter productListAdapter = new MineGroupBuyOrderProductListAdapter(R.layout.item_mine_group_buy_order_product_list, item.getStatus_title());
        recyclerView.setAdapter(productListAdapter);
        productListAdapter.setNewData(item.getList());
        // The listener captures this row's item and ignores the position, so every product in the
        // row opens the same details screen.
        productListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // An is_my of 0 opens details by pid, any other value by id. The cast requires the
                // adapter's context to be an Activity.
                if (item.getIs_my() == 0) {
                    StartIntentManager.startGroupBuyDetailsActivity((Activity) mContext, item.getPid());
                } else {
                    StartIntentManager.startGroupBuyDetailsActivity((Activity) mContext, item.getId());
                }
            }
        });
        // These child views are registered on the outer adapter, so their taps reach its
        // item-child click listener, not the inner product list.
        helper.addOnClickListener(R.id.item_invite);
        helper.addOnClickListener(R.id.item_group_buy_details);
        helper.addOnClickListener(R.id.item_order_details);
    }

}
