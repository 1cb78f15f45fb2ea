/*
 * Fills each favourited scenery row with a rounded, centre-cropped cover loaded through Glide and
 * the item's title. Glide caches both source and transformed images on disk, so scrolling back can
 * reuse them.
 */
package com.talveno.mall.module.mine.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.CollectionSceneryListInfo;

public class MineCollectionSceneryListAdapter extends BaseQuickAdapter<CollectionSceneryListInfo, BaseViewHolder> {

    public MineCollectionSceneryListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionSceneryListInfo item) {
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((RoundedImageView) helper.getView(R.id.item_cover));
        helper.setText(R.id.item_title, item.getTitle());
        // The intro line reads the title too; no other text field of the item is used.
        helper.setText(R.id.item_intro, item.getTitle());
    }

}
