/*
 * Binds one product row inside an after-sale order card. Image, title, spec text, quantity, price
 * and unit come from the product. The status text and the choice of action buttons come from
 * order-level values passed in by the outer order adapter. Each button gets its own listener,
 * which opens the after-sale application screen in refund or return mode, or opens the progress
 * screen.
 */
package com.talveno.mall.module.mine.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.module.mine.bean.OrderAfterSaleListInfo;

public class OrderAfterSaleListProductListAdapter extends BaseQuickAdapter<OrderAfterSaleListInfo.ListBean, BaseViewHolder> {

    /**
     * List type from the outer adapter: 0 offers refund and 1 offers return. Any other value hides
     * the whole button bar and leaves the inner buttons' visibility untouched.
     */
    private int type;
    private String statusTitle;
    private String assistStatus;

    /**
     * Package-private, so only code in this package, such as the outer order adapter, can create
     * it.
     */
    OrderAfterSaleListProductListAdapter(int layoutResId, int type, String statusTitle, String assistStatus) {
        super(layoutResId);
        this.type = type;
        this.statusTitle = statusTitle;
        this.assistStatus = assistStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderAfterSaleListInfo.ListBean item) {
        Glide.with(mContext)
                .load(item.getProduct_image())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.item_image));

        helper.setText(R.id.item_title, item.getProduct_title());

        // Each spec value is followed by two tabs, so specs "Red" and "XL" give "Red\t\tXL\t\t".
        // With no specs the builder stays empty and the short description is shown instead.
        // getProduct_spec() must be non-null for the loop to run.
        StringBuilder product_spec = new StringBuilder();
        for (OrderAfterSaleListInfo.ListBean.ProductSpecBean specBean : item.getProduct_spec()) {
            product_spec.append(specBean.getSpec_value_title()).append("\t\t");
        }

        helper.setText(R.id.item_intro, TextUtils.isEmpty(product_spec) ? item.getProduct_simple_desc() : product_spec);

        helper.setText(R.id.item_number, "x" + item.getProduct_num());
        helper.setText(R.id.item_price, item.getProduct_price());
        // isEmpty is called on the unit itself, so it must be non-null; "kg" shows as "/kg" and an
        // empty unit shows nothing.
        helper.setText(R.id.item_unit, item.getProduct_unit().isEmpty() ? "" : "/" + item.getProduct_unit());

        helper.setText(R.id.item_status, statusTitle);

        if (type == 0) {
            helper.getView(R.id.item_layout_bottom).setVisibility(View.VISIBLE);
            // An assist status of "92" swaps the apply button for the view-progress button; the
            // same rule holds for both list types.
            if (assistStatus.equals("92")) {
                helper.getView(R.id.item_apply_refund).setVisibility(View.GONE);
                helper.getView(R.id.item_apply_return).setVisibility(View.GONE);
                helper.getView(R.id.item_view_progress).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.item_apply_refund).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_apply_return).setVisibility(View.GONE);
                helper.getView(R.id.item_view_progress).setVisibility(View.GONE);
            }
        } else if (type == 1) {
            helper.getView(R.id.item_layout_bottom).setVisibility(View.VISIBLE);
            if (assistStatus.equals("92")) {
                helper.getView(R.id.item_apply_refund).setVisibility(View.GONE);
                helper.getView(R.id.item_apply_return).setVisibility(View.GONE);
                helper.getView(R.id.item_view_progress).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.item_apply_refund).setVisibility(View.GONE);
                helper.getView(R.id.item_apply_return).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_view_progress).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.item_layout_bottom).setVisibility(View.GONE);
        }

        // Listeners are set directly and replaced on every bind, so a recycled row always acts on
        // its current product. mContext is cast to Activity, so the list must be hosted in an
        // Activity.
        helper.getView(R.id.item_apply_refund).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartIntentManager.startApplyAfterSaleActivity((Activity) mContext, item.getId(), 0);
            }
        });

        helper.getView(R.id.item_apply_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartIntentManager.startApplyAfterSaleActivity((Activity) mContext, item.getId(), 1);
            }
        });

        // Progress is looked up by the product's refund id, not its item id.
        helper.getView(R.id.item_view_progress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartIntentManager.startAfterSaleOrderProgressActivity((Activity) mContext, item.getRefund_id());
            }
        });
    }
}
