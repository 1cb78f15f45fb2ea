/*
 * Renders each order in the user's order list: order number, paid amount, a nested list of its
 * products and action buttons whose visibility depends on the order status. Each bind builds a
 * fresh MineOrderProductListAdapter carrying the order's status and status title, so product rows
 * show the matching per-product actions. Taps on the order-level buttons are not handled here;
 * they are registered as child clicks and reach whatever item-child listener the owner installs on
 * this adapter.
 */
package com.talveno.mall.module.mine.adapter;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.module.mine.bean.OrderListInfo;

/**
 * 我的-订单列表
 */
public class MineOrderListAdapter extends BaseQuickAdapter<OrderListInfo, BaseViewHolder> {
    public MineOrderListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListInfo item) {
        helper.setText(R.id.item_order_number, "订单编号:" + item.getOrder_no());
        helper.setText(R.id.item_should_pay_amount, "￥" + item.getMoney_real());
        // The nested list is configured on every bind; nested scrolling is off so the outer list
        // scrolls as one surface, and the fixed-size flag tells RecyclerView that adapter changes
        // don't alter its size.
        RecyclerView recyclerView = helper.getView(R.id.item_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // A new adapter per bind means product rows never carry state from an order previously
        // bound to this row.
        MineOrderProductListAdapter listAdapter = new MineOrderProductListAdapter(R.layout.item_mine_order_product_list, item.getStatus(), item.getStatus_title());
        recyclerView.setAdapter(listAdapter);
        // Any product row opens the details of the parent order; the tapped position is ignored.
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StartIntentManager.startMineOrderDetailsActivity((Activity) mContext, item.getId());
            }
        });
        // Data is supplied after the listener is attached, replacing the nested adapter's list
        // with this order's products.
        listAdapter.setNewData(item.getList());
        // Each listed case sets all nine buttons explicitly, so a recycled row shows only the set
        // for the new status.
        switch (item.getStatus()) {
            // "10" shows only cancel-order and continue-pay.
            case "10":
                helper.getView(R.id.item_cancel_order).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_apply_refund).setVisibility(View.GONE);
                helper.getView(R.id.item_cancel_refund).setVisibility(View.GONE);
                helper.getView(R.id.item_refund_schedule).setVisibility(View.GONE);
                helper.getView(R.id.item_keep_pay).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_delete_order).setVisibility(View.GONE);
                helper.getView(R.id.item_confirm_receipt).setVisibility(View.GONE);
                helper.getView(R.id.item_remind_ship).setVisibility(View.GONE);
                helper.getView(R.id.item_logistics_track).setVisibility(View.GONE);
                break;
            // "20" hides cancel and pay and shows remind-ship; its refund buttons follow
            // assist_status below.
            case "20":
                helper.getView(R.id.item_cancel_order).setVisibility(View.GONE);
                // assist_status "92" shows cancel-refund and refund-progress in place of
                // apply-refund; any other value shows apply-refund alone.
                if (item.getAssist_status().equals("92")) {
                    helper.getView(R.id.item_apply_refund).setVisibility(View.GONE);
                    helper.getView(R.id.item_cancel_refund).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_refund_schedule).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.item_apply_refund).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_cancel_refund).setVisibility(View.GONE);
                    helper.getView(R.id.item_refund_schedule).setVisibility(View.GONE);
                }
                helper.getView(R.id.item_keep_pay).setVisibility(View.GONE);
                helper.getView(R.id.item_delete_order).setVisibility(View.GONE);
                helper.getView(R.id.item_confirm_receipt).setVisibility(View.GONE);
                helper.getView(R.id.item_remind_ship).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_logistics_track).setVisibility(View.GONE);
                break;
            // "30" shows confirm-receipt and logistics tracking.
            case "30":
                helper.getView(R.id.item_cancel_order).setVisibility(View.GONE);
                helper.getView(R.id.item_apply_refund).setVisibility(View.GONE);
                helper.getView(R.id.item_cancel_refund).setVisibility(View.GONE);
                helper.getView(R.id.item_refund_schedule).setVisibility(View.GONE);
                helper.getView(R.id.item_keep_pay).setVisibility(View.GONE);
                helper.getView(R.id.item_delete_order).setVisibility(View.GONE);
                helper.getView(R.id.item_confirm_receipt).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_remind_ship).setVisibility(View.GONE);
                helper.getView(R.id.item_logistics_track).setVisibility(View.VISIBLE);
                break;
            // "40" and "90" share one case and show only delete-order.
            case "40":
            case "90":
                helper.getView(R.id.item_cancel_order).setVisibility(View.GONE);
                helper.getView(R.id.item_apply_refund).setVisibility(View.GONE);
                helper.getView(R.id.item_cancel_refund).setVisibility(View.GONE);
                helper.getView(R.id.item_refund_schedule).setVisibility(View.GONE);
                helper.getView(R.id.item_keep_pay).setVisibility(View.GONE);
                helper.getView(R.id.item_delete_order).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_confirm_receipt).setVisibility(View.GONE);
                helper.getView(R.id.item_remind_ship).setVisibility(View.GONE);
                helper.getView(R.id.item_logistics_track).setVisibility(View.GONE);
                break;
        }
        // Child click ids are registered for all nine buttons whatever their visibility; hidden
        // buttons can't be tapped, so only the visible ones fire.
        helper.addOnClickListener(R.id.item_cancel_order);
        helper.addOnClickListener(R.id.item_apply_refund);
        helper.addOnClickListener(R.id.item_cancel_refund);
        helper.addOnClickListener(R.id.item_refund_schedule);
        helper.addOnClickListener(R.id.item_keep_pay);
        helper.addOnClickListener(R.id.item_delete_order);
        helper.addOnClickListener(R.id.item_confirm_receipt);
        helper.addOnClickListener(R.id.item_remind_ship);
        helper.addOnClickListener(R.id.item_logistics_track);
    }
}
