/*
 * Shows one conference's details. It reads the conference id from the launching intent, fetches a
 * page of details from the API, and fills a list header and a list of rooms below it. The header
 * holds an image banner with a current/total counter, the title, the address and a map button. The
 * page number and the SmartRefreshLayout state together decide what a response does: a refresh
 * replaces the rooms, a load-more appends them, and the first idle load sets them. Pull-to-refresh
 * resets the page to 1, load-more raises it, and a failed load-more lowers it back. Tapping a room
 * opens that room's details by id.
 */
package com.talveno.mall.module.home.features.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.home.features.adapter.ConferenceRoomListAdapter;
import com.talveno.mall.module.home.features.bean.ConferenceDetailsInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;
import java.util.Objects;

/**
 * 会议详情页
 */

public class ConferenceDetailsActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Conference id from the "id" intent extra; it stays null when there is no intent, and it is
     * sent unchanged with every request.
     */
    private String id;
    /**
     * One-based page index sent with each request; onLoadMore raises it before the call, and the
     * failure paths lower it again so a retry asks for the same page.
     */
    private int page = 1;

    private Banner bannerView;
    private TextView tvPagerIndex;
    private TextView tvTitle;
    private TextView tvAddress;
    private ConferenceRoomListAdapter listAdapter;

    /**
     * Body of the latest successful response; each page's response replaces it, so the header and
     * the map button reflect the most recent page.
     */
    private ConferenceDetailsInfo data;
    /**
     * Banner images of the latest response; the page-change listener also reads it to build the
     * counter's total.
     */
    private List<ConferenceDetailsInfo.ImageBean> image;

    @Override
    public int getLayoutId() {
        return R.layout.activity_conference_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        loadData();
        initRecyclerView();
        initRefreshLayout();
    }

    /**
     * 获取数据
     */
    private void loadData() {
        // Each call sends the id and the current page; the subscription is bound to the DESTROY
        // event, so no callback runs after the activity is destroyed.
        HttpApi.Instance().getApiService().getConferenceDetails(id, page)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<ConferenceDetailsInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<ConferenceDetailsInfo> result) {
                        // A status of 1 counts as success; any other status shows the server
                        // message and stops both the refresh and load-more animations.
                        if (result.getStatus() == 1) {
                            data = result.getData();
                            // The header (banner, title, address) is rebuilt from every successful
                            // response, load-more pages included.
                            setDataInfo();
                            // The layout state tells which gesture started this request:
                            // Refreshing replaces the list, Loading appends past page 1, and None
                            // is the first load from initViews.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                listAdapter.setNewData(data.getR_list());
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                if (page != 1) {
                                    listAdapter.addData(data.getR_list());
                                    refreshLayout.finishLoadMore();
                                }
                            } else if (refreshLayout.getState() == RefreshState.None) {
                                listAdapter.setNewData(data.getR_list());
                            }

                        } else {
                            ToastUtils.showShort(result.getMsg());
                            // Only a load-more advanced the page, so only that case rolls it back;
                            // for example, a failed page 3 returns to 2, and the next pull asks
                            // for 3 again.
                            if (refreshLayout.getState() == RefreshState.Loading) {
                                page--;
                            }
                            // Both finish calls are made so that whichever animation is running
                            // stops.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base subscriber's own error handling runs first, then the same page
                        // rollback as a failed status.
                        super.onError(t);
                        if (refreshLayout.getState() == RefreshState.Loading) {
                            page--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    //设置数据
    private void setDataInfo() {
        if (data != null) {
            image = data.getImage();
            initBannerView();

            ConferenceDetailsInfo.MeetInfoBean meetInfo = data.getMeet_info();
            tvTitle.setText(meetInfo.getTitle());
            // Province, city and district are joined with no separator, followed by a space and
            // the street address.
            tvAddress.setText(meetInfo.getProvince() + meetInfo.getCity() + meetInfo.getDistrict() + " " + meetInfo.getAddress());
        }
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false));
        listAdapter = new ConferenceRoomListAdapter(R.layout.item_conference_room_list);
        // The header is inflated without a parent and attached through the adapter, so it scrolls
        // with the room rows; its views are kept in fields for setDataInfo and initBannerView.
        View headerView = LayoutInflater.from(that).inflate(R.layout.layout_conference_details_top, null);
        //轮播图
        bannerView = headerView.findViewById(R.id.banner_view);
        //图片数量当前/总
        tvPagerIndex = headerView.findViewById(R.id.tv_pager_index);
        //会议标题
        tvTitle = headerView.findViewById(R.id.tv_title);
        //会议地址
        tvAddress = headerView.findViewById(R.id.tv_address);

        listAdapter.addHeaderView(headerView);

        //打开会议位置
        ImageView ivLocation = headerView.findViewById(R.id.iv_location);
        ivLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until a successful response has set data; the coordinates are
                // parsed from strings with Double.valueOf, longitude first, and the address is
                // joined without the space used in the header.
                if (data != null) {
                    StartIntentManager.startMapNavigationActivity(that,
                            Double.valueOf(data.getMeet_info().getLongitude()),
                            Double.valueOf(data.getMeet_info().getLatitude()),
                            data.getMeet_info().getTitle(),
                            data.getMeet_info().getProvince() + data.getMeet_info().getCity() + data.getMeet_info().getDistrict() + data.getMeet_info().getAddress());
                }
            }
        });

        recyclerView.setAdapter(listAdapter);

        //Item点击事件
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item at the clicked position must be non-null, or requireNonNull throws
                // NullPointerException; its id opens the room details screen.
                StartIntentManager.startConferenceRoomDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId());
            }
        });
    }

    /**
     * 初始化RefreshLayout
     */
    private void initRefreshLayout() {
        //样式设置
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        // Load-more is enabled but runs only on a user pull: auto load at the list end is off, and
        // so is loading when the content does not fill the screen.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request; the failure paths in loadData undo this.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from page 1, and the Refreshing branch of the response
                // replaces the list.
                page = 1;
                loadData();
            }
        });
    }


    /**
     * 初始化轮播图
     */
    private void initBannerView() {
        //图片数量当前/总
        if (image != null && image.size() > 0) {
            // The counter starts at "1/N" for N images and is hidden when the list is null or
            // empty.
            tvPagerIndex.setVisibility(View.VISIBLE);
            tvPagerIndex.setText("1" + "/" + image.size());
        } else {
            tvPagerIndex.setVisibility(View.GONE);
        }
        //不显示指示器
        bannerView.setBannerStyle(BannerConfig.NOT_INDICATOR)
                .setImageLoader(new GlideImageLoader())
                .setImages(image)
                .setBannerAnimation(Transformer.Default)
                .setDelayTime(5000)
                .isAutoPlay(true)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {

                    }
                })
                .start();
        // The banner is set up with no indicator, plays automatically every 5000 ms and loads each
        // ImageBean through Glide; this listener keeps the counter in step with it.
        bannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (tvPagerIndex != null) {
                    // The position is zero-based, so the second image shows "2/N"; the total is
                    // read from the image field when the page changes.
                    tvPagerIndex.setText((position + 1) + "/" + image.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 图片加载
     */
    private static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Each path is an element of the list given to setImages, so it is cast to ImageBean,
            // and its image is loaded center-cropped with all disk caching enabled.
            Glide.with(context).load(((ConferenceDetailsInfo.ImageBean) path).getImage()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }
}
