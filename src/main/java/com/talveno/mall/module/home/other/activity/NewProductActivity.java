/*
 * Shows new products in a two-column grid with a banner header, pull-to-refresh and manual
 * load-more, and lets the user add a listed product to the cart through a spec-picking dialog.
 * loadData fires the banner request and the page request side by side; refresh resets the page to
 * 1 and repeats both, while load-more raises the page and repeats only the list request. Adding to
 * the cart takes two steps: a child click asks the server for the product's spec data and opens
 * CartPickSpecDialogFragment. The dialog's choices come back as ProductSpecEvent through EventBus,
 * updating purchaseNum, index and skuId, and an ADD_CART event tagged for this screen sends the
 * final cart request. The activity registers on EventBus in onCreate and unregisters in onDestroy,
 * and the spec fields are shared state between those two steps.
 */
package com.talveno.mall.module.home.other.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.dialog.CartPickSpecDialogFragment;
import com.talveno.mall.common.enumerate.PickSpecType;
import com.talveno.mall.common.event.MessageEvent;
import com.talveno.mall.common.event.ProductSpecEvent;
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
import com.talveno.mall.module.category.bean.ProductSpecDataInfo;
import com.talveno.mall.module.home.other.adapter.NewProductListAdapter;
import com.talveno.mall.module.home.other.bean.NewProductBannerInfo;
import com.talveno.mall.module.home.other.bean.NewProductListInfo;
import com.talveno.mall.module.universal.bean.AddCartListDataInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新品
 */
