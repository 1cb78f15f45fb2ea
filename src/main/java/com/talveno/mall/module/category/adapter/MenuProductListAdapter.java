/*
 * Lists the products that go with a recipe. Each row has a cover, the title, an intro that falls
 * back to the title, the price with an optional "/unit" suffix, and an add-to-cart button reported
 * through child clicks.
 */
package com.talveno.mall.module.category.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.category.bean.MenuDetailsInfo;

/**
 * 搭配商品
 */

public class MenuProductListAdapter extends BaseQuickAdapter<MenuDetailsInfo.CookbookProductBean, BaseViewHolder> {

    public MenuProductListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuDetailsInfo.CookbookProductBean item) {
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.item_cover));

        helper.setText(R.id.item_title, item.getTitle());
        // Uses the title when the simple description is empty.
        helper.setText(R.id.item_intro, TextUtils.isEmpty(item.getSimple_desc()) ? item.getTitle() : item.getSimple_desc());

        helper.setText(R.id.item_price,item.getPrice());
        // E.g. unit "kg" gives "/kg"; an empty unit writes "" so no stale suffix stays on a
        // recycled row.
        helper.setText(R.id.item_unit, TextUtils.isEmpty(item.getUnit()) ? "" : "/" + item.getUnit());

        // Add-to-cart taps reach the owner's OnItemChildClickListener with this row's position.
        helper.addOnClickListener(R.id.item_add_cart);
    }

}
