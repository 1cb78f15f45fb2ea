/*
 * Renders each product review with avatar, nickname, date, text, star rating, and a horizontal
 * strip of the review's photos served by a nested image adapter. Tapping a photo collects every
 * photo URL of that same review in order and opens the large-image viewer at the tapped index, so
 * the strip position and the viewer index point to the same picture.
 */
package com.talveno.mall.module.category.adapter;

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
import com.talveno.mall.common.views.ratingStarView.RatingStarView;
import com.talveno.mall.module.category.bean.ProductAllEvaluationListInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部评论
 */

public class ProductAllEvaluationListAdapter extends BaseQuickAdapter<ProductAllEvaluationListInfo, BaseViewHolder> {

    public ProductAllEvaluationListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductAllEvaluationListInfo item) {
        Glide.with(mContext)
                .load(item.getAvatar())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((CircleImageView) helper.getView(R.id.item_user_avatar));

        helper.setText(R.id.item_user_name,item.getMember_nickname());
        helper.setText(R.id.item_date,item.getAdd_time());
        helper.setText(R.id.item_comment,item.getContent());

        ((RatingStarView)helper.getView(R.id.item_rating_star_view)).setRating(Float.parseFloat(item.getStar()));

        // The nested list is set up again on every bind because the outer rows are recycled. With
        // nested scrolling off, the inner list does not take part in the outer list's vertical
        // scrolling.
        RecyclerView recyclerView = helper.getView(R.id.item_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));

        // A new image adapter is made on every bind; it replaces the one left from the review that
        // this recycled view showed before.
        ProductAllEvaluationImageListAdapter adapter = new ProductAllEvaluationImageListAdapter(R.layout.item_evaluation_image_list);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(item.getImage_list());

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The URLs come from the review captured when this row was bound, in list order,
                // so the clicked position indexes the same image.
                List<ProductAllEvaluationListInfo.ImageListBean> imageBeans = item.getImage_list();

                ArrayList<String> imageUrls = new ArrayList<>();
                for (ProductAllEvaluationListInfo.ImageListBean imageBean : imageBeans) {
                    imageUrls.add(imageBean.getImage());
                }

                // mContext is cast to Activity, so this adapter only works when its context is an
                // Activity.
                StartIntentManager.startBigImageViewActivity((Activity) mContext, position, imageUrls);
            }
        });
    }

}
