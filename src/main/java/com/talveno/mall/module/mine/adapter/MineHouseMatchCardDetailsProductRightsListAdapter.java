/*
 * Renders one product included in a house service card's delivery info: title, an optional line of
 * spec titles, and the quantity shown as "x" plus the number.
 */
package com.talveno.mall.module.mine.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.MineHouseMatchCardOrderDetailsInfo;

/**
 * 我的-房屋配套服务卡-服务提供列表
 */
public class MineHouseMatchCardDetailsProductRightsListAdapter extends BaseQuickAdapter<MineHouseMatchCardOrderDetailsInfo.DeliveryInfoBean.ProductBean, BaseViewHolder> {
    public MineHouseMatchCardDetailsProductRightsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineHouseMatchCardOrderDetailsInfo.DeliveryInfoBean.ProductBean item) {
        helper.setText(R.id.item_title, item.getTitle());
        // Spec titles are joined with two tabs after each; an empty result hides the spec view
        // instead of leaving a blank line.
        StringBuilder product_spec = new StringBuilder();
        for (MineHouseMatchCardOrderDetailsInfo.DeliveryInfoBean.ProductBean.SpecValueBean specValueBean : item.getSpec_value()) {
            product_spec.append(specValueBean.getTitle());
            product_spec.append("\t\t");
        }
        if (!TextUtils.isEmpty(product_spec)) {
            helper.setText(R.id.item_spec, product_spec);
            helper.getView(R.id.item_spec).setVisibility(View.VISIBLE);
        } else {
            // Visibility is set in both branches because a recycled row keeps whatever visibility
            // its previous item left.
            helper.getView(R.id.item_spec).setVisibility(View.GONE);
        }
        helper.setText(R.id.item_number, "x" + item.getNumber());
    }
}
