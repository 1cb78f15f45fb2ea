/*
 * Shows a paged list of scenic entries from the server, with an auto-playing banner inside the
 * list header. finishCreateView fires the first request, then sets up the list and the
 * pull-to-refresh layout; pull-down resets page to 1, pull-up increments it, and both call
 * loadData. On success the banner is rebuilt and the refresh state decides whether rows replace
 * the list or are appended; on a failed load-more the page is decremented so that page is
 * requested again.
 */
package com.talveno.mall.module.home.features.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseLazyFragment;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.utils.ACache;
import com.talveno.mall.common.utils.BannerJumpHelper;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.module.home.features.adapter.ScenicListAdapter;
import com.talveno.mall.module.home.features.bean.ScenicListInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;
import java.util.Objects;

public class ScenicFragment extends BaseLazyFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private ScenicListAdapter listAdapter;
    /**
     * Banner entries of the last successful response, read by the click listener at tap time so
     * positions match the images last set.
     */
    private List<ScenicListInfo.BannerBean> banner;
    private Banner bannerView;
    /**
     * One-based page sent to the server; onRefresh resets it, onLoadMore increments it, and failed
     * load-more requests decrement it.
     */
    private int page = 1;

    public static ScenicFragment newInstance() {
        return new ScenicFragment();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_scenic;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The request starts before initRecyclerView assigns listAdapter and bannerView, so the
        // handler depends on the response arriving after this method has returned.
        loadData();
        initRecyclerView();
        initRefreshLayout();
    }

    private void loadData() {
        // Tied to the fragment's DESTROY event, so RxLifecycle disposes the request then and no
        // callback touches destroyed views.
        HttpApi.Instance().getApiService().getScenicList(page).compose(RxSchedulers.<BaseBean<ScenicListInfo>>transformer())
                .compose(this.<BaseBean<ScenicListInfo>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<ScenicListInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<ScenicListInfo> result) {
                        if (result.getStatus() == 1) {
                            ScenicListInfo data = result.getData();
                            banner = data.getBanner();
                            // Called for every successful response, so a load-more page also
                            // replaces the banner images.
                            initBannerView();
                            List<ScenicListInfo.DataBean> list = data.getData();
                            // Refreshing is a pull-down and None the first load, both replacing
                            // the rows; Loading is a pull-up, whose rows are appended.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                listAdapter.setNewData(list);
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                // Only pages after the first are appended; a second pull-up sets
                                // page to 3 and adds its rows below pages 1 and 2.
                                if (page != 1) {
                                    listAdapter.addData(list);
                                    refreshLayout.finishLoadMore();
                                }
                            } else if (refreshLayout.getState() == RefreshState.None) {
                                listAdapter.setNewData(list);
                            }
                            // Bound after every successful response, so an empty list shows the
                            // empty-tips view.
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                            // Cancels onLoadMore's increment: a request for page 4 that fails puts
                            // page back to 3, and the next pull-up asks for 4 again.
                            if (refreshLayout.getState() == RefreshState.Loading) {
                                page--;
                            }
                            // Both indicators are finished since this branch does not check which
                            // one is running.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Once the base subscriber has handled the error, page is restored and the
                        // indicators stopped just as for a failed status.
                        super.onError(t);
                        if (refreshLayout.getState() == RefreshState.Loading) {
                            page--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false));
        listAdapter = new ScenicListAdapter(R.layout.item_scenic_list);
        // The banner belongs to a header view on the adapter, so it scrolls with the rows and is
        // not an item.
        View headView = LayoutInflater.from(that).inflate(R.layout.layout_scenic_top, null);
        bannerView = headView.findViewById(R.id.banner_view);
        listAdapter.setHeaderView(headView);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // requireNonNull throws a NullPointerException for a null item before getId runs.
                StartIntentManager.startScenicDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId());
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        // Next pages load only on a manual pull of the footer, because auto load-more is off, and
        // not when the rows do not fill the screen.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented first so loadData sends the following page number.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Back to page 1; its rows replace the list in the Refreshing branch.
                page = 1;
                loadData();
            }
        });
    }

    /**
     * Rebuilds the banner from the banner field; each successful response calls it, so loader,
     * images and listener are set again every time.
     */
    private void initBannerView() {
        bannerView.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        bannerView.setImageLoader(new GlideImageLoader());
        // Each ScenicListInfo.BannerBean becomes the path argument of GlideImageLoader.
        bannerView.setImages(banner);
        bannerView.setBannerAnimation(Transformer.Default);
        bannerView.setDelayTime(5000);
        bannerView.isAutoPlay(true);
        bannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // url_type "1" opens an in-app page, anything else opens the banner url in a web page
                if (banner.get(position).getUrl_type().equals("1")) {
                    // position indexes the banner field directly; the module id, url id and the
                    // business-user tips string cached in ACache are passed on.
                    BannerJumpHelper.internalJump(that, banner.get(position).getModule_id(), banner.get(position).getUrl_id(),
                            ACache.get(that).getAsString(ConstantManager.BUSINESS_USER_TIPS));
                } else {
                    StartIntentManager.startWebActivity(that, banner.get(position).getUrl());
                }
            }
        });
        bannerView.start();
    }

    /**
     * Each path must be a ScenicListInfo.BannerBean, because it is cast to read the save path; any
     * other type throws ClassCastException.
     */
    private static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // centerCrop fills the view, and DiskCacheStrategy.ALL stores both the source and the
            // transformed image on disk.
            Glide.with(context).load(((ScenicListInfo.BannerBean) path).getSave_path()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }
}
