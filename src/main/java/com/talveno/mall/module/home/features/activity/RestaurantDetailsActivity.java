/*
 * Restaurant detail screen that loads the restaurant and one page of its set-meal packages and
 * shows both in a single RecyclerView. A header view added to the adapter holds the photo banner,
 * a page counter, the name, the address and a location icon that opens map navigation. loadData
 * serves three cases, told apart by the SmartRefreshLayout state: the first load (None),
 * pull-to-refresh (page reset to 1) and load-more (page incremented first). Each successful
 * response rebuilds the header and replaces or appends the package list; a failure shows a toast,
 * undoes a load-more's page increment and stops both indicators.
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
import com.talveno.mall.module.home.features.adapter.RestaurantPackageListAdapter;
import com.talveno.mall.module.home.features.bean.RestaurantDetailsInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;
import java.util.Objects;

/**
 * 餐厅详情 页面
 */
public class RestaurantDetailsActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private Banner bannerView;
    private TextView tvPagerIndex;
    private TextView tvTitle;
    private TextView tvAddress;

    private String id;
    /**
     * Photos of the latest successful response; the banner's items and the counter's total both
     * come from this list.
     */
    private List<RestaurantDetailsInfo.PhotosBean> image;
    private RestaurantPackageListAdapter listAdapter;
    /**
     * Latest successful response, read by setDataInfo and the location icon; null until the first
     * success, which the location click checks for.
     */
    private RestaurantDetailsInfo data;

    /**
     * One-based page of packages to request; onLoadMore raises it before loading and onRefresh
     * resets it to 1, so it always names the page of the pending request.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_restaurant_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
        }

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();


        // loadData runs before the two init methods; doOnNext writes to listAdapter and the header
        // TextViews they create, so this order relies on the response being handled after both
        // have run.
        loadData();

        initRecyclerView();

        initRefreshLayout();
    }

    private void loadData() {
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so a
        // late response does not touch its views.
        HttpApi.Instance().getApiService().getRestaurantDetails(id, page)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<RestaurantDetailsInfo>>() {

                    @Override
                    public void doOnNext(BaseBean<RestaurantDetailsInfo> result) {
                        // Status 1 with data means success; anything else shows the server message,
                        // leaves the list unchanged and gives back the page of a failed load-more.
                        if (result.getStatus() == 1 && result.getData() != null) {
                            data = result.getData();
                            setDataInfo();

                            // The refresh layout's state shows which request this response
                            // answers: Refreshing is pull-to-refresh, Loading is load-more, and
                            // None is the first load from initViews.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                listAdapter.setNewData(data.getSetmeal());
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                // Load-more always raises page before loading; e.g. the first
                                // pull-up requests page 2 and its packages are appended after
                                // those of page 1.
                                if (page != 1) {
                                    listAdapter.addData(data.getSetmeal());
                                    refreshLayout.finishLoadMore();
                                }
                            } else if (refreshLayout.getState() == RefreshState.None) {
                                listAdapter.setNewData(data.getSetmeal());
                            }

                        } else {
                            ToastUtils.showShort(result.getMsg());
                            if (refreshLayout.getState() == RefreshState.Loading) {
                                // Undoes the increment made in onLoadMore, so after a failed
                                // request for page 3 the counter is back at 2 and the next pull-up
                                // asks for page 3 again.
                                page--;
                            }
                            // Both finish calls are made because the failed request may have been
                            // either a refresh or a load-more.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // After the base subscriber's own error handling, this applies the same
                        // page rollback and indicator stop as the non-success branch.
                        super.onError(t);
                        if (refreshLayout.getState() == RefreshState.Loading) {
                            page--;
                        }

                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    private void setDataInfo() {
        if (data != null) {
            // Runs on every successful response, load-more pages included, so the banner, name and
            // address are rebuilt each time from that response.
            image = data.getPhotos();

            initBannerView();

            RestaurantDetailsInfo.CantingBean canting = data.getCanting();
            tvTitle.setText(canting.getTitle());
            // Shown as province, city and district run together, then a space and the street
            // address.
            tvAddress.setText(canting.getProvince() + canting.getCity() + canting.getDistrict() + " " + canting.getAddress());
        }
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));

        listAdapter = new RestaurantPackageListAdapter(R.layout.item_restaurant_package_list);

        // The header is inflated without a parent and added to the adapter, so it scrolls as the
        // list's first row; its child views are looked up here by id.
        View headerView = LayoutInflater.from(that).inflate(R.layout.layout_restaurant_details_top, null);
        bannerView = headerView.findViewById(R.id.banner_view);
        tvPagerIndex = headerView.findViewById(R.id.tv_pager_index);
        tvTitle = headerView.findViewById(R.id.tv_title);
        tvAddress = headerView.findViewById(R.id.tv_address);
        //定位
        ImageView ivLocation = headerView.findViewById(R.id.iv_location);
        ivLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data != null) {
                    // Longitude and latitude come as strings and are parsed with Double.valueOf,
                    // which throws NumberFormatException on non-numeric text; the address passed
                    // here has no space before the street, unlike the header text.
                    StartIntentManager.startMapNavigationActivity(that,
                            Double.valueOf(data.getCanting().getLongitude()),
                            Double.valueOf(data.getCanting().getLatitude()),
                            data.getCanting().getTitle(),
                            data.getCanting().getProvince() + data.getCanting().getCity() + data.getCanting().getDistrict() + data.getCanting().getAddress()
                    );
                }
            }
        });
        //添加头部
        listAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // requireNonNull makes a click on a position with no item fail at once with a
                // NullPointerException rather than later inside the id lookup.
                StartIntentManager.startRestaurantPackageDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId());
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        refreshLayout.setEnableLoadMore(true);
        // Load-more fires only on an explicit pull-up, never automatically at the list end, and
        // not while the content is shorter than the screen.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before loadData so the request asks for the next page; a failed response
                // lowers it again.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts over from page 1, and its response replaces the whole list.
                page = 1;
                loadData();
            }
        });
    }

    private void initBannerView() {
        // The counter starts at the first photo, e.g. "1/4" for four photos, and is hidden when
        // there are none.
        if (image != null && image.size() > 0) {
            tvPagerIndex.setVisibility(View.VISIBLE);
            tvPagerIndex.setText("1/" + image.size());
        } else {
            tvPagerIndex.setVisibility(View.GONE);
        }

        // The banner is reconfigured and restarted on each successful response, without indicator
        // dots and autoplaying every 5000 ms.
        bannerView
                //设置banner样式
                .setBannerStyle(BannerConfig.NOT_INDICATOR)
                //设置图片加载器
                .setImageLoader(new GlideImageLoader())
                .setImages(image)
                //设置轮播的动画效果
                .setBannerAnimation(Transformer.Default)
                //设置轮播图片间隔时间（单位毫秒）
                .setDelayTime(5000)
                //设置是否为自动轮播
                .isAutoPlay(true)
                //设置点击banner事件
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {

                    }
                })
                //banner设置方法全部调用完毕时最后调用
                .start()
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        if (tvPagerIndex != null) {
                            tvPagerIndex.setText(i + 1 + "/" + image.size());
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
    }

    /**
     * Banner items are the PhotosBean objects passed to setImages, so displayImage casts each one
     * and loads its getImage() value with a centre crop, caching all variants on disk.
     */
    private static class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context)
                    .load(((RestaurantDetailsInfo.PhotosBean) path).getImage())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }
}