public class NewProductActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Page number of the list, starting at 1. It is raised before a load-more request and lowered
     * again when that request fails, so the next pull asks for the same page again.
     */
    private int page = 1; //设置默认起始页为1
    
    //列表适配器
    private NewProductListAdapter listAdapter;

    private Banner bannerView;
    
    /**
     * Banner data from the last successful banner response; the click handler indexes into it by
     * position.
     */
    private List<NewProductBannerInfo> top_banner;

    //默认数量
    private int purchaseNum = 1;
    //规格索引
    private Integer[] index = {0, 0};
    //商品id
    private String skuId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_product;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids the exception EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        loadData(true);
        initRecyclerView();
        initRefreshLayout();
    }

    /**
     * isShowDialog reaches only the banner subscriber; the list request always uses the default
     * subscriber. Neither request waits for the other, so they can complete in either order.
     */
    private void loadData(boolean isShowDialog) {
        HttpApi.Instance().getApiService().getNewProductBanner()
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<NewProductBannerInfo>>>(that, isShowDialog) {
                    @Override
                    public void doOnNext(BaseBean<List<NewProductBannerInfo>> result) {
                        if (result.getStatus() == 1) {
                            top_banner = result.getData();
                            initBannerView();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });

        // The list is requested whether or not the banner request succeeds.
        loadDataList();
    }

    private void loadDataList() {
        HttpApi.Instance().getApiService().getNewProductList(page)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<NewProductListInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<NewProductListInfo>> result) {
                        if (result.getStatus() == 1) {
                            List<NewProductListInfo> newProductListInfoList = result.getData();
                            // The refresh layout's state tells which action started the request:
                            // Refreshing replaces the data and stops the header, Loading appends
                            // the page and stops the footer, and None (the first load) replaces
                            // the data without finishing anything.
                            if (refreshLayout.getState() == RefreshState.Refreshing) { //刷新
                                listAdapter.setNewData(newProductListInfoList);
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) { //加载
                                // Appending is limited to pages after the first; onLoadMore always
                                // raises page from at least 1, so a load-more request asks for
                                // page 2 or higher.
                                if (page != 1) {
                                    listAdapter.addData(newProductListInfoList);
                                    refreshLayout.finishLoadMore();
                                }
                            } else if (refreshLayout.getState() == RefreshState.None) { //正常
                                listAdapter.setNewData(newProductListInfoList);
                            }
                            //绑定空布局
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        } else {
                            // On a non-success status, a load-more is rolled back, for example
                            // page 3 returns to 2. Both finish calls run in every case so that
                            // whichever indicator is active stops.
                            if (refreshLayout.getState() == RefreshState.Loading) {
                                page--;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            ToastUtils.showShort(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Thrown errors get the same rollback as a failed status after the base
                        // subscriber's own handling, so a failed request for page 4 leaves page at
                        // 3.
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
        recyclerView.setLayoutManager(new GridLayoutManager(that, 2));
        listAdapter = new NewProductListAdapter(R.layout.item_new_product_list);
        // bannerView is taken from the header here, before any banner data is shown;
        // initBannerView later fills it. initViews starts loadData before this method runs, so
        // filling the banner relies on this method running before the banner response is handled.
        View headerView = LayoutInflater.from(that).inflate(R.layout.layout_new_product_top, null);
        bannerView = headerView.findViewById(R.id.banner_view);
        listAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens details using the tapped item's id; requireNonNull throws if the adapter
                // returns no item at this position.
                StartIntentManager.startProductDetailsActivity(that,
                        Objects.requireNonNull(listAdapter.getItem(position)).getId());
            }
        });

        //加入购物车
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The request sends the logged-in user's uid and password with the product id. The
                // response supplies the spec names, combinations, image, price and SKU list for
                // the dialog.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("uid", AppConfig.getLoginInfo().getId());
                hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                hashMap.put("product_id", Objects.requireNonNull(
                        listAdapter.getItem(position)).getId());
                HttpApi.Instance().getApiService().addCartList(hashMap)
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<AddCartListDataInfo>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<AddCartListDataInfo> result) {
                                if (result.getStatus() == 1) {
                                    // Each newly opened dialog starts with the first choice
                                    // selected in both spec groups.
                                    index = new Integer[]{0, 0};
                                    // With no spec combinations, the first SKU is the one to buy,
                                    // so skuId is set at once. Otherwise skuId keeps its earlier
                                    // value until the dialog posts a spec event with a non-null
                                    // SKU.
                                    if (result.getData().getSpec_data_all().isEmpty()) {
                                        skuId = result.getData().getSku_list().get(0).getId();
                                    }
                                    //显示选择规格数量弹窗
                                    CartPickSpecDialogFragment.showDialog(getSupportFragmentManager())
                                            .notifyDataSet(result.getData().getSpec(),
                                                    result.getData().getSpec_data_all(),
                                                    result.getData().getImage(),
                                                    result.getData().getPrice(),
                                                    result.getData().getSku_list().get(0).getStorage(),
                                                    purchaseNum, index, PickSpecType.ADD_CART,
                                                    ConstantManager.LIST_ADD_CART_TYPE_NEW_PRODUCT);
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
            }
        });
    }

    /**
     * Load-more happens only when the user pulls up; it never triggers automatically and is
     * disabled while the content does not fill the screen.
     */
    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request; loadDataList lowers it again if the request fails.
                page++;
                loadDataList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh goes back to the first page and reloads the banner as well, this time
                // without a progress dialog.
                page = 1;
                loadData(false);
            }
        });
    }

    private void initBannerView() {
        // The images passed in are NewProductBannerInfo objects, which GlideImageLoader casts and
        // resolves to an image path. The banner has no indicator and auto-plays with a 5000 ms
        // delay.
        bannerView.setBannerStyle(BannerConfig.NOT_INDICATOR)
                .setImageLoader(new GlideImageLoader())
                .setImages(top_banner)
                .setBannerAnimation(Transformer.Default)
                .setDelayTime(5000)
                .isAutoPlay(true)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // url_type "1" triggers an in-app jump using the module id, URL id and the
                        // cached business-user tips string; any other value opens the item's URL
                        // in the web screen.
                        if (top_banner.get(position).getUrl_type().equals("1")) {
                            BannerJumpHelper.internalJump(that,
                                    top_banner.get(position).getModule_id(),
                                    top_banner.get(position).getUrl_id(),
                                    ACache.get(that).getAsString(ConstantManager.BUSINESS_USER_TIPS));
                        } else {
                            StartIntentManager.startWebActivity(that, top_banner.get(position).getUrl());
                        }
                    }
                })
                .start();
    }

    /**
     * Receives the spec dialog's events on the main thread, so it can update fields and start
     * requests directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProductSpecEvent event) {
        switch (event.getType()) {
            case ADD_CART: //加入购物车
                // Only events carrying this screen's new-product tag, the tag it passed to the
                // dialog, send the request; ADD_CART events with any other tag are ignored.
                if (event.getFromType().equals(ConstantManager.LIST_ADD_CART_TYPE_NEW_PRODUCT)) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("uid", AppConfig.getLoginInfo().getId());
                    hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                    List<ProductSpecDataInfo> list = new ArrayList<>();
                    // The spec parameter is a JSON array with a single entry built from the chosen
                    // quantity and skuId.
                    ProductSpecDataInfo specData = new ProductSpecDataInfo(purchaseNum, skuId);
                    list.add(specData);
                    hashMap.put("spec", new Gson().toJson(list));
                    LogUtils.e("addCart: " + new Gson().toJson(list));
                    HttpApi.Instance().getApiService().addCart(hashMap)
                            .compose(RxSchedulers.transformer())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean>(that, true) {
                                @Override
                                public void doOnNext(BaseBean result) {
                                    if (result.getStatus() == 1) {
                                        ToastUtils.showShort(result.getMsg());
                                        // On success, a cart-count refresh is broadcast on
                                        // EventBus so that other subscribers can update the count.
                                        EventBus.getDefault().post(new MessageEvent(
                                                ConstantManager.CART_NUM_REFRESH));
                                    } else {
                                        ToastUtils.showShort(result.getMsg());
                                    }
                                }
                            });
                }
                break;
            case PURCHASE_NUM: //更改购买数量
                // The latest quantity from the dialog; it is used by the next ADD_CART event.
                purchaseNum = event.getCount();
                break;
            // Any other event type is treated as a spec change that carries the new spec index and
            // SKU.
            default: //更改规格(获取skuId)
                // Events without a SKU are skipped, leaving index and skuId as they were.
                if (event.getSkuId() == null) { //跳过初始默认选择
                    return;
                }
                index = event.getSpecIndex();
                skuId = event.getSkuId();
                break;
        }
    }

    /**
     * Declared static, so it keeps no reference to the activity; it loads each banner item's
     * save_path with Glide, caching it on disk.
     */
    private static class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            NewProductBannerInfo bannerInfo = (NewProductBannerInfo) path;
            Glide.with(context)
                    .load(bannerInfo.getSave_path())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no further events reach this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
