/*
 * Binds each conference-room order row: cover, booking range, meeting and room titles, quantity,
 * capacity, price and status, then picks which action buttons to show from the payment status and
 * usage state strings. All three action views are hidden first and only the matching one is
 * reopened, so a recycled row never keeps a previous order's buttons. Four child views are
 * registered for clicks, leaving navigation, QR display, payment and rebooking to the owning
 * screen.
 */
package com.talveno.mall.module.mine.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.MineConferenceOrderListInfo;

public class MineConferenceOrderListAdapter extends BaseQuickAdapter<MineConferenceOrderListInfo, BaseViewHolder> {

    public MineConferenceOrderListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineConferenceOrderListInfo item) {
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((RoundedImageView) helper.getView(R.id.item_cover));
        // Start and end are joined with " 至 " (to), so "A" and "B" display as "A 至 B".
        helper.setText(R.id.item_date, item.getStart_time() + " 至 " + item.getEnd_time());
        helper.setText(R.id.item_top_title, item.getMeeting_title());
        helper.setText(R.id.item_title, item.getTitle());
        helper.setText(R.id.item_intro, item.getIntro());
        helper.setText(R.id.item_number, "x" + item.getNum());
        // The capacity value sits between a "可容纳人数：" (capacity) prefix and a "人" (people) suffix.
        helper.setText(R.id.item_accommodate_number, "可容纳人数：" + item.getRongna() + "人");
        helper.setText(R.id.item_price, item.getPrice());
        helper.setText(R.id.item_status, "状态：" + item.getStatus());
        // Resetting every button to GONE first means a status other than "未支付" or "已支付" ends with
        // all three hidden.
        helper.getView(R.id.item_keep_pay).setVisibility(View.GONE);
        helper.getView(R.id.item_qr_code).setVisibility(View.GONE);
        helper.getView(R.id.item_again_destine).setVisibility(View.GONE);
        // "未支付" (unpaid) shows only the continue-payment button.
        if (item.getStatus().equals("未支付")) {
            helper.getView(R.id.item_keep_pay).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_again_destine).setVisibility(View.GONE);
        } else if (item.getStatus().equals("已支付")) {
            helper.getView(R.id.item_keep_pay).setVisibility(View.GONE);
            if (item.getUsage_state().equals("未使用")) {
                helper.getView(R.id.item_qr_code).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_again_destine).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.item_qr_code).setVisibility(View.GONE);
                helper.getView(R.id.item_again_destine).setVisibility(View.VISIBLE);
            }
        }
        // The top title is also registered, so the screen can react to taps on the meeting name as
        // well as on the buttons.
        helper.addOnClickListener(R.id.item_top_title);
        helper.addOnClickListener(R.id.item_qr_code);
        helper.addOnClickListener(R.id.item_keep_pay);
        helper.addOnClickListener(R.id.item_again_destine);
    }

}
