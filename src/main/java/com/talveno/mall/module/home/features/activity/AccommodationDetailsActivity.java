/*
 * Shows one lodging's details for the stay dates passed in the launching Intent: a header with
 * photos, name, address and the check-in/check-out range sits above a pageable list of rooms.
 * initViews reads the id, dates and night count, starts loadData, then builds the list with its
 * header and wires pull-to-refresh and load-more. Every response refreshes the banner and address
 * text and replaces or appends rooms according to the refresh layout's current state. Picking a
 * new check-out date recomputes the night count, resets page to 1 and reloads. Tapping a room
 * passes the current dates and night count on to the room screen.
 */
package com.talveno.mall.module.home.features.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.talveno.mall.common.picker.DateSelectionOptionsPickerView;
import com.talveno.mall.common.picker.listener.OnDateSelectionListener;
import com.talveno.mall.common.utils.DateUtils;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.home.features.adapter.AccommodationRoomListAdapter;
import com.talveno.mall.module.home.features.bean.AccommodationDetailsInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * 住宿 --- 详情页面
 */

public class AccommodationDetailsActivity extends BaseAppCompatActivity {

    /**
     * Page counter label over the banner, shown as "current/total" and hidden when there are no
     * images.
     */
    private TextView tvPagerIndex;
    private Banner bannerView;

    /**
     * Check-out date in yyyy-MM-dd form. It starts from the Intent and is replaced when a valid
     * date is picked; it is sent with every request.
     */
    private String endDate;
    /**
     * Number of nights shown in the header and passed to the room screen. It defaults to 1 when
     * the Intent has no "offsetDay" extra.
     */
    private int offsetDay;
    private String startDate;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    private TextView tvTitle;
    private TextView tvAddress;

    /**
     * Image list from the latest response. The banner and the page-change listener both read this
     * field, so the "n/total" text follows the newest list.
     */
    private List<AccommodationDetailsInfo.HImagesBean> image;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private AccommodationRoomListAdapter listAdapter;

    /**
     * Latest response body. It stays null until the first successful load, and the navigation
     * click checks for that before using it.
     */
    private AccommodationDetailsInfo data;

    /**
     * Page to request next. It starts at 1, load-more raises it before the request, and a failed
     * load-more lowers it again.
     */
    private int page = 1;

    private String id;

    private TextView tvCheckOutDate;
    private TextView tvCheckOutWeek;


    private TextView tvTotalNightNumber;

