/*
 * Binds each product in an after-sale request's details to a row. The row shows the image, the
 * title, a spec summary, the quantity, the price with an optional unit, and the return reason.
 */
package com.talveno.mall.module.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.AfterSaleRecordDetailsInfo;

public class AfterSaleRequisitionListAdapter extends BaseQuickAdapter<AfterSaleRecordDetailsInfo.ProductInfoBean, BaseViewHolder> {

    public AfterSaleRequisitionListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AfterSaleRecordDetailsInfo.ProductInfoBean item) {

        Glide.with(mContext)
                .load(item.getProduct_image())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.item_image));

        helper.setText(R.id.item_title, item.getProduct_title());
        // The spec values are joined, each followed by two tabs, so specs Red and XL give
        // "Red\t\tXL\t\t". A null spec list throws in the loop below.
        StringBuilder intro = new StringBuilder();
        for (AfterSaleRecordDetailsInfo.ProductInfoBean.ProductSpecBean productSpecBean : item.getProduct_spec()) {
            intro.append(productSpecBean.getSpec_value_title()).append("\t\t");
        }
        // With no specs, the builder stays empty and the product title is shown again as the
        // intro.
        helper.setText(R.id.item_intro, TextUtils.isEmpty(intro) ? item.getProduct_title() : intro);
        helper.setText(R.id.item_number, "x" + item.getProduct_num());
        // The price has no currency sign. An empty unit shows nothing, and unit "kg" shows "/kg".
        // A null unit throws on isEmpty().
        helper.setText(R.id.item_price, item.getProduct_price())
                .setText(R.id.item_unit, item.getProduct_unit().isEmpty() ? "" : "/" + item.getProduct_unit());

        helper.setText(R.id.item_reason, item.getReason_title());
    }
}
