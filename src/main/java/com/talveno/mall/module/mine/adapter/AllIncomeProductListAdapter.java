/*
 * Binds each income-earning product to a row showing its cover image, its title, the profit earned
 * per sale and its price. The share button is wired so that a tap reaches the adapter's
 * child-click listener.
 */
package com.talveno.mall.module.mine.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.AllIncomeProductListInfo;

public class AllIncomeProductListAdapter extends BaseQuickAdapter<AllIncomeProductListInfo, BaseViewHolder> {

    public AllIncomeProductListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllIncomeProductListInfo item) {

        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((RoundedImageView) helper.getView(R.id.item_cover));

        helper.setText(R.id.item_title, item.getTitle());
        // The profit and the price both get a yuan sign and no formatting, so 3.2 shows as ￥3.2.
        helper.setText(R.id.item_make_money_amount, "￥" + item.getProfit_amount());
        helper.setText(R.id.item_price, "￥" + item.getPrice());
        // The tap is only forwarded here, and the item-child click listener set on this adapter
        // elsewhere decides what sharing does.
        helper.addOnClickListener(R.id.item_share);
    }
}
