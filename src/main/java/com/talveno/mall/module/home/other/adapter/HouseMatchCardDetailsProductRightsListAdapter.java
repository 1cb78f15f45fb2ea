/*
 * Lists the products included in a house-match card, each with its title, its spec values joined
 * into one line, and its quantity.
 */
package com.talveno.mall.module.home.other.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.home.other.bean.HouseMatchCardDetailsInfo;

public class HouseMatchCardDetailsProductRightsListAdapter extends BaseQuickAdapter<HouseMatchCardDetailsInfo.ProductBean, BaseViewHolder> {
    public HouseMatchCardDetailsProductRightsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseMatchCardDetailsInfo.ProductBean item) {
        helper.setText(R.id.item_title, item.getTitle());

        // Each spec title is followed by two tabs, so titles Red and Large give Red\t\tLarge\t\t,
        // trailing tabs included.
        StringBuilder product_spec = new StringBuilder();
        for (HouseMatchCardDetailsInfo.ProductBean.SpecValueBean specValueBean : item.getSpec_value()) {
            product_spec.append(specValueBean.getTitle());
            product_spec.append("\t\t");
        }
        // An empty spec list leaves the builder empty, so the spec view is hidden with GONE and
        // takes no space.
        if (!TextUtils.isEmpty(product_spec)) {
            helper.setText(R.id.item_spec, product_spec);
            helper.getView(R.id.item_spec).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_spec).setVisibility(View.GONE);
        }

        helper.setText(R.id.item_number, "x" + item.getNumber());
    }
}
