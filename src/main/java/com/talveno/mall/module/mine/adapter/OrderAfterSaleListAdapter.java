/*
 * Binds one after-sale order card: order number, amount paid, and an inner vertical list of the
 * order's products. The order's status title and assist status, plus the list type given at
 * construction, go to a new product adapter. That way every product row shows order-level status
 * and buttons.
 */
package com.talveno.mall.module.mine.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.OrderAfterSaleListInfo;

public class OrderAfterSaleListAdapter extends BaseQuickAdapter<OrderAfterSaleListInfo, BaseViewHolder> {

    private int type;

    public OrderAfterSaleListAdapter(int layoutResId, int type) {
        super(layoutResId);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderAfterSaleListInfo item) {
        helper.setText(R.id.item_order_number, "订单编号：" + item.getOrder_no());
        helper.setText(R.id.item_should_pay_amount, "￥" + item.getMoney_real());

        RecyclerView recyclerView = helper.getView(R.id.item_recycler_view);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off so the inner list moves with the outer one instead of scrolling
        // on its own inside the card.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        OrderAfterSaleListProductListAdapter adapter = new OrderAfterSaleListProductListAdapter(R.layout.item_order_after_sale_product_list, type, item.getStatus_title(), item.getAssist_status());
        recyclerView.setAdapter(adapter);
        adapter.setNewData(item.getList());
    }
}
