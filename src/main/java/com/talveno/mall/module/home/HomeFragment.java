/*
 * Builds the shop home screen from a home-data request and a user-info request. finishCreateView
 * starts loadData, then sets up the recycler views and pull-to-refresh. When the home data
 * succeeds, setDataInfo fills the banner, category grid, ad image, four two-slot promotion blocks
 * and the tab strip. On first load initViewPager then builds the product pager; on a refresh the
 * pager adapter is replaced and the first tab is selected. The tab strip and the pager follow each
 * other both ways. A user flag cached from the user-info request picks the enterprise screen and
 * is passed to internal banner jumps.
 */
package com.talveno.mall.module.home;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseLazyFragment;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.utils.ACache;
import com.talveno.mall.common.utils.BannerJumpHelper;
import com.talveno.mall.module.home.main.adapter.HomeCategoryAdapter;
import com.talveno.mall.module.home.main.adapter.HomePagerAdapter;
import com.talveno.mall.module.home.main.adapter.HomeTabListAdapter;
import com.talveno.mall.module.home.main.bean.HomeDataInfo;
import com.talveno.mall.module.mine.bean.UserInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;
import java.util.Objects;

public class HomeFragment extends BaseLazyFragment {
    /**
     * Its state is read in the home-data success callback: Refreshing means a pull-to-refresh and
     * None means first load, so one request path serves both.
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.banner_view)
    Banner bannerView;
    @BindView(R.id.iv_ads_picture)
    RoundedImageView ivAdsPicture;
    /**
     * Each promotion block has two fixed slots, each with an image, a price and a struck-through
     * original price. A slot is written only when its list has enough items; otherwise the views
     * keep whatever they last showed.
     */
    @BindView(R.id.iv_spike_image_one)
    ImageView ivSpikeImageOne;
    @BindView(R.id.tv_spike_price_one)
    TextView tvSpikePriceOne;
    @BindView(R.id.tv_spike_original_price_one)
    TextView tvSpikeOriginalPriceOne;
    @BindView(R.id.iv_spike_image_two)
    ImageView ivSpikeImageTwo;
    @BindView(R.id.tv_spike_price_two)
    TextView tvSpikePriceTwo;
    @BindView(R.id.tv_spike_original_price_two)
    TextView tvSpikeOriginalPriceTwo;
    @BindView(R.id.iv_new_product_image_one)
    ImageView ivNewProductImageOne;
    @BindView(R.id.tv_new_product_price_one)
    TextView tvNewProductPriceOne;
    @BindView(R.id.tv_new_product_original_price_one)
    TextView tvNewProductOriginalPriceOne;
    @BindView(R.id.iv_new_product_image_two)
    ImageView ivNewProductImageTwo;
    @BindView(R.id.tv_new_product_price_two)
    TextView tvNewProductPriceTwo;
    @BindView(R.id.tv_new_product_original_price_two)
    TextView tvNewProductOriginalPriceTwo;
    @BindView(R.id.iv_bargain_image_one)
    ImageView ivBargainImageOne;
    @BindView(R.id.tv_bargain_price_one)
    TextView tvBargainPriceOne;
    @BindView(R.id.tv_bargain_original_price_one)
    TextView tvBargainOriginalPriceOne;
    @BindView(R.id.iv_bargain_image_two)
    ImageView ivBargainImageTwo;
    @BindView(R.id.tv_bargain_price_two)
    TextView tvBargainPriceTwo;
    @BindView(R.id.tv_bargain_original_price_two)
    TextView tvBargainOriginalPriceTwo;
    @BindView(R.id.iv_group_buy_image_one)
    ImageView ivGroupBuyImageOne;
    @BindView(R.id.tv_group_buy_price_one)
    TextView tvGroupBuyPriceOne;
    @BindView(R.id.tv_group_buy_original_price_one)
    TextView tvGroupBuyOriginalPriceOne;
    @BindView(R.id.iv_group_buy_image_two)
    ImageView ivGroupBuyImageTwo;
    @BindView(R.id.tv_group_buy_price_two)
    TextView tvGroupBuyPriceTwo;
    @BindView(R.id.tv_group_buy_original_price_two)
    TextView tvGroupBuyOriginalPriceTwo;
    @BindView(R.id.category_recycler_view)
    RecyclerView categoryRecyclerView;
    @BindView(R.id.tab_recycler_view)
    RecyclerView tabRecyclerView;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Message-count badge. It is shown with the count text only when the payload's count is
     * non-empty and not "0".
     */
    @BindView(R.id.tv_dot)
    TextView tvDot;

