/*
 * Binds one flash-sale product per row: cover, title, description, flash price, struck-through
 * market price and a sold count. A progress label, progress bar and grab button follow, driven by
 * flash_status and the sales and storage strings. The progress path parses those strings as
 * integers, so a non-numeric value throws NumberFormatException.
 */
package com.talveno.mall.module.home.other.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.common.utils.CalculatorUtils;
import com.talveno.mall.module.home.other.bean.TimedSpikeProductListInfo;

/**
 * Binds a flash-sale product. Progress is computed for status 1 or 2 and reset to 0 otherwise, and the grab button only
 * for statuses 1 to 3.
 */
public class TimedSpikeProductListAdapter extends BaseQuickAdapter<TimedSpikeProductListInfo.ListBean, BaseViewHolder> {
    public TimedSpikeProductListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimedSpikeProductListInfo.ListBean item) {
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(((ImageView) helper.getView(R.id.item_cover)));
        helper.setText(R.id.item_title, item.getTitle());
        // Falls back to the title when the short description is null or empty.
        helper.setText(R.id.item_intro, TextUtils.isEmpty(item.getSimple_desc()) ? item.getTitle() : item.getSimple_desc());
        helper.setText(R.id.item_price, item.getPfss_price());
        helper.setText(R.id.item_original_price, item.getMarket_price());
        ((TextView) helper.getView(R.id.item_original_price)).getPaint().setFlags(((TextView) helper.getView(R.id.item_original_price)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The sales count is framed by Chinese text, so sales of 12 read 已抢12件.
        helper.setText(R.id.item_snap_up_number, "已抢" + item.getPfss_sales() + "件");

        // 计算进度条
        if (item.getFlash_status() == 1 || item.getFlash_status() == 2) {
            // Zero storage, compared as the exact string "0", means sold out, so the label and bar
            // go to 100 regardless of sales.
            if (item.getPfss_storage().equals("0")) {
                helper.setText(R.id.item_snap_up_schedule, "100%");
                helper.setProgress(R.id.item_progress_bar, 100);
            } else if (!item.getPfss_sales().equals("0")) {
                // 进度值(0-100)
                helper.setText(R.id.item_snap_up_schedule, Math.round(Float.parseFloat(CalculatorUtils.accuracy(Double.parseDouble(item.getPfss_sales())
                        , Integer.parseInt(item.getPfss_sales()) + Integer.parseInt(item.getPfss_storage()), 1))) + "%");
                // The same CalculatorUtils.accuracy result is computed again here. Values below 10
                // lift the bar to 15 while the label keeps the rounded number, so a result of 4.3
                // labels 4% but draws 15.
                if (Double.parseDouble(CalculatorUtils.accuracy(Double.parseDouble(item.getPfss_sales())
                        , Integer.parseInt(item.getPfss_sales()) + Integer.parseInt(item.getPfss_storage()), 1)) < 10) {
                    helper.setProgress(R.id.item_progress_bar, 15);
                } else {
                    // From 10 upward the bar matches the label, so a result of 62.5 gives 63 in
                    // both through Math.round.
                    helper.setProgress(R.id.item_progress_bar, Math.round(Float.parseFloat(CalculatorUtils.accuracy(Double.parseDouble(item.getPfss_sales())
                            , Integer.parseInt(item.getPfss_sales()) + Integer.parseInt(item.getPfss_storage()), 1))));
                }
            } else {
                // Zero sales with stock left reads 0% and an empty bar.
                helper.setText(R.id.item_snap_up_schedule, "0%");
                helper.setProgress(R.id.item_progress_bar, 0);
            }
        } else {
            // Statuses other than 1 and 2 reset the label and bar to 0, so a recycled row shows no
            // stale progress.
            helper.setText(R.id.item_snap_up_schedule, "0%");
            helper.setProgress(R.id.item_progress_bar, 0);
        }

        // 是否已经抢光
        if (item.getFlash_status() == 1 || item.getFlash_status() == 2) {
            // Same sold-out test as above: storage "0" turns the button grey with 已抢光, and any
            // other storage shows the orange 马上抢.
            if (item.getPfss_storage().equals("0")) {
                helper.setText(R.id.item_now_grab, "已抢光");
                helper.getView(R.id.item_now_grab).setBackgroundResource(R.drawable.shape_gray_stroke_12_bg);
                ((TextView) helper.getView(R.id.item_now_grab)).setTextColor(Color.parseColor("#999999"));
            } else {
                helper.setText(R.id.item_now_grab, "马上抢");
                helper.getView(R.id.item_now_grab).setBackgroundResource(R.drawable.shape_orange_stroke_12_bg);
                ((TextView) helper.getView(R.id.item_now_grab)).setTextColor(Color.parseColor("#FF394A"));
            }
        } else if (item.getFlash_status() == 3) {   // 3：未开始
            // Not-started items reuse the orange style with different text.
            helper.setText(R.id.item_now_grab, "未开始");
            helper.getView(R.id.item_now_grab).setBackgroundResource(R.drawable.shape_orange_stroke_12_bg);
            ((TextView) helper.getView(R.id.item_now_grab)).setTextColor(Color.parseColor("#FF394A"));
        }
    }
}
