/*
 * Binds logistics notice messages into list rows: each row shows the notice's time and custom
 * title, plus the cover image, title and courier company of the nested entry returned by
 * getList().
 */
package com.talveno.mall.module.home.message.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.home.message.bean.LogisticsNoticeListInfo;

/**
 * 描述: 物流通知消息适配器
 */

public class LogisticsNoticeListAdapter extends BaseQuickAdapter<LogisticsNoticeListInfo, BaseViewHolder> {

    /**
     * The caller picks the row layout, which must hold the item_date, item_intro, item_cover,
     * item_title and item_courier_company views.
     */
    public LogisticsNoticeListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * getList() is read for the image, title and courier fields, so every item needs that nested
     * entry; the cover is center-cropped and cached on disk in both original and resized form.
     */
    @Override
    protected void convert(BaseViewHolder helper, LogisticsNoticeListInfo item) {
        //时间
        helper.setText(R.id.item_date, item.getAdd_time());
        //自定义标题
        helper.setText(R.id.item_intro, item.getTitle());
        //图片
        Glide.with(mContext).load(item.getList().getImage()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.item_cover));
        //介绍
        helper.setText(R.id.item_title, item.getList().getTitle());
        //快递公司
        helper.setText(R.id.item_courier_company, "快递公司：" + item.getList().getExpress_title());
    }
}