    /**
     * The last successful home payload. It is null until the first success and is replaced on
     * every successful reload; setDataInfo and the ad-image click read it.
     */
    private HomeDataInfo data;

    private HomeCategoryAdapter categoryAdapter;
    private HomeTabListAdapter tabListAdapter;

    /**
     * Kept as a field because the banner click listener indexes it by position, so it must be the
     * same list that was passed to setImages.
     */
    private List<HomeDataInfo.BannerBean> banner;
    /**
     * The server's product labels plus one extra leading entry. The same list backs both the tab
     * adapter and the pager adapter, so tab i and page i always refer to the same label.
     */
    private List<HomeDataInfo.ProductLableBean> labelProductList;

    /**
     * Passed to the home-data subscriber. It starts true for the first load and is set to false on
     * the first pull-to-refresh, and it is never set back.
     */
    private boolean isShowLoadingDialog = true;//是否显示加载框

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_home;
    }

    /**
     * setDataInfo and initViewPager use the adapters and the refresh listener set up by the two
     * init calls, so the home response has to be handled after they have run.
     */
    @Override
    public void finishCreateView(Bundle state) {
        loadData();
        initRecyclerView();
        initRefreshLayout();
    }

    /**
     * Sends two independent requests. Both are bound to the fragment's DESTROY event, so their
     * callbacks stop once the fragment is destroyed.
     */
    private void loadData() {
        HttpApi.Instance().getApiService().getHomeData()
                .compose(RxSchedulers.<BaseBean<HomeDataInfo>>transformer())
                .compose(this.<BaseBean<HomeDataInfo>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<HomeDataInfo>>(that, isShowLoadingDialog) {
                    @Override
                    public void doOnNext(BaseBean<HomeDataInfo> result) {
                        // Status 1 is treated as success. Any other status shows the server
                        // message as a toast and ends a running refresh.
                        if (result.getStatus() == 1) {
                            //设置数据
                            data = result.getData();
                            // On a refresh initViewPager is not called again, so only one
                            // page-change listener is ever added. Instead, a new adapter over the
                            // fresh label list replaces the old one, and selection returns to
                            // position 0, the added leading tab.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                setDataInfo();
                                // The offscreen limit equals the tab count, so every page stays
                                // alive. For example, five server labels plus the added entry make
                                // six tabs and a limit of six.
                                viewPager.setOffscreenPageLimit(labelProductList.size());
                                viewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, labelProductList));
                                tabListAdapter.setSelectPosition(0);
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.None) {
                                setDataInfo();
                                initViewPager();
                            }
                        } else {
                            ToastUtils.showShort(result.getMsg());
                            refreshLayout.finishRefresh();
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        refreshLayout.finishRefresh();
                    }
                });

        // Stores the user's is_qyyh value in ACache under BUSINESS_USER_TIPS. The enterprise
        // button and the internal banner jumps read it from there. This subscriber is built
        // without the loading-dialog flag.
        HttpApi.Instance().getApiService().getUserInfo(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.<BaseBean<UserInfo>>transformer())
                .compose(this.<BaseBean<UserInfo>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<UserInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<UserInfo> result) {
                        // On a failed status or null data nothing is written, so the previously
                        // cached value stays in place.
                        if (result.getStatus() == 1) {
                            UserInfo userInfo = result.getData();
                            if (userInfo != null) {
                                String is_qyyh = userInfo.getIs_qyyh();
                                ACache.get(that).put(ConstantManager.BUSINESS_USER_TIPS, is_qyyh);
                            }
                        }
                    }
                });
    }


    /**
     * 设置页面数据
     */
    private void setDataInfo() {
        // Guards against running before any successful response has set data.
        if (data == null) {
            return;
        }
        // An empty count hides the badge, "0" hides it, and a value such as "3" shows the badge
        // with that text.
        if (!TextUtils.isEmpty(data.getMsgNum())) {
            if (!data.getMsgNum().equals("0")) {
                tvDot.setVisibility(View.VISIBLE);
                tvDot.setText(data.getMsgNum());
            } else {
                tvDot.setVisibility(View.GONE);
            }
        } else {
            tvDot.setVisibility(View.GONE);
        }
        //Banner数据
        banner = data.getBanner();
        // Runs on every fill, so the banner is reconfigured and restarted with the newly assigned
        // list each time.
        initBannerView();
        // Replaces the whole category grid with the payload's list.
        categoryAdapter.setNewData(data.getMin_lable());
        //广告位图片
        if (data.getMin_banner() != null && data.getMin_banner().size() > 0) {
            ivAdsPicture.setVisibility(View.VISIBLE);
            Glide.with(that)
                    .load(data.getMin_banner().get(0).getSave_path())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.ic_default_ad_picture)
                    .into(ivAdsPicture);
        } else {
            ivAdsPicture.setVisibility(View.GONE);
        }

        // The four blocks follow the same pattern: slot one is filled when the list has at least
        // one item, and slot two when it has at least two. With a one-item list, slot two is left
        // as it was.
        HomeDataInfo.FlashSaleBean flash_sale = data.getFlash_sale();
        if (flash_sale.getList() != null && flash_sale.getList().size() > 0) {
            Glide.with(that)
                    .load(flash_sale.getList().get(0).getImage())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivSpikeImageOne);

            // Prices are the escaped prefix character followed by the raw server value; each block
            // reads its own price fields.
            tvSpikePriceOne.setText("\uffe5" + flash_sale.getList().get(0).getPfss_price());
            tvSpikeOriginalPriceOne.setText("\uffe5" + flash_sale.getList().get(0).getMarket_price());
            // OR-ing in STRIKE_THRU_TEXT_FLAG adds the strike-through and keeps the paint's other
            // flags, so applying it again on a reload leaves the same result.
            tvSpikeOriginalPriceOne.getPaint().setFlags(tvSpikeOriginalPriceOne.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

            if (flash_sale.getList().size() > 1) {
                Glide.with(that)
                        .load(flash_sale.getList().get(1).getImage())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivSpikeImageTwo);

                tvSpikePriceTwo.setText("\uffe5" + flash_sale.getList().get(1).getPfss_price());
                tvSpikeOriginalPriceTwo.setText("\uffe5" + flash_sale.getList().get(1).getMarket_price());
                tvSpikeOriginalPriceTwo.getPaint().setFlags(tvSpikeOriginalPriceTwo.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            }
        }

        // The group-buy block shows pgs_price as the current price and p_price as the
        // struck-through price.
        HomeDataInfo.GrouponBean groupon = data.getGroupon();
        if (groupon.getList() != null && groupon.getList().size() > 0) {
            Glide.with(that)
                    .load(groupon.getList().get(0).getImage())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivGroupBuyImageOne);

            tvGroupBuyPriceOne.setText("\uffe5" + groupon.getList().get(0).getPgs_price());
            tvGroupBuyOriginalPriceOne.setText("\uffe5" + groupon.getList().get(0).getP_price());
            tvGroupBuyOriginalPriceOne.getPaint().setFlags(tvGroupBuyOriginalPriceOne.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

            if (groupon.getList().size() > 1) {
                Glide.with(that)
                        .load(groupon.getList().get(1).getImage())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivGroupBuyImageTwo);

                tvGroupBuyPriceTwo.setText("\uffe5" + groupon.getList().get(1).getPgs_price());
                tvGroupBuyOriginalPriceTwo.setText("\uffe5" + groupon.getList().get(1).getP_price());
                tvGroupBuyOriginalPriceTwo.getPaint().setFlags(tvGroupBuyOriginalPriceTwo.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            }
        }

        // The bargain block shows the current bargain price, with pgs_price as the struck-through
        // price.
        HomeDataInfo.DiscountBean discount = data.getDiscount();
        if (discount.getList() != null && discount.getList().size() > 0) {
            Glide.with(that)
                    .load(discount.getList().get(0).getImage())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivBargainImageOne);

            tvBargainPriceOne.setText("\uffe5" + discount.getList().get(0).getCurrent_bargain_price());
            tvBargainOriginalPriceOne.setText("\uffe5" + discount.getList().get(0).getPgs_price());
            tvBargainOriginalPriceOne.getPaint().setFlags(tvBargainOriginalPriceOne.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

            if (discount.getList().size() > 1) {
                Glide.with(that)
                        .load(discount.getList().get(1).getImage())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivBargainImageTwo);

                tvBargainPriceTwo.setText("\uffe5" + discount.getList().get(1).getCurrent_bargain_price());
                tvBargainOriginalPriceTwo.setText("\uffe5" + discount.getList().get(1).getPgs_price());
                tvBargainOriginalPriceTwo.getPaint().setFlags(tvBargainOriginalPriceTwo.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            }
        }

        // The new-product block shows price as the current value and market_price as the
        // struck-through one.
        HomeDataInfo.NewBean new_product = data.getNew_product();
        if (new_product.getList() != null && new_product.getList().size() > 0) {
            Glide.with(that)
                    .load(new_product.getList().get(0).getImage())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivNewProductImageOne);

            tvNewProductPriceOne.setText("\uffe5" + new_product.getList().get(0).getPrice());
            tvNewProductOriginalPriceOne.setText("\uffe5" + new_product.getList().get(0).getMarket_price());
            tvNewProductOriginalPriceOne.getPaint().setFlags(tvNewProductOriginalPriceOne.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

            if (new_product.getList().size() > 1) {
                Glide.with(that)
                        .load(new_product.getList().get(1).getImage())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivNewProductImageTwo);

                tvNewProductPriceTwo.setText("\uffe5" + new_product.getList().get(1).getPrice());
                tvNewProductOriginalPriceTwo.setText("\uffe5" + new_product.getList().get(1).getMarket_price());
                tvNewProductOriginalPriceTwo.getPaint().setFlags(tvNewProductOriginalPriceTwo.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            }
        }

        // Inserting at index 0 shifts every server label by one. With three server labels there
        // are four tabs, and server label k sits at tab position k+1.
        labelProductList = data.getProduct_lable();
        //增加一个全部标签
        labelProductList.add(0, new HomeDataInfo.ProductLableBean("\u5168\u90e8", "\u731c\u4f60\u559c\u6b22"));
        tabListAdapter.setNewData(labelProductList);
    }

    /**
     * Called only on first load. It builds the pager over labelProductList and adds the single
     * listener that makes swipes update the tab highlight and scroll the strip.
     */
    private void initViewPager() {
        HomePagerAdapter pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, labelProductList);

        viewPager.setOffscreenPageLimit(labelProductList.size());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Follows the swipe in the tab strip, the same steps a tab click performs, so both
                // controls always show the same index.
                tabListAdapter.setSelectPosition(position);
                tabRecyclerView.smoothScrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    //初始化Banner
    private void initBannerView() {
        //设置banner样式
        bannerView.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                //设置图片加载器
                .setImageLoader(new GlideImageLoader())
                //设置图片集合
                .setImages(banner)
                //设置banner动画效果
                .setBannerAnimation(Transformer.Default)
                //设置轮播间隔时间
                .setDelayTime(5000)
                //设置是否自动轮播（不设置则没有自动轮播）
                .isAutoPlay(true)
                //设置banner点击事件
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // A url_type of "1" jumps inside the app with the module id, url id and
                        // cached user flag. Any other value, including an empty one, opens the URL
                        // in the web screen.
                        if (banner.get(position).getUrl_type().equals("1")) {//内部
                            BannerJumpHelper.internalJump(that,
                                    banner.get(position).getModule_id(),
                                    banner.get(position).getUrl_id(),
                                    ACache.get(that).getAsString(ConstantManager.BUSINESS_USER_TIPS));
                        } else {//外部
                            StartIntentManager.startWebActivity(that, banner.get(position).getUrl());
                        }
                    }
                })
                //开始调用的方法，启动轮播图。
                .start();
    }

    //初始化RecyclerView
    private void initRecyclerView() {
        //初始化分类RecyclerView
        categoryRecyclerView.setHasFixedSize(true);
        // Disabling nested scrolling keeps the grid from taking part in nested scrolling with its
        // parent.
        categoryRecyclerView.setNestedScrollingEnabled(false);
        // Five columns: with ten categories, positions 0–4 form the first row and 5–9 the second.
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(that, 5));

        categoryAdapter = new HomeCategoryAdapter(R.layout.item_category_grid);
        categoryRecyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Positions 7, 8 and 9 open fixed screens whatever the item at that position
                // holds. Every other position opens category details with that item's id, and
                // requireNonNull throws if the adapter returns no item there.
                if (position == 7) {//景区住宿
                    StartIntentManager.startScenicAccommodationActivity(that, 0);
                } else if (position == 8) { //会议餐饮
                    StartIntentManager.startConferenceRestaurantActivity(that, 0);
                } else if (position == 9) { //心卡专区
                    StartIntentManager.startHeartCardActivity(that, 0);
                } else {
                    StartIntentManager.startCategoryDetailsActivity(that, Objects.requireNonNull(categoryAdapter.getItem(position)).get_id());
                }
            }
        });

        //初始化选项卡RecyclerView
        tabRecyclerView.setHasFixedSize(true);
        tabRecyclerView.setNestedScrollingEnabled(false);
        // A horizontal strip, scrolled to the selected tab on each tab click or page swipe.
        tabRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.HORIZONTAL, false));

        tabListAdapter = new HomeTabListAdapter(R.layout.item_home_tab);
        tabRecyclerView.setAdapter(tabListAdapter);
        tabListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Updates the highlight, scrolls the strip and switches the page without
                // animation. When the page actually changes, the ViewPager's onPageSelected then
                // applies the same position again.
                tabListAdapter.setSelectPosition(position);
                tabRecyclerView.smoothScrollToPosition(position);
                viewPager.setCurrentItem(position, false);
            }
        });

    }

    //初始化下拉刷新
    private void initRefreshLayout() {
        // Uses a classic header with load-more turned off, so the only gesture is pull-down
        // refresh.
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Turns off the loading dialog for this reload and every later one, since the
                // refresh header already shows progress.
                isShowLoadingDialog = false;

                // Reissues both requests, so the cached user flag is refreshed along with the home
                // data.
                loadData();
            }
        });
    }

    //Banner图片加载器
    private static class GlideImageLoader extends ImageLoader {
        /**
         * Each path is an element of the list given to setImages and is cast to BannerBean, so
         * that list must hold only BannerBean items.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            Glide.with(context)
                    .load(((HomeDataInfo.BannerBean) path).getSave_path())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    /**
     * ButterKnife routes clicks from every listed view id to this method, and the switch picks the
     * screen to open.
     */
    @OnClick({R.id.iv_ads_picture, R.id.tv_search, R.id.layout_bargain, R.id.layout_timed_spike, R.id.layout_new_product, R.id.layout_group_buy, R.id.iv_scan, R.id.iv_enterprise, R.id.layout_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search: //搜索栏
                StartIntentManager.startSearchActivity(that, "");
                break;
            case R.id.iv_scan: //扫一扫
                StartIntentManager.startScanActivity(that);
                break;
            case R.id.iv_enterprise://企业直采
                // With a missing or empty flag, or "0", the not-certified screen opens; "1" opens
                // the verified screen. Any other value does nothing.
                if (!TextUtils.isEmpty(ACache.get(that).getAsString(ConstantManager.BUSINESS_USER_TIPS))) {
                    if (ACache.get(that).getAsString(ConstantManager.BUSINESS_USER_TIPS).equals("0")) {
                        //未认证
                        StartIntentManager.startEnterpriseProcurementNotCertifiedActivity(that);
                    } else if (ACache.get(that).getAsString(ConstantManager.BUSINESS_USER_TIPS).equals("1")) {
                        StartIntentManager.startEnterpriseProcurementVerifiedActivity(that);
                    }
                } else {
                    StartIntentManager.startEnterpriseProcurementNotCertifiedActivity(that);
                }
                break;
            case R.id.layout_message://消息
                StartIntentManager.startMessageActivity(that);
                break;
            case R.id.iv_ads_picture://广告位图
                // Before the first successful load, or when there is no min_banner entry, the
                // click does nothing. Otherwise it applies the same internal or external rule as a
                // banner click to the first entry.
                if (data != null
                        && data.getMin_banner() != null
                        && data.getMin_banner().size() > 0) {
                    if (data.getMin_banner().get(0).getUrl_type().equals("1")) {//内部
                        BannerJumpHelper.internalJump(that,
                                data.getMin_banner().get(0).getModule_id(),
                                data.getMin_banner().get(0).getUrl_id(),
                                ACache.get(that).getAsString(ConstantManager.BUSINESS_USER_TIPS));
                    } else {//外部
                        StartIntentManager.startWebActivity(that, data.getMin_banner().get(0).getUrl());
                    }
                }
                break;
            case R.id.layout_bargain://特价抢购
                StartIntentManager.startBargainActivity(that);
                break;
            case R.id.layout_timed_spike://限时秒杀
                StartIntentManager.startTimedSpikeActivity(that);
                break;
            case R.id.layout_new_product://新品首发
                StartIntentManager.startNewProductActivity(that);
                break;
            case R.id.layout_group_buy://超值团购
                StartIntentManager.startGroupBuyActivity(that);
                break;
        }
    }
}
