package com.talveno.mall.module.universal.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.universal.bean.LikeProductListInfo;

/**
 * 猜你喜欢: product cards with an add-to-cart button.
 */
public class LikeProductListAdapter extends BaseQuickAdapter<LikeProductListInfo, BaseViewHolder> {

    public LikeProductListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeProductListInfo item) {
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.item_cover));

        helper.setText(R.id.item_title, item.getTitle());
        // The short description falls back to the title when it is empty.
        helper.setText(R.id.item_intro, TextUtils.isEmpty(item.getSimple_desc()) ? item.getTitle() : item.getSimple_desc());
        helper.setText(R.id.item_price, item.getPrice());
        helper.setText(R.id.item_unit, TextUtils.isEmpty(item.getUnit()) ? "" : "/" + item.getUnit());

        // Taps on the cart button go to the child click listener.
        helper.addOnClickListener(R.id.item_add_cart);
    }
}
