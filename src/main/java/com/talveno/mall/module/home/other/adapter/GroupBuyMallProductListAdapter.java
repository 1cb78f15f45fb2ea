/*
 * Binds each group-buy mall product into a row whose layout id the caller passes in. Glide loads
 * the cover with center crop and full disk caching, then the title, short description, group price
 * and original price are set.
 */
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
import com.talveno.mall.module.home.other.bean.GroupBuyProductListInfo;

public class GroupBuyMallProductListAdapter extends BaseQuickAdapter<GroupBuyProductListInfo.ListBean, BaseViewHolder> {
    public GroupBuyMallProductListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBuyProductListInfo.ListBean item) {
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(((ImageView) helper.getView(R.id.item_cover)));
        helper.setText(R.id.item_title, item.getTitle());
        // A null or empty short description falls back to the title.
        helper.setText(R.id.item_intro, TextUtils.isEmpty(item.getSimple_desc()) ? item.getTitle() : item.getSimple_desc());
        helper.setText(R.id.item_price, item.getPgs_price());
        // ORing in the strike-through flag keeps the paint's other flags, and a recycled view that
        // is bound again stays struck through.
        helper.setText(R.id.item_original_price, item.getP_price());
        ((TextView) helper.getView(R.id.item_original_price)).getPaint().setFlags(((TextView) helper.getView(R.id.item_original_price)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
