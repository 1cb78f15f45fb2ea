/*
 * Binds each scenery category into a row with its title and its image, center-cropped into a plain
 * ImageView. The base adapter holds the list and calls convert for each bound row.
 */
package com.talveno.mall.module.scenery.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.scenery.bean.SceneryCategoryListInfo;

public class SceneryCategoryListAdapter extends BaseQuickAdapter<SceneryCategoryListInfo.CategoryBean, BaseViewHolder> {

    public SceneryCategoryListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SceneryCategoryListInfo.CategoryBean item) {
        // No placeholder or error drawable is set, so the row shows no category image until the
        // load succeeds.
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.item_image));

        helper.setText(R.id.item_title, item.getTitle());
    }
}
