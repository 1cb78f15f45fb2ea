/*
 * Binds one search result product per row. Glide loads the cover image center-cropped with full
 * disk caching, then the title, intro, price and unit text views are filled. The add-to-cart
 * button is registered as a child click, so the screen that owns the adapter decides what adding
 * to the cart does.
 */
package com.talveno.mall.module.home.search.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.home.search.bean.SearchProductListInfo;

public class SearchProductListAdapter extends BaseQuickAdapter<SearchProductListInfo, BaseViewHolder> {

    public SearchProductListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The image is loaded before the text is set. The casts around Glide's builder only restore
     * the builder type so the calls can chain into the cover ImageView.
     */
    @Override
    protected void convert(BaseViewHolder helper, SearchProductListInfo item) {
        ((RequestBuilder) ((RequestBuilder) Glide.with(mContext).load(item.getImage()).centerCrop())
                .diskCacheStrategy(DiskCacheStrategy.ALL)).into((ImageView) helper.getView(R.id.item_cover));
        helper.setText(R.id.item_title, item.getTitle());
        // Falls back to the title when the short description is empty. For example, a title of
        // "Apple" with no description shows "Apple" on both lines.
        helper.setText(R.id.item_intro, TextUtils.isEmpty(item.getSimple_desc()) ? item.getTitle() : item.getSimple_desc());
        helper.setText(R.id.item_price, item.getPrice());
        // The unit is shown as a suffix after the price. A unit of "kg" gives "/kg", and an empty
        // or null unit gives an empty text, so no stray slash appears.
        helper.setText(R.id.item_unit, TextUtils.isEmpty(item.getUnit()) ? "" : "/" + item.getUnit());
        // Reported through the adapter's child click callback, apart from taps on the whole row.
        helper.addOnClickListener(R.id.item_add_cart);
    }
}
