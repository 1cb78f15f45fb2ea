/*
 * Lists a gift card's product rights, each row showing a title, its spec values joined on one line
 * and an "x" quantity.
 */
package com.talveno.mall.module.home.other.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.home.other.bean.GiftCardDetailsInfo;

public class GiftCardDetailsProductRightsListAdapter extends BaseQuickAdapter<GiftCardDetailsInfo.ProductBean, BaseViewHolder> {

    public GiftCardDetailsProductRightsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftCardDetailsInfo.ProductBean item) {
        helper.setText(R.id.item_title, item.getTitle());

        StringBuilder product_spec = new StringBuilder();
        // Each spec title is followed by two tabs; for example, "Red" and "XL" give
        // "Red\t\tXL\t\t", trailing tabs included.
        for (GiftCardDetailsInfo.ProductBean.SpecValueBean specValueBean : item.getSpec_value()) {
            product_spec.append(specValueBean.getTitle());
            product_spec.append("\t\t");
        }

        // A product with no specs leaves the builder empty and the spec line is hidden.
        if (!TextUtils.isEmpty(product_spec)) {
            helper.setText(R.id.item_spec, product_spec);

            // Visibility is set explicitly because a recycled row may have been hidden for a
            // spec-less product.
            helper.getView(R.id.item_spec).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_spec).setVisibility(View.GONE);
        }

        helper.setText(R.id.item_number, "x" + item.getNumber());
    }
}