    @Override
    public int getLayoutId() {
        return R.layout.activity_accommodation_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            startDate = intent.getStringExtra("startDate"); // 入住时间
            endDate = intent.getStringExtra("endDate"); // 离店时间
            offsetDay = intent.getIntExtra("offsetDay", 1); // 相差天数
        }

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true) // 状态栏深色字体
                .init();

        // The response handler uses listAdapter and the header views, which initRecyclerView
        // creates on the next line.
        loadData();
        initRecyclerView();
        initRefreshLayout();
    }

    private void loadData() {

        HttpApi.Instance().getApiService().getAccommodationDetails(id, startDate, endDate, page)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<AccommodationDetailsInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<AccommodationDetailsInfo> result) {
                        // A status of 1 means success. Any other status shows the server message
                        // and stops both refresh indicators.
                        if (result.getStatus() == 1) {

                            data = result.getData();
                            setDataInfo();
                            // The layout state tells why the request was made. Refreshing replaces
                            // the rooms, Loading with page above 1 appends them, and None (first
                            // load or date change) replaces them. For example, pulling up once
                            // sets page to 2, so the new rooms are added after the existing ones.
                            if (refreshLayout.getState() == RefreshState.Refreshing) { // 下拉刷新
                                listAdapter.setNewData(data.getRoom());
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) { // 上拉加载
                                if (page != 1) {
                                    listAdapter.addData(data.getRoom());
                                    refreshLayout.finishLoadMore();
                                }
                            } else if (refreshLayout.getState() == RefreshState.None) {
                                listAdapter.setNewData(data.getRoom());
                            }

                        } else {
                            ToastUtils.showShort(result.getMsg());
                            // Rolls back the increment made in onLoadMore so that the next pull
                            // asks for the same page again. For example, a failed page 3 leaves
                            // page at 2.
                            if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
                                page--;
                            }
                            // Both finish calls run because either indicator may be the one that
                            // is active.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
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

            // The banner is rebuilt from this list on every successful response, including
            // load-more pages.
            image = data.getH_images();
            initBannerView();

            AccommodationDetailsInfo.HotelBean hotel = data.getHotel();

            tvTitle.setText(hotel.getTitle());
            // Province, city and district are joined with no separator, then a space and the
            // street address.
            tvAddress.setText(hotel.getProvince() + hotel.getCity() + hotel.getDistrict() + " " + hotel.getAddress());
        }
    }

    private void initRecyclerView() {

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        listAdapter = new AccommodationRoomListAdapter(R.layout.item_accommodation_room_list);

        // The header is inflated without a parent and added to the adapter below, so it scrolls
        // together with the rooms.
        View headerView = LayoutInflater.from(that).inflate(R.layout.layout_accommodation_details_top, null);

        bannerView = headerView.findViewById(R.id.banner_view);
        tvPagerIndex = headerView.findViewById(R.id.tv_pager_index);

        tvTitle = headerView.findViewById(R.id.tv_title);
        tvAddress = headerView.findViewById(R.id.tv_address);
        ImageView ivLocation = headerView.findViewById(R.id.iv_location);

        TextView tvCheckInDate = headerView.findViewById(R.id.tv_check_in_date);
        TextView tvCheckInWeek = headerView.findViewById(R.id.tv_check_in_week);
        tvCheckOutDate = headerView.findViewById(R.id.tv_check_out_date);
        tvCheckOutWeek = headerView.findViewById(R.id.tv_check_out_week);
        tvTotalNightNumber = headerView.findViewById(R.id.tv_total_night_number);
        RelativeLayout layoutDate = headerView.findViewById(R.id.layout_date);

        // Dates arrive as yyyy-MM-dd, the same pattern used to parse them elsewhere in this class,
        // and are shown as month and day with a weekday label.
        tvCheckInDate.setText(DateUtils.getStringByFormat(startDate,
                "MM月dd日"));
        tvCheckInWeek.setText(DateUtils.getWeekNumber(startDate, "yyyy-MM-dd"));

        tvCheckOutDate.setText(DateUtils.getStringByFormat(endDate,
                "MM月dd日"));
        tvCheckOutWeek.setText(DateUtils.getWeekNumber(endDate, "yyyy-MM-dd"));
        tvTotalNightNumber.setText("共" + offsetDay + "晚");

        layoutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 选择离店日期

                DateSelectionOptionsPickerView endDateSelectionOptionsPickerView = new DateSelectionOptionsPickerView();
                endDateSelectionOptionsPickerView.setTitle("选择离店时间");
                // The picker opens on the current day, not on the stored check-out date.
                endDateSelectionOptionsPickerView.setSelectDate(Calendar.getInstance());
                endDateSelectionOptionsPickerView.getTimePickerView(that, AccommodationDetailsActivity.this).show();
                endDateSelectionOptionsPickerView.setDateSelectionListener(new OnDateSelectionListener() {
                    @Override
                    public void selectionResult(String result) {

                        // The chosen date and startDate are both parsed as yyyy-MM-dd and their
                        // day offset becomes the new night count. A result of zero or less keeps
                        // the old dates and shows a toast.
                        int days = DateUtils.getOffsetDay(DateUtils.getDateByFormat(result, "yyyy-MM-dd").getTime(),
                                DateUtils.getDateByFormat(startDate, "yyyy-MM-dd").getTime());

                        if (days <= 0) {
                            ToastUtils.showShort("离店时间必须大于入住时间");
                        } else {
                            // The new end date and night count are stored before the reload, so
                            // both the request and later room taps use them.
                            endDate = result;
                            offsetDay = days;
                            tvCheckOutDate.setText(DateUtils.getStringByFormat(endDate,
                                    "MM月dd日"));
                            tvCheckOutWeek.setText(DateUtils.getWeekNumber(endDate, "yyyy-MM-dd"));
                            tvTotalNightNumber.setText("共" + offsetDay + "晚");
                            page = 1;
                            loadData();
                        }

                    }
                });

            }
        });

        ivLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开导航
                if (data != null) {
                    // Latitude and longitude are stored as strings and parsed here. This address
                    // string omits the space that the header text uses.
                    StartIntentManager.startMapNavigationActivity(that,
                            Double.valueOf(data.getHotel().getLongitude()),
                            Double.valueOf(data.getHotel().getLatitude()),
                            data.getHotel().getTitle(),
                            data.getHotel().getProvince() + data.getHotel().getCity() + data.getHotel().getDistrict() + data.getHotel().getAddress());
                }
            }
        });

        listAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(listAdapter);

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 房间详情
                StartIntentManager.startAccommodationRoomDetailsActivity(that,
                        Objects.requireNonNull(listAdapter.getItem(position)).getId(),
                        startDate, endDate, offsetDay);
            }
        });

    }

    private void initRefreshLayout() {

        refreshLayout.setRefreshHeader(new ClassicsHeader(that)); // 头部
        refreshLayout.setRefreshFooter(new ClassicsFooter(that)); // 底部
        refreshLayout.setEnableLoadMore(true);//启用上拉加载功能
        refreshLayout.setEnableAutoLoadMore(false);//关闭滑动到底部时自动加载更多
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request, and failure handlers undo it.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down restarts paging, and the response then replaces the room list.
                page = 1;
                loadData();
            }
        });
    }

    // 初始化轮播图
    private void initBannerView() {

        // The label starts at "1/total" because the banner restarts at its first image after
        // start().
        if (image != null && image.size() > 0) {
            tvPagerIndex.setVisibility(View.VISIBLE);
            tvPagerIndex.setText("1/" + image.size());
        } else {
            tvPagerIndex.setVisibility(View.GONE);
        }

        // Each image entry is drawn through GlideImageLoader, and the banner auto-advances every
        // 5000 ms with no indicator.
        bannerView.setBannerStyle(BannerConfig.NOT_INDICATOR) // 设置轮播样式（不显示指示器）
                .setImageLoader(new GlideImageLoader()) // 设置图片加载器
                .setImages(image) // 设置数据源
                .setBannerAnimation(com.youth.banner.Transformer.Default) // 设置轮播图的动画效果
                .setDelayTime(5000) // 设轮播时间
                .isAutoPlay(true) // 设置是否自动轮播
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                    }
                })
                .start();

        bannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                if (tvPagerIndex != null) {
                    // Positions are zero-based, so 1 is added. For example, position 2 of 5 images
                    // shows "3/5".
                    tvPagerIndex.setText((position + 1) + "/" + image.size());
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    // 加载网络图片
    private static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context)
                    .load(((AccommodationDetailsInfo.HImagesBean) path).getImage())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

}
