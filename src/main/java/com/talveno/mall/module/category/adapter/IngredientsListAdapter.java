/*
 * Lists the products used as ingredients of a recipe, laid out like the category product rows.
 * Taps on the add-to-cart button of each row are passed to the adapter's child-click listener.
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
 * 菜谱配料
 */

public class IngredientsListAdapter extends BaseQuickAdapter<MenuDetailsInfo.CookbookProductBean, BaseViewHolder> {

    public IngredientsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuDetailsInfo.CookbookProductBean item) {
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.item_cover));

        helper.setText(R.id.item_title,item.getTitle());
        // An empty description falls back to the title.
        helper.setText(R.id.item_intro, TextUtils.isEmpty(item.getSimple_desc()) ? item.getTitle() : item.getSimple_desc());


        helper.setText(R.id.item_price, item.getPrice());
        // The unit is shown as "/unit" only when it is present; otherwise the text is cleared,
        // which also wipes the value left by a recycled row.
        helper.setText(R.id.item_unit, TextUtils.isEmpty(item.getUnit()) ? "" : "/" + item.getUnit());

        // Registers the button for child clicks; the owner tells rows apart by position in its
        // OnItemChildClickListener.
        helper.addOnClickListener(R.id.item_add_cart);
    }

}
