/*
 * Binds each accommodation order to a row showing the lodging's name, the room title and count,
 * the stay dates, the intro, the price and the status text. The status decides which action
 * buttons show. Taps on the lodging name and on each of the three buttons are forwarded to the
 * adapter's child-click listener.
 */
package com.talveno.mall.module.mine.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.MineAccommodationOrderListInfo;

public class MineAccommodationOrderListAdapter extends BaseQuickAdapter<MineAccommodationOrderListInfo, BaseViewHolder> {

    public MineAccommodationOrderListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineAccommodationOrderListInfo item) {

        // 加载图片
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((RoundedImageView) helper.getView(R.id.item_cover));

        // The dates are joined between a fixed label and a fixed separator, so check-in A and
        // check-out B read as the label, then A, the separator and B.
        helper.setText(R.id.item_date, "入离时间：" + item.getCheck_time() + " 至 " + item.getOut_time());

        helper.setText(R.id.item_top_title, item.getMinsu_title());

        helper.setText(R.id.item_title, item.getTitle());
        helper.setText(R.id.item_number, "x" + item.getRoom_num());

        helper.setText(R.id.item_intro, item.getIntro());

        helper.setText(R.id.item_price, item.getPrice());

        // 订单状态
        helper.setText(R.id.item_status, item.getStatus());

        // Buttons depend on status text: "未支付" shows continue-pay only. "已支付" hides continue-pay
        // and then branches on usage state. Any other status shows none of the buttons. A null
        // status throws.
        helper.getView(R.id.item_keep_pay).setVisibility(View.GONE);
        // All three buttons are hidden first so that a reused holder never keeps buttons from its
        // last status.
        helper.getView(R.id.item_qr_code).setVisibility(View.GONE);
        helper.getView(R.id.item_again_destine).setVisibility(View.GONE);
        if (item.getStatus().equals("未支付")) {
            helper.getView(R.id.item_keep_pay).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_qr_code).setVisibility(View.GONE);
            helper.getView(R.id.item_again_destine).setVisibility(View.GONE);
        } else if (item.getStatus().equals("已支付")) {
            helper.getView(R.id.item_keep_pay).setVisibility(View.GONE);
            // Within a paid order, only a usage state of 未使用 shows the QR code. Any other value
            // shows rebooking, and a null usage state throws.
            if (item.getUsage_state().equals("未使用")) {
                helper.getView(R.id.item_qr_code).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_again_destine).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.item_qr_code).setVisibility(View.GONE);
                helper.getView(R.id.item_again_destine).setVisibility(View.VISIBLE);
            }
        }

        // 点击事件
        helper.addOnClickListener(R.id.item_top_title);
        // 二维码
        helper.addOnClickListener(R.id.item_qr_code);
        // 继续支付
        helper.addOnClickListener(R.id.item_keep_pay);
        // 再次预定
        helper.addOnClickListener(R.id.item_again_destine);
    }
}
