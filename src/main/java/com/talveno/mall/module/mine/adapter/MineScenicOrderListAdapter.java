/*
 * Binds an order row: cover image, status label, title, quantity, intro and price. It uses the
 * same status-driven button logic as the restaurant order list, so continue-pay, QR code or
 * book-again is shown, or none of them. Only the three buttons are registered as child clicks,
 * because this row has no restaurant name to tap.
 */
package com.talveno.mall.module.mine.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.MineScenicOrderListInfo;

public class MineScenicOrderListAdapter extends BaseQuickAdapter<MineScenicOrderListInfo, BaseViewHolder> {


    public MineScenicOrderListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineScenicOrderListInfo item) {
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((RoundedImageView) helper.getView(R.id.item_cover));

        helper.setText(R.id.item_status, "状态：" + item.getStatus());
        helper.setText(R.id.item_title, item.getTitle());
        helper.setText(R.id.item_number, "x" + item.getNum());
        helper.setText(R.id.item_intro, item.getIntro());
        helper.setText(R.id.item_price, item.getPrice());

        // All three buttons start hidden on every bind because recycled rows keep their old
        // visibility; an unrecognised status ends with none shown.
        helper.getView(R.id.item_keep_pay).setVisibility(View.GONE);
        helper.getView(R.id.item_qr_code).setVisibility(View.GONE);
        helper.getView(R.id.item_again_destine).setVisibility(View.GONE);
        if (item.getStatus().equals("未支付")) {
            helper.getView(R.id.item_keep_pay).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_again_destine).setVisibility(View.GONE);
            helper.getView(R.id.item_qr_code).setVisibility(View.GONE);
        } else if (item.getStatus().equals("已支付")) {
            helper.getView(R.id.item_keep_pay).setVisibility(View.GONE);
            // 判断此状态 显示哪个按钮
            if (item.getUsage_state().equals("未使用")) {
                // 打开二维码
                helper.getView(R.id.item_qr_code).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_again_destine).setVisibility(View.GONE);
            } else {
                // 再次预订
                helper.getView(R.id.item_qr_code).setVisibility(View.GONE);
                helper.getView(R.id.item_again_destine).setVisibility(View.VISIBLE);
            }
        }

        // Child clicks go to the adapter's item-child click listener, which receives the clicked
        // view and must branch on its id.
        helper.addOnClickListener(R.id.item_qr_code);
        helper.addOnClickListener(R.id.item_keep_pay);
        helper.addOnClickListener(R.id.item_again_destine);
    }
}
