/*
 * Binds each enterprise-procurement product to a row showing its cover, its title, a short
 * description, its price with an optional unit and a struck-through market price. When the short
 * description is empty, the title is shown in its place.
 */
package com.talveno.mall.module.mine.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.EnterpriseProcurementInfo;

public class EnterpriseProcurementProductListAdapter extends BaseQuickAdapter<EnterpriseProcurementInfo.ListBean, BaseViewHolder> {

    public EnterpriseProcurementProductListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, EnterpriseProcurementInfo.ListBean item) {

        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((RoundedImageView) helper.getView(R.id.item_cover));

        helper.setText(R.id.item_title, item.getTitle());
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the title.
        helper.setText(R.id.item_intro, TextUtils.isEmpty(item.getSimple_desc()) ? item.getTitle() : item.getSimple_desc());
        helper.setText(R.id.item_price, item.getPrice());
        // A unit of "box" shows "/box". A null or empty unit shows nothing, so the price stands
        // alone.
        helper.setText(R.id.item_unit, TextUtils.isEmpty(item.getUnit()) ? "" : "/" + item.getUnit());
        helper.setText(R.id.item_original_price, item.getMarket_price());
        TextView originalPrice = helper.getView(R.id.item_original_price);
        // The strike-through flag is ORed into the existing paint flags, so the other flags
        // survive. Setting it again on a reused holder changes nothing.
        originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
