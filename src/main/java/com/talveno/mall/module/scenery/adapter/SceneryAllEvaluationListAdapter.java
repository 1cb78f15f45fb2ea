/*
 * Binds each evaluation into a row with the reviewer's circular avatar, nickname, date and text,
 * plus a horizontal inner list of its images. Every bind creates a new
 * SceneryAllEvaluationImageListAdapter for the row's inner RecyclerView and feeds it the item's
 * image list. Tapping an inner image collects all of that evaluation's image URLs in order and
 * opens the big-image viewer at the tapped position.
 */
package com.talveno.mall.module.scenery.adapter;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.module.scenery.bean.SceneryAllEvaluationListInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SceneryAllEvaluationListAdapter extends BaseQuickAdapter<SceneryAllEvaluationListInfo, BaseViewHolder> {

    public SceneryAllEvaluationListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SceneryAllEvaluationListInfo item) {
        Glide.with(mContext)
                .load(item.getAvatar())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_default_user_avatar)
                .error(R.drawable.ic_default_user_avatar)
                .dontAnimate()
                .into((CircleImageView) helper.getView(R.id.item_user_avatar));

        helper.setText(R.id.item_user_name, item.getMember_nickname());
        helper.setText(R.id.item_date, item.getAdd_time());

        helper.setText(R.id.item_content, item.getContent());

        RecyclerView itemRecyclerView = helper.getView(R.id.item_evaluation_image_recycler_view);
        itemRecyclerView.setHasFixedSize(true);
        itemRecyclerView.setNestedScrollingEnabled(false);
        // A horizontal layout places the evaluation's images in one row.
        itemRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        final SceneryAllEvaluationImageListAdapter sceneryAllEvaluationImageListAdapter = new SceneryAllEvaluationImageListAdapter(R.layout.item_scenery_evaluation_image_list);
        itemRecyclerView.setAdapter(sceneryAllEvaluationImageListAdapter);
        sceneryAllEvaluationImageListAdapter.setNewData(item.getImage());

        sceneryAllEvaluationImageListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This reads the same list given to setNewData, so position indexes it directly.
                // The URLs keep that order, so with three images a tap on the second passes
                // position 1 and the viewer opens on the second URL.
                List<SceneryAllEvaluationListInfo.ImageBean> imageBeans = item.getImage();
                ArrayList<String> arrayList = new ArrayList<>();
                for (SceneryAllEvaluationListInfo.ImageBean imageBean : imageBeans) {
                    arrayList.add(imageBean.getImage());
                }

                // The adapter's context must be an Activity here, or the cast throws.
                StartIntentManager.startBigImageViewActivity((Activity) mContext, position, arrayList);
            }
        });

    }
}
