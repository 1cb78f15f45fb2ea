/*
 * Shows each facility of a meeting room as an icon with a title underneath.
 */
package com.talveno.mall.module.home.features.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.home.features.bean.ConferenceRoomDetailsInfo;

/**
 * 类名：FacilityListAdapter
 * 功能：设施列表适配器
 * 说明：
 */
public class FacilityListAdapter extends BaseQuickAdapter<ConferenceRoomDetailsInfo.FacilityBean, BaseViewHolder> {
    public FacilityListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConferenceRoomDetailsInfo.FacilityBean item) {
        // Unlike the cover images in the other adapters, the icon is loaded without centerCrop, so
        // its scaling comes from the ImageView.
        Glide.with(mContext)
                .load(item.getIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(((ImageView) helper.getView(R.id.item_image)));
        helper.setText(R.id.item_title, item.getTitle());
    }
}
