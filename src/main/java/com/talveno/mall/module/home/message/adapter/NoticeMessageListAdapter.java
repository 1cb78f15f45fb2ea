/*
 * Binds each MessageListInfo to a row of the given layout, writing its title and add time; the
 * binding matches MineAssetsMessageListAdapter but lives in its own class.
 */
package com.talveno.mall.module.home.message.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.home.message.bean.MessageListInfo;

/**
 * 通知提醒: each message's title and time.
 */
public class NoticeMessageListAdapter extends BaseQuickAdapter<MessageListInfo, BaseViewHolder> {

    public NoticeMessageListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Both strings go to setText as received, with no formatting or null check.
     */
    @Override
    protected void convert(BaseViewHolder helper, MessageListInfo item) {
        helper.setText(R.id.item_title, item.getTitle());
        helper.setText(R.id.item_date, item.getAdd_time());
    }
}
