package com.talveno.mall.module.home.other.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.home.other.bean.GroupBuyDetailsInfo;

/**
 * Binds the products of a group-buy detail page, showing the cover, title, a spec line or short
 * description, the price and the struck-through market price.
 */
public class GroupBuyDetailsProductListAdapter extends BaseQuickAdapter<GroupBuyDetailsInfo.ListBean, BaseViewHolder> {

    public GroupBuyDetailsProductListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBuyDetailsInfo.ListBean item) {
        Glide.with(mContext)
                .load(item.getProduct_image())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.item_cover));

        helper.setText(R.id.item_title, item.getProduct_title());

        StringBuilder product_spec = new StringBuilder();
        // Spec values are joined with two tabs after each one; for example, "Blue" and "M" give
        // "Blue\t\tM\t\t".
        for (GroupBuyDetailsInfo.ListBean.ProductSpecBean spec : item.getProduct_spec()) {
            product_spec.append(spec.getSpec_value_title());
            product_spec.append("\t\t");
        }

        // When the product has no specs the builder stays empty, and its simple description is
        // shown in the intro slot instead.
        helper.setText(R.id.item_intro, TextUtils.isEmpty(product_spec) ? item.getProduct_simple_desc() : product_spec);

        // Prices are shown as given, with no currency prefix added.
        helper.setText(R.id.item_price, item.getProduct_price());
        helper.setText(R.id.item_original_price, item.getProduct_market_price());

        ((TextView) helper.getView(R.id.item_original_price)).getPaint().setFlags(((TextView) helper.getView(R.id.item_original_price)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
