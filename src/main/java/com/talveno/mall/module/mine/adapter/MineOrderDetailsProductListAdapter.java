/*
 * Binds each product of the order-details screen and picks its per-product actions from the order
 * status held by the adapter. status and statusTitle arrive through the setters, which rebind
 * every row; status must be set before the first bind because convert calls equals on it. Status
 * "30" offers a refund request, "40" offers evaluation and a return-and-refund request, and any
 * other status hides the after-sale button.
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
import com.talveno.mall.module.mine.bean.OrderDetailsInfo;

/**
 * 我的-订单详情-商品列表
 */
public class MineOrderDetailsProductListAdapter extends BaseQuickAdapter<OrderDetailsInfo.ListBean, BaseViewHolder> {

    private String status;
    private String statusTitle;

    /**
     * notifyDataSetChanged makes rows already on screen pick up the new value.
     */
    public void setStatus(String status) {
        this.status = status;
        notifyDataSetChanged();
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
        notifyDataSetChanged();
    }

    public MineOrderDetailsProductListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailsInfo.ListBean item) {
        Glide.with(mContext).load(item.getProduct_image()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.item_cover));
        helper.setText(R.id.item_title, item.getProduct_title());
        // Spec titles are joined with two tabs after each; when the product has none, the short
        // description is shown instead.
        StringBuilder product_spec = new StringBuilder();
        for (OrderDetailsInfo.ListBean.ProductSpecBean productSpecBean : item.getProduct_spec()) {
            product_spec.append(productSpecBean.getSpec_value_title());
            product_spec.append("\t\t");
        }
        helper.setText(R.id.item_intro, TextUtils.isEmpty(product_spec) ? item.getProduct_simple_desc() : product_spec);
        helper.setText(R.id.item_number, "x" + item.getProduct_num());
        helper.setText(R.id.item_price, item.getProduct_price());
        helper.setText(R.id.item_status, statusTitle);
        if (status.equals("30")) {
            helper.setText(R.id.item_apply_after_sale, "申请退款");
            helper.getView(R.id.item_apply_after_sale).setVisibility(View.VISIBLE);
            // The listener is replaced on every bind, so it always captures the row's current
            // product; type 0 goes to the after-sale screen here, type 1 in the "40" branch.
            helper.getView(R.id.item_apply_after_sale).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StartIntentManager.startApplyAfterSaleActivity((Activity) mContext, item.getId(), 0);
                }
            });
        } else if (status.equals("40")) {
            // buyer_rate "0" selects the label that posts a new evaluation; any other value shows
            // the view-evaluations label.
            if (item.getBuyer_rate().equals("0")) {
                helper.setText(R.id.item_evaluation, "评价");
            } else {
                helper.setText(R.id.item_evaluation, "查看评价");
            }
            helper.getView(R.id.item_evaluation).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_evaluation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The branch is chosen from the label currently shown, so this string must
                    // stay identical to the one set above.
                    if (((TextView) helper.getView(R.id.item_evaluation)).getText().toString().equals("评价")) {
                        StartIntentManager.startPostEvaluationActivity((Activity) mContext, item.getId(), item.getProduct_id());
                    } else {
                        StartIntentManager.startProductAllEvaluationActivity((Activity) mContext, item.getProduct_id(), ConstantManager.TYPE_MINE);
                    }
                }
            });
            helper.setText(R.id.item_apply_after_sale, "申请退货退款");
            // The return-and-refund button follows the same test as the evaluation label: shown
            // only while buyer_rate is "0".
            if (item.getBuyer_rate().equals("0")) {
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
