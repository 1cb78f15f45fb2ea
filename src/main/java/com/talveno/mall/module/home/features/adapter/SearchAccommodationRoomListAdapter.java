/*
 * Binds each room returned by an accommodation search into one list row: Glide loads the entry's
 * image center-cropped into the rounded cover view, with disk caching of original and transformed
 * data, then title, intro and price are set as text.
 */
package com.talveno.mall.module.home.features.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.module.home.features.bean.SearchAccommodationRoomListInfo;

public class SearchAccommodationRoomListAdapter extends BaseQuickAdapter<SearchAccommodationRoomListInfo, BaseViewHolder> {
    public SearchAccommodationRoomListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchAccommodationRoomListInfo item) {
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((RoundedImageView) helper.getView(R.id.item_cover));
        helper.setText(R.id.item_title, item.getTitle());
        helper.setText(R.id.item_intro, item.getIntro());
        // The price string is shown as received, with no currency symbol added.
        helper.setText(R.id.item_price, item.getPrice());
    }
}
