/*
 * Binds each scenery entry into a card with a cover, a title, a video tip and three activity
 * lines. The is_video flag toggles the tip, and type toggles the three lines together.
 */
package com.talveno.mall.module.scenery.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.scenery.bean.SceneryListInfo;

public class SceneryListAdapter extends BaseQuickAdapter<SceneryListInfo, BaseViewHolder> {

    public SceneryListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SceneryListInfo item) {
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.item_cover));

        // Only the exact string "0" hides the tip. Both branches are set because rows are recycled
        // and must not keep the last item's visibility.
        if (item.getIs_video().equals("0")) {//不是存在视频
            helper.getView(R.id.item_video_tips).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_video_tips).setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.item_title,item.getTitle());

        helper.setText(R.id.item_activity_time,"活动时间："+item.getStart_time());
        // A count of 12 is shown as "12" followed by a fixed suffix.
        helper.setText(R.id.item_apply_number,item.getNumber_register()+"人报名");
        helper.setText(R.id.item_activity_address,"活动地点："+item.getAddress());


        // Type "0" hides the time, sign-up count and address as a group, and any other value shows
        // all three. The text above is still set either way.
        if (item.getType().equals("0")) {
            helper.getView(R.id.item_activity_time).setVisibility(View.GONE);
            helper.getView(R.id.item_apply_number).setVisibility(View.GONE);
            helper.getView(R.id.item_activity_address).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_activity_time).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_apply_number).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_activity_address).setVisibility(View.VISIBLE);
        }
    }
}
