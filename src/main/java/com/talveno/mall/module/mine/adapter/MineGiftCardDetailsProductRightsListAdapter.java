/*
 * Lists each product right on a gift card order with its title, a joined specification line and a
 * quantity. The spec view is shown only when at least one spec title adds text.
 */
package com.talveno.mall.module.mine.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.MineGiftCardOrderDetailsInfo;

public class MineGiftCardDetailsProductRightsListAdapter extends BaseQuickAdapter<MineGiftCardOrderDetailsInfo.RiteInfoBean.ProductBean, BaseViewHolder> {

    public MineGiftCardDetailsProductRightsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineGiftCardOrderDetailsInfo.RiteInfoBean.ProductBean item) {
        helper.setText(R.id.item_title, item.getTitle());
        // Spec titles are joined with two tabs after each one, so specs "M" and "Blue" give
        // "M\t\tBlue\t\t".
        StringBuilder product_spec = new StringBuilder();
        for (MineGiftCardOrderDetailsInfo.RiteInfoBean.ProductBean.SpecValueBean specValueBean : item.getSpec_value()) {
            product_spec.append(specValueBean.getTitle());
            product_spec.append("\t\t");
        }
        // Visibility is set in both branches because rows are recycled. Without the else branch, a
        // product with no specs could keep the spec line of an earlier row.
        if (!TextUtils.isEmpty(product_spec)) {
            helper.setText(R.id.item_spec, product_spec);
            helper.getView(R.id.item_spec).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_spec).setVisibility(View.GONE);
        }
        // The quantity is shown with an "x" prefix, for example "x1".
        helper.setText(R.id.item_number, "x" + item.getNumber());
    }

}
