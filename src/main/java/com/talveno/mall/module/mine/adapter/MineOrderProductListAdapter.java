/*
 * Binds each product of one order inside the order list, showing cover, title, spec summary or
 * short description, quantity, price, optional unit and the order's status label. The order status
 * and title come from the constructor, called by MineOrderListAdapter for each order, and decide
 * the per-product actions: status "30" offers a refund request, "40" offers evaluation and a
 * return-and-refund request, and any other status hides the after-sale button.
 */
package com.talveno.mall.module.mine.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.module.mine.bean.OrderListInfo;

/**
 * 我的-订单-商品列表
 */
public class MineOrderProductListAdapter extends BaseQuickAdapter<OrderListInfo.ListBean, BaseViewHolder> {

    private String status;
    private String statusTitle;

    /**
     * Package-private; status must not be null because convert calls equals on it.
     */
    MineOrderProductListAdapter(int layoutResId, String status, String statusTitle) {
        super(layoutResId);
        this.status = status;
        this.statusTitle = statusTitle;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListInfo.ListBean item) {
        Glide.with(mContext).load(item.getProduct_image()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.item_cover));
        helper.setText(R.id.item_title, item.getProduct_title());
        // Spec titles are joined with two tabs after each; an empty result falls back to the short
        // description.
        StringBuilder product_spec = new StringBuilder();
        for (OrderListInfo.ListBean.ProductSpecBean spec : item.getProduct_spec()) {
            product_spec.append(spec.getSpec_value_title());
            product_spec.append("\t\t");
        }
        helper.setText(R.id.item_intro, TextUtils.isEmpty(product_spec) ? item.getProduct_simple_desc() : product_spec);
        helper.setText(R.id.item_number, "x" + item.getProduct_num());
        helper.setText(R.id.item_price, item.getProduct_price());
        // An empty unit shows nothing; otherwise it gets a slash prefix, e.g. "kg" becomes "/kg";
        // because isEmpty is called on it, a null unit would throw.
        helper.setText(R.id.item_unit, item.getProduct_unit().isEmpty() ? "" : "/" + item.getProduct_unit());
        helper.setText(R.id.item_status, statusTitle);
        if (status.equals("30")) {
            helper.setText(R.id.item_apply_after_sale, "申请退款");
            helper.getView(R.id.item_apply_after_sale).setVisibility(View.VISIBLE);
            // Type 0 goes to the after-sale screen from this branch, type 1 from the "40" branch.
            helper.getView(R.id.item_apply_after_sale).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StartIntentManager.startApplyAfterSaleActivity((Activity) mContext, item.getId(), 0);
                }
            });
        } else if (status.equals("40")) {
            // is_evaluation "0" picks the label that posts a new evaluation; any other value
            // offers viewing all evaluations of the product.
            if (item.getIs_evaluation().equals("0")) {
                helper.setText(R.id.item_evaluation, "评价");
            } else {
                helper.setText(R.id.item_evaluation, "查看评价");
            }
            helper.getView(R.id.item_evaluation).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_evaluation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action is chosen by comparing the displayed label, so this string must
                    // match the one set above exactly.
                    if (((TextView) helper.getView(R.id.item_evaluation)).getText().toString().equals("评价")) {
                        StartIntentManager.startPostEvaluationActivity((Activity) mContext, item.getId(), item.getProduct_id());
                    } else {
                        StartIntentManager.startProductAllEvaluationActivity((Activity) mContext, item.getProduct_id(), ConstantManager.TYPE_MINE);
                    }
                }
            });
            helper.setText(R.id.item_apply_after_sale, "申请退货退款");
            // Return-and-refund is visible only while the product is unevaluated, the same test
            // that picks the label.
            if (item.getIs_evaluation().equals("0")) {
                helper.getView(R.id.item_apply_after_sale).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.item_apply_after_sale).setVisibility(View.GONE);
            }
            helper.getView(R.id.item_apply_after_sale).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StartIntentManager.startApplyAfterSaleActivity((Activity) mContext, item.getId(), 1);
                }
            });
        } else {
            helper.getView(R.id.item_apply_after_sale).setVisibility(View.GONE);
        }
    }
}
