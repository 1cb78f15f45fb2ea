/*
 * Binds each income product on the mine page to a compact card showing its cover image, the profit
 * per sale and the price, both amounts with a yuan sign.
 */
package com.talveno.mall.module.mine.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.MineDataInfo;

public class IncomeProductListAdapter extends BaseQuickAdapter<MineDataInfo.IncomeProductListBean, BaseViewHolder> {

    public IncomeProductListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineDataInfo.IncomeProductListBean item) {

        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((RoundedImageView) helper.getView(R.id.item_cover));

        // No title is set here, unlike the full income product list. Only the cover and the two
        // amounts are bound.
        helper.setText(R.id.item_make_money_amount, "￥" + item.getProfit_amount());
        helper.setText(R.id.item_price, "￥" + item.getPrice());
    }
}
