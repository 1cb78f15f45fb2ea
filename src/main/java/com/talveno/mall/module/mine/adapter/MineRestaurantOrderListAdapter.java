/*
 * Binds a restaurant order row: status label, cover image, restaurant name, dish title, quantity,
 * intro and price. It then uses the payment status and usage state to decide which one action
 * button, if any, is shown. Taps on the restaurant name and on the three buttons are registered as
 * child clicks, so the hosting screen decides what each does through the adapter's item-child
 * click listener and must tell them apart by view id.
 */
package com.talveno.mall.module.mine.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.MineRestaurantOrderListInfo;

public class MineRestaurantOrderListAdapter extends BaseQuickAdapter<MineRestaurantOrderListInfo, BaseViewHolder> {

    public MineRestaurantOrderListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineRestaurantOrderListInfo item) {
        helper.setText(R.id.item_status, "状态：" + item.getStatus());

        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((RoundedImageView) helper.getView(R.id.item_cover));

        helper.setText(R.id.item_top_title, item.getCanting_name());
        helper.setText(R.id.item_title, item.getTitle());
        helper.setText(R.id.item_number, "x" + item.getNum());
        helper.setText(R.id.item_intro, item.getIntro());
        helper.setText(R.id.item_price, item.getPrice());

        // Rows are recycled, so every button is hidden first; without this a row could keep a
        // button left visible by the order it showed before. A status other than the two matched
        // strings leaves all three hidden.
        helper.getView(R.id.item_keep_pay).setVisibility(View.GONE);
        helper.getView(R.id.item_qr_code).setVisibility(View.GONE);
        helper.getView(R.id.item_again_destine).setVisibility(View.GONE);
        if (item.getStatus().equals("未支付")) {
            helper.getView(R.id.item_keep_pay).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_qr_code).setVisibility(View.GONE);
            helper.getView(R.id.item_again_destine).setVisibility(View.GONE);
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

        helper.addOnClickListener(R.id.item_top_title);
        helper.addOnClickListener(R.id.item_qr_code);
        helper.addOnClickListener(R.id.item_keep_pay);
        helper.addOnClickListener(R.id.item_again_destine);
    }
}
