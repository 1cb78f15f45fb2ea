/*
 * Binds each house-match card on the home list. Glide loads the cover into a RoundedImageView with
 * center crop and full disk caching, and the title, intro and price are set as given, with no
 * fallback or formatting.
 */
package com.talveno.mall.module.home.other.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.module.home.other.bean.HomeHouseMatchCardListInfo;

public class HouseMatchCardListAdapter extends BaseQuickAdapter<HomeHouseMatchCardListInfo, BaseViewHolder> {
    public HouseMatchCardListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeHouseMatchCardListInfo item) {
        // The cast requires item_cover in the caller's layout to be a RoundedImageView; otherwise
        // a ClassCastException is thrown.
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(((RoundedImageView) helper.getView(R.id.item_cover)));
        helper.setText(R.id.item_title, item.getTitle());
        helper.setText(R.id.item_intro, item.getIntro());
        helper.setText(R.id.item_price, item.getPrice());
    }
}
