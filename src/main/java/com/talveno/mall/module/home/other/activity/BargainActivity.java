/*
 * Shows a bargain page: a banner carousel inside a list header above a paged, pull-to-refresh list
 * of bargain products. Opening the page, pulling down and each successful cut re-request both the
 * banner and the list from page 1, while pulling up only requests the next list page. The shared
 * page field and the refresh layout's current state decide whether a list response replaces or
 * extends the adapter data. Tapping a row opens product details; the bargain button either cuts
 * the price over the network or, depending on the item's round and times fields, offers a WeChat
 * mini-program share or a poster.
 */
package com.talveno.mall.module.home.other.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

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
import com.talveno.mall.common.dialog.BargainPromptDialogFragment;
import com.talveno.mall.common.dialog.GeneratePosterDialogFragment;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.utils.ACache;
import com.talveno.mall.common.utils.BannerJumpHelper;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.home.other.adapter.BargainListAdapter;
import com.talveno.mall.module.home.other.bean.BargainInfo;
import com.talveno.mall.module.home.other.bean.BargainListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;
import java.util.Objects;

/**
 * @Description: 砍价
 */
public class BargainActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created in initRecyclerView; the list callbacks and all click handlers read it.
     */
    private BargainListAdapter listAdapter;
    /**
     * The carousel inside the list header view; found in initRecyclerView and configured by
     * initBannerView.
     */
    private Banner bannerView;
    /**
     * Latest banner entries from the server, kept so the banner click handler can map a clicked
     * index back to its entry.
     */
    private List<BargainListInfo.TopBannerBean> top_banner;
    /**
     * One-based list page number: load-more raises it before the request, refresh and successful
     * cuts set it back to 1, and a failed load-more steps it back.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bargain;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        //初始化沉浸式
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        // The response callbacks use listAdapter, bannerView and refreshLayout, which the next two
        // calls set up.
        loadData(true);
        initRecyclerView();
        initRefreshLayout();
    }

    /**
     * Starts the banner request and then the list request for the current page without waiting for
     * the banner; isShowDialog only reaches the banner subscriber, the list request uses the
     * default one.
     */
    private void loadData(boolean isShowDialog) {
        // Both requests send the stored login id and password.
        HttpApi.Instance().getApiService().getBargainBanner(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<BargainListInfo>>(that, isShowDialog) {
                    @Override
                    public void doOnNext(BaseBean<BargainListInfo> result) {
                        // Status 1 is success; any other status only shows the server message and
                        // leaves the previous banner in place.
                        if (result.getStatus() == 1) {
                            BargainListInfo data = result.getData();
                            // The carousel is rebuilt from this list on every successful response.
                            top_banner = data.getTop_banner();
                            //设置轮播图
                            initBannerView();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
        // Called outside the subscription, so the list loads whatever the banner result turns out
        // to be.
        loadDataList();
    }

    /**
     * Loads the page held in page and merges it by refresh layout state: a pull-down refresh
     * replaces the data, a pull-up load appends it, and an idle layout (first open, or reload
     * after a cut) replaces it. Example: showing page 2, a pull-up sets page to 3, the response is
     * appended and the footer closed.
     */
    private void loadDataList() {

        HttpApi.Instance().getApiService().getBargainList(AppConfig.getLoginInfo().getId()
                , AppConfig.getLoginInfo().getPassword()
                , page)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<BargainListInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<BargainListInfo> result) {
                        if (result.getStatus() == 1) {
                            BargainListInfo data = result.getData();
                            List<BargainListInfo.ListBean> list = data.getList();
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                listAdapter.setNewData(list);
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                if (page != 1) {
                                    listAdapter.addData(list);
                                    refreshLayout.finishLoadMore();
                                }
                            } else if (refreshLayout.getState() == RefreshState.None) {
                                listAdapter.setNewData(list);
                            }
                            //空页面提示
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        } else {
                            // On a non-success status the running animation is stopped; for a
                            // load-more, page is stepped back so the next pull-up asks for the
                            // same page again, e.g. a failed request for page 3 leaves page at 2.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
                                page--;
                                refreshLayout.finishLoadMore();
                            }
                            ToastUtils.showShort(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Network or parse failures get the same page rollback, then both
                        // finishRefresh and finishLoadMore are called so whichever animation is
                        // running stops.
                        if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
                            page--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });

    }

    /**
     * Builds the list: vertical layout, bargain adapter with the banner header, and the row and
     * button click handlers.
     */
    private void initRecyclerView() {
        //提升RecyclerView流畅性，避免嵌套冲突
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        /*优化滑动卡顿*/
        recyclerView.setItemViewCacheSize(600);
        // With an item view cache of 600, off-screen rows mostly stay cached and are not rebound;
        // this list gets its own recycled pool.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        listAdapter = new BargainListAdapter(R.layout.item_bargain_list);

        // The banner lives in this header, so it scrolls with the list as its first row.
        View headerView = LayoutInflater.from(that).inflate(R.layout.layout_bargain_top, null);
        bannerView = headerView.findViewById(R.id.banner_view);

        //添加头部轮播
        listAdapter.addHeaderView(headerView);

        recyclerView.setAdapter(listAdapter);

        //商品详情
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener gets the data index with the header not counted, so getItem returns
                // the tapped product; its id, bargain id and SKU id open the bargain detail page.
                StartIntentManager.startBargainProductDetailsActivity(that
                        , Objects.requireNonNull(listAdapter.getItem(position)).getId()
                        , Objects.requireNonNull(listAdapter.getItem(position)).getProduct_bargain_id()
                        , Objects.requireNonNull(listAdapter.getItem(position)).getPfss_sku_id());
            }
        });

        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the bargain button is handled; other child views do nothing.
                switch (view.getId()) {
                    // A current round of "0" cuts at once; otherwise a bargain-times value of "0"
                    // opens the prompt dialog and any other value also cuts at once.
                    case R.id.item_bargain://砍价
                        //1.判断当前场次是否为"0"
                        if (Objects.requireNonNull(listAdapter.getItem(position)).getCurrent_wheel_time().equals("0")) {
                            //2.砍价
                            HttpApi.Instance().getApiService().bargain(Objects.requireNonNull(listAdapter.getItem(position)).getProduct_bargain_id()
                                    , AppConfig.getLoginInfo().getId()
                                    , AppConfig.getLoginInfo().getPassword())
                                    .compose(RxSchedulers.transformer())
                                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe(new BaseSubscriber<BaseBean<BargainInfo>>(that, true) {
                                        @Override
                                        public void doOnNext(BaseBean<BargainInfo> result) {
                                            // On success the returned cut amount is shown on the
                                            // row, then page is reset and banner plus list reload
                                            // without a dialog; the server message is shown
                                            // whether or not the cut succeeded.
                                            if (result.getStatus() == 1) {
                                                // Example: the button on the third product (position
                                                // 2) passes 3, one above the data index, matching
                                                // the single header ahead of the rows.
                                                listAdapter.setCutOffPrice(position + 1, result.getData().getBargain_price_money());
                                                page = 1;
                                                loadData(false);
                                            }
                                            ToastUtils.showShort(result.getMsg());
                                        }
                                    });
                        } else {//没有砍价次数
                            if (Objects.requireNonNull(listAdapter.getItem(position)).getBargain_times().equals("0")) {
                                // The first click handler shares the product, the second opens the
                                // poster dialog for it.
                                BargainPromptDialogFragment.showDialog(getSupportFragmentManager(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Share content comes from the item's share_data:
                                        // description as title and text, icon as image, webpage
                                        // URL as link.
                                        OnekeyShare oks = new OnekeyShare();
                                        // title标题，微信、QQ和QQ空间等平台使用
                                        oks.setTitle(Objects.requireNonNull(listAdapter.getItem(position)).getShare_data().getDescription());
                                        // text是分享文本，所有平台都需要这个字段
                                        oks.setText(Objects.requireNonNull(listAdapter.getItem(position)).getShare_data().getDescription());
                                        //网络图片的url
                                        oks.setImageUrl(Objects.requireNonNull(listAdapter.getItem(position)).getShare_data().getIcon());
                                        //微信、QQ和QQ空间等平台使用
                                        oks.setUrl(Objects.requireNonNull(listAdapter.getItem(position)).getShare_data().getWebpageURL());
                                        // For WeChat the share becomes a mini-program card opening
                                        // share_data's path; other platforms keep the plain link
                                        // share.
                                        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                                            @Override
                                            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                                                if (platform.getName().equals(Wechat.NAME)) {
                                                    paramsToShare.setShareType(Platform.SHARE_WXMINIPROGRAM);// 注意此类型
                                                    paramsToShare.setWxMiniProgramType(2);                //小程序正式版：0；测试版：1；体验版：2
                                                    paramsToShare.setWxUserName(ConstantManager.WE_CHAT_APPLETS_ID);      //填小程序原始id
                                                    paramsToShare.setWxPath(Objects.requireNonNull(listAdapter.getItem(position)).getShare_data().getPath());        //小程序页面路径
                                                }
                                            }
                                        });
                                        // 启动分享GUI
                                        oks.setPlatform(Wechat.NAME);
                                        // With the platform set to WeChat, the share goes through
                                        // the mini-program branch of the callback above.
                                        oks.show(that);
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The poster dialog gets the product id and its bargain
                                        // id.
                                        GeneratePosterDialogFragment.showDialog(getSupportFragmentManager()
                                                , Objects.requireNonNull(listAdapter.getItem(position)).getId()
                                                , Objects.requireNonNull(listAdapter.getItem(position)).getProduct_bargain_id());
                                    }
                                });
                            } else {
                                //仍有砍价次数，直接砍价
                                HttpApi.Instance().getApiService().bargain(Objects.requireNonNull(listAdapter.getItem(position)).getProduct_bargain_id()
                                        , AppConfig.getLoginInfo().getId()
                                        , AppConfig.getLoginInfo().getPassword())
                                        .compose(RxSchedulers.transformer())
                                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                        .subscribe(new BaseSubscriber<BaseBean<BargainInfo>>(that, true) {
                                            @Override
                                            public void doOnNext(BaseBean<BargainInfo> result) {
                                                // Same handling as the first bargain request: show
                                                // the cut, reset to page 1, reload without a dialog,
                                                // show the message.
                                                if (result.getStatus() == 1) {
                                                    listAdapter.setCutOffPrice(position + 1, result.getData().getBargain_price_money());
                                                    page = 1;
                                                    loadData(false);
                                                }
                                                ToastUtils.showShort(result.getMsg());
                                            }
                                        });

                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Pull-down reloads banner and list from page 1; pull-up fetches only the next list page, only
     * once the list overflows the screen, and never by itself.
     */
    private void initRefreshLayout() {
        //设置刷新头和加载尾
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        //设置是否开启上拉加载功能
        refreshLayout.setEnableLoadMore(true);
        //关闭自动加载更多
        refreshLayout.setEnableAutoLoadMore(false);
        //列表不满一页时不开启上拉加载功能
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        //刷新监听和加载监听
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request; loadDataList steps it back if that page
                // fails.
                page++;
                loadDataList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // The refresh header already shows progress, so the request runs without the
                // subscriber dialog.
                loadData(false);
            }
        });
    }

    /**
     * Re-applied on every banner response with the latest top_banner: no indicator, images rotate
     * every 5 seconds, and start() applies the settings.
     */
    private void initBannerView() {
        //设置内置样式
        bannerView.setBannerStyle(BannerConfig.NOT_INDICATOR)
                //设置图片加载器，图片加载器在下方
                .setImageLoader(new GlideImageLoader())
                //设置图片集合
                .setImages(top_banner)
                //设置轮播样式
                .setBannerAnimation(Transformer.Default)
                //设置轮播时间
                .setDelayTime(5000)
                //设置是否为自动轮播
                .isAutoPlay(true)
                //设置点击监听
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        //url_type为1时内部跳转，否则打开网页
                        if (top_banner.get(position).getUrl_type().equals("1")) {//内部跳转
                            // Internal jumps pass the module id, target id and the string cached
                            // under the business-user tips key to BannerJumpHelper.
                            BannerJumpHelper.internalJump(that, top_banner.get(position).getModule_id(), top_banner.get(position).getUrl_id(), ACache.get(BargainActivity.this.that).getAsString(ConstantManager.BUSINESS_USER_TIPS));
                        } else {
                            StartIntentManager.startWebActivity(that, top_banner.get(position).getUrl());
                        }
                    }
                })
                //开始调用的方法，启动轮播图。
                .start();
    }

    //自定义的图片加载器
    private static class GlideImageLoader extends ImageLoader {
        /**
         * setImages received TopBannerBean objects, so each path is cast back to that type and its
         * save path is loaded, center-cropped and fully disk cached; being static, the loader
         * keeps no reference to the activity.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(((BargainListInfo.TopBannerBean) path).getSave_path()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }
}
