/*
 * Binds each after-sale request to a summary row. The row shows the product image, the request
 * number, the date, the refunded amount, the type and the status, each text with a fixed label
 * prefix.
 */
package com.talveno.mall.module.mine.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.AfterSaleRecordListInfo;

public class AfterSaleRecordListAdapter extends BaseQuickAdapter<AfterSaleRecordListInfo, BaseViewHolder> {

    public AfterSaleRecordListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AfterSaleRecordListInfo item) {
        // DiskCacheStrategy.ALL keeps both the downloaded image and the center-cropped result on
        // disk, so rebinding a scrolled-back row can skip the network.
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.item_image));

        helper.setText(R.id.item_order_number, "申请单号：" + item.getAfter_sale_no());

        helper.setText(R.id.item_date, item.getAdd_time());

        // This is the amount actually refunded, shown with a yuan sign and no rounding, so 35.5
        // shows as ￥35.5.
        helper.setText(R.id.item_actual_refund_amount, "￥" + item.getMoney_real_return());

        helper.setText(R.id.item_type, "售后类型：" + item.getType_title());

        helper.setText(R.id.item_status, "状态：" + item.getStatus_title());

    }
}
