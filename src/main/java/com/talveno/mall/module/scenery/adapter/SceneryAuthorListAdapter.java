/*
 * Binds each author into a row with a circular image, a title and an intro. The base adapter holds
 * the list and calls convert for each bound row.
 */
package com.talveno.mall.module.scenery.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.scenery.bean.SceneryAuthorListInfo;

import de.hdodenhof.circleimageview.CircleImageView;

public class SceneryAuthorListAdapter extends BaseQuickAdapter<SceneryAuthorListInfo, BaseViewHolder> {

    public SceneryAuthorListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SceneryAuthorListInfo item) {
        // The author's image uses the default user avatar while loading and when the load fails,
        // and dontAnimate turns off Glide's transition.
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_default_user_avatar)
                .error(R.drawable.ic_default_user_avatar)
                .dontAnimate()
                .into((CircleImageView) helper.getView(R.id.item_avatar));


        helper.setText(R.id.item_title, item.getTitle());
        helper.setText(R.id.item_intro, item.getIntro());
    }
}
