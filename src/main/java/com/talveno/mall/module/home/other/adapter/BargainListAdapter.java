/*
 * Binds bargain products into list rows, each showing a cover, title, intro, the current and
 * struck-through prices, and a bargain button whose label and colour depend on
 * getCurrent_wheel_time. The host calls setCutOffPrice with a row position and an amount; that row
 * briefly swaps its price block for a "cut off" label, and a 1.5 s timer swaps it back. When a
 * product has evaluations, the first one is shown with its avatar, name, date, star rating, text
 * and a nested image strip whose taps open a full-screen viewer.
 */
package com.talveno.mall.module.home.other.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.ratingStarView.RatingStarView;
import com.talveno.mall.module.home.other.bean.BargainListInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BargainListAdapter extends BaseQuickAdapter<BargainListInfo.ListBean, BaseViewHolder> {

    // -1: no item shows a cut-off price until setCutOffPrice is called
    private int currentPosition = -1;
    /**
     * Amount shown after the "砍掉￥ " prefix on the row matching currentPosition.
     */
    private String bargainPrice;

    /**
     * Rebinds every row so the matching one picks up the label; currentPosition is never cleared,
     * so later rebinds of that row show the label again for another 1.5 s.
     */
    public void setCutOffPrice(int currentPosition, String bargainPrice) {
        this.currentPosition = currentPosition;
        this.bargainPrice = bargainPrice;
        notifyDataSetChanged();
    }

    public BargainListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BargainListInfo.ListBean item) {
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((RoundedImageView) helper.getView(R.id.item_cover));

        helper.setText(R.id.item_title, item.getTitle());
        helper.setText(R.id.item_intro, item.getIntro());

        helper.setText(R.id.item_price, item.getCurrent_bargain_price());
        helper.setText(R.id.item_original_price, item.getPgs_price());

        ((TextView) helper.getView(R.id.item_original_price)).getPaint().setFlags(((TextView) helper.getView(R.id.item_original_price)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // "0" selects the first-bargain label with the orange background; any other value,
        // including a non-numeric one, gives the continue label with the green background.
        if (item.getCurrent_wheel_time().equals("0")) {
            helper.setText(R.id.item_bargain, "砍价");
            helper.getView(R.id.item_bargain).setBackgroundResource(R.drawable.shape_orange_round_12_bg);
        } else {
            helper.setText(R.id.item_bargain, "继续砍");
            helper.getView(R.id.item_bargain).setBackgroundResource(R.drawable.shape_green_round_12_bg);
        }

        // Taps on the button go to the child-click listener the host registers on this adapter,
        // not to the item click listener.
        helper.addOnClickListener(R.id.item_bargain);

        // Compared with the holder's layout position, so the value passed to setCutOffPrice must
        // be a layout position.
        if (currentPosition == helper.getLayoutPosition()) {
            helper.getView(R.id.item_layout_price).setVisibility(View.GONE);
            helper.getView(R.id.item_cut_off_price).setVisibility(View.VISIBLE);

            helper.setText(R.id.item_cut_off_price, "砍掉￥ " + bargainPrice);

            Flowable.timer(1500, TimeUnit.MILLISECONDS)
                    .compose(RxSchedulers.<Long>transformer())
                    .subscribe(new BaseSubscriber<Long>() {
                        @Override
                        public void doOnNext(Long result) {
                            helper.getView(R.id.item_layout_price).setVisibility(View.VISIBLE);
                            helper.getView(R.id.item_cut_off_price).setVisibility(View.GONE);
                        }
                    });
        } else {
            // Recycled holders may still show the cut-off label, so the normal price block is
            // restored explicitly.
            helper.getView(R.id.item_layout_price).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_cut_off_price).setVisibility(View.GONE);
        }

        // Only the first evaluation is displayed, and the three views are toggled together so a
        // recycled row never shows stale review content.
        if (item.getEvaluation().size() > 0) {
            helper.getView(R.id.item_layout).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_content).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_recycler_view).setVisibility(View.VISIBLE);

            Glide.with(mContext)
                    .load(item.getEvaluation().get(0).getAvatar())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_default_user_avatar)
                    .error(R.drawable.ic_default_user_avatar)
                    .dontAnimate()
                    .into((CircleImageView) helper.getView(R.id.item_user_avatar));

            helper.setText(R.id.item_user_name, item.getEvaluation().get(0).getMember_nickname());
            helper.setText(R.id.item_date, item.getEvaluation().get(0).getAdd_time());

            ((RatingStarView) helper.getView(R.id.item_rating_star_view)).setRating(Float.parseFloat(item.getEvaluation().get(0).getStar()));

            helper.setText(R.id.item_content, item.getEvaluation().get(0).getContent());

            RecyclerView recyclerView = helper.getView(R.id.item_recycler_view);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);

            // A new layout manager and image adapter are created on every bind, replacing those
            // left by the row's previous item.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);

            BargainProductEvaluationImageRecyclerAdapter adapter = new BargainProductEvaluationImageRecyclerAdapter(R.layout.item_evaluation_image_list);
            recyclerView.setAdapter(adapter);

            adapter.setNewData(item.getEvaluation().get(0).getImage_list());

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The URLs are rebuilt from the item captured at bind time, and the tapped
                    // index is passed on so the viewer opens on that image.
                    List<BargainListInfo.ListBean.EvaluationBean.ImageListBean> list = item.getEvaluation().get(0).getImage_list();

                    ArrayList<String> imageList = new ArrayList<>();
                    for (BargainListInfo.ListBean.EvaluationBean.ImageListBean bean : list) {
                        imageList.add(bean.getImage());
                    }

                    // The cast requires mContext to be an Activity.
                    StartIntentManager.startBigImageViewActivity((Activity) mContext, position, imageList);
                }
            });
        } else {
            helper.getView(R.id.item_layout).setVisibility(View.GONE);
            helper.getView(R.id.item_content).setVisibility(View.GONE);
            helper.getView(R.id.item_recycler_view).setVisibility(View.GONE);
        }
    }
}
