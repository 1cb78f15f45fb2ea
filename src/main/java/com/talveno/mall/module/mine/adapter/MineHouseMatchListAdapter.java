/*
 * Shows one house match delivery plan: product image and title, how many deliveries were made, how
 * many remain and the monthly delivery date.
 */
package com.talveno.mall.module.mine.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.MineHouseMatchListInfo;

/**
 * 我的-房屋匹配-列表
 */
public class MineHouseMatchListAdapter extends BaseQuickAdapter<MineHouseMatchListInfo, BaseViewHolder> {
    public MineHouseMatchListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineHouseMatchListInfo item) {
        Glide.with(mContext).load(item.getProduct_image()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into((RoundedImageView) helper.getView(R.id.item_cover));
        helper.setText(R.id.item_title, item.getProduct_title());
        helper.setText(R.id.item_sent_number, "已送：" + item.getDelivery_times() + "次");
        // Remaining is total minus delivered, both parsed from strings, e.g. total "12" and
        // delivered "5" give "剩余：7次"; a non-integer string makes Integer.valueOf throw
        // NumberFormatException during binding.
        helper.setText(R.id.item_lave_number, "剩余：" + (Integer.valueOf(item.getTotal_delivery_times()) - Integer.valueOf(item.getDelivery_times())) + "次");
        helper.setText(R.id.item_delivery_date, "每月配送日期：" + item.getDelivery());
    }
}
