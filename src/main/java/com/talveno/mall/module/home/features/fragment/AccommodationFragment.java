/*
 * Shows a paged list of accommodations under a header that holds a banner carousel, check-in and
 * check-out date pickers, a search box and a search button. Each page request fills the list and
 * also rebuilds the banner from the same response. The refresh layout's state at the moment the
 * response arrives decides whether rows replace or extend the list. The chosen dates and the night
 * count offsetDay are kept in fields that both date pickers update and that the search button and
 * row taps pass on to the next screens.
 */
package com.talveno.mall.module.home.features.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.talveno.mall.common.picker.DateSelectionOptionsPickerView;
import com.talveno.mall.common.picker.listener.OnDateSelectionListener;
import com.talveno.mall.common.utils.ACache;
import com.talveno.mall.common.utils.BannerJumpHelper;
import com.talveno.mall.common.utils.DateUtils;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.module.home.features.adapter.AccommodationListAdapter;
import com.talveno.mall.module.home.features.bean.AccommodationListInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class AccommodationFragment extends BaseLazyFragment {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private AccommodationListAdapter listAdapter;
    /**
     * Page number sent with each request: a refresh resets it to 1, a pull-up adds one, and a
     * failed pull-up takes the increment back.
     */
    private int page = 1;

    private Banner bannerView;
    private TextView tvCheckInDate;
    private TextView tvCheckInWeek;
    private TextView tvCheckOutDate;
    private TextView tvCheckOutWeek;
    private TextView tvTotalNightNumber;
    private EditText editContent;
    private List<AccommodationListInfo.BannerBean> banner;
    /**
     * Night count, where 1 matches the default range of today to tomorrow, shown as 共1晚; values of
     * 0 or less mark a check-out that is not after check-in.
     */
    private int offsetDay = 1;
    /**
     * Both dates are kept as yyyy-MM-dd strings, the form they are parsed from when the night
     * count is computed.
     */
    private String startDate;
    private String endDate;

    public static AccommodationFragment newInstance() {
        return new AccommodationFragment();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_accommodation;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The response handler uses listAdapter, bannerView and refreshLayout, which the two init
        // calls below set up.
        loadData();
        initRecyclerView();
        initRefreshLayout();
    }

    private void loadData() {
        // The subscription is tied to the fragment's lifecycle and disposed on DESTROY, so no
        // result reaches the views after the fragment is destroyed.
        HttpApi.Instance().getApiService().getAccommodationList(page)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<AccommodationListInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<AccommodationListInfo> result) {
                        // A status of 1 counts as success; any other status shows the server's
                        // message.
                        if (result.getStatus() == 1) {
                            AccommodationListInfo data = result.getData();
                            banner = data.getBanner();
                            // The banner is rebuilt from every successful response, load-more
                            // pages included.
                            initBannerView();
                            List<AccommodationListInfo.DataBean> list = data.getData();
                            // The refresh layout's state tells which request this answers: a
                            // pull-down refresh replaces the rows, a pull-up appends page 2 or
                            // later, and the first load, with no gesture running, also replaces
                            // them.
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
                            // Rebinds the empty-state view after each successful load.
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                            // A non-success status is handled like an error: the page steps back
                            // only during a pull-up with page above 1, e.g. page 3 becomes 2, and
                            // both finish calls stop whichever indicator is running.
                            if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
                                page--;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A failed load-more gives its page back so the next pull requests it again.
                        if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
                            page--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    private void initRecyclerView() {
        // The RecyclerView's own size is declared not to change with its contents, and its
        // scrolling is not passed on to a scrolling parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false));
        listAdapter = new AccommodationListAdapter(R.layout.item_accommodation_list);
        // The search form and banner live in a header view added to the adapter, so they scroll
        // with the rows; their views are looked up here and kept in fields.
        View headerView = LayoutInflater.from(that).inflate(R.layout.layout_accommodation_top, null);
        bannerView = headerView.findViewById(R.id.banner_view);
        tvCheckInDate = headerView.findViewById(R.id.tv_check_in_date);
        tvCheckInWeek = headerView.findViewById(R.id.tv_check_in_week);
        tvCheckOutDate = headerView.findViewById(R.id.tv_check_out_date);
        tvCheckOutWeek = headerView.findViewById(R.id.tv_check_out_week);
        tvTotalNightNumber = headerView.findViewById(R.id.tv_total_night_number);
        editContent = headerView.findViewById(R.id.edit_content);
        TextView tvFindAccommodation = headerView.findViewById(R.id.tv_find_accommodation);
        // The default range is today to tomorrow: the displayed dates use MM月dd日, while the stored
        // startDate and endDate use yyyy-MM-dd.
        String checkInDate = DateUtils.getCurrentDate("MM月dd日");
        String checkInWeek = DateUtils.getTodayWeek();
        startDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        tvCheckInDate.setText(checkInDate);
        tvCheckInWeek.setText(checkInWeek);
        String checkOutDate = DateUtils.getCurrentDateByOffset("MM月dd日", Calendar.DATE, 1);
        String checkOutWeek = DateUtils.getMorrowWeek();

        endDate = DateUtils.getCurrentDateByOffset("yyyy-MM-dd", Calendar.DATE, 1);
        tvCheckOutDate.setText(checkOutDate);
        tvCheckOutWeek.setText(checkOutWeek);
        tvTotalNightNumber.setText("共1晚");
        tvCheckInDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new picker that opens on today rather than on the date already
                // chosen.
                DateSelectionOptionsPickerView timePickerView = new DateSelectionOptionsPickerView();
                timePickerView.setTitle("选择入住时间");
                timePickerView.setSelectDate(Calendar.getInstance());
                timePickerView.getTimePickerView(that, Objects.requireNonNull(getActivity())).show();
                timePickerView.setDateSelectionListener(new OnDateSelectionListener() {
                    @Override
                    public void selectionResult(String date) {
                        // The date is stored and shown even when it makes the range invalid; in
                        // that case only a toast appears, the night label keeps its last value and
                        // offsetDay stays at 0 or less.
                        startDate = date;
                        tvCheckInDate.setText(DateUtils.getStringByFormat(startDate, "MM月dd日"));
                        tvCheckInWeek.setText(DateUtils.getWeekNumber(startDate, "yyyy-MM-dd"));
                        // Keep the night count in step with the new check-in date
                        offsetDay = DateUtils.getOffsetDay(DateUtils.getDateByFormat(endDate, "yyyy-MM-dd").getTime(),
                                DateUtils.getDateByFormat(startDate, "yyyy-MM-dd").getTime());
                        if (offsetDay <= 0) {
                            ToastUtils.showShort("离店时间必须大于入住时间");
                        } else {
                            tvTotalNightNumber.setText("共" + offsetDay + "晚");
                        }
                    }
                });
            }
        });
        tvCheckOutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateSelectionOptionsPickerView timePickerView = new DateSelectionOptionsPickerView();
                timePickerView.setTitle("选择离店时间");
                timePickerView.setSelectDate(Calendar.getInstance());
                timePickerView.getTimePickerView(that, Objects.requireNonNull(getActivity())).show();
                timePickerView.setDateSelectionListener(new OnDateSelectionListener() {
                    @Override
                    public void selectionResult(String date) {
                        endDate = date;
                        tvCheckOutDate.setText(DateUtils.getStringByFormat(endDate, "MM月dd日"));
                        tvCheckOutWeek.setText(DateUtils.getWeekNumber(endDate, "yyyy-MM-dd"));
                        // Nights are recomputed from both stored dates, so picking a check-out
                        // before check-in is only reported, not undone.
                        offsetDay = DateUtils.getOffsetDay(DateUtils.getDateByFormat(endDate, "yyyy-MM-dd").getTime(),
                                DateUtils.getDateByFormat(startDate, "yyyy-MM-dd").getTime());
                        if (offsetDay <= 0) {
                            ToastUtils.showShort("离店时间必须大于入住时间");
                        } else {
                            tvTotalNightNumber.setText("共" + offsetDay + "晚");
                        }
                    }
                });
            }
        });
        tvFindAccommodation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // offsetDay is the guard for a valid range, so an invalid pick from either picker
                // blocks the search until a later pick fixes it.
                if (offsetDay <= 0) {
                    ToastUtils.showShort("离店时间必须大于入住时间");
                    return;
                }
                // Passes the search text and the current range to the search screen.
                StartIntentManager.startSearchAccommodationRoomActivity(that,
                        editContent.getText().toString(), startDate, endDate, offsetDay);
            }
        });
        listAdapter.setHeaderView(headerView);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row taps open the details screen for that entry with the same range and night
                // count the header shows.
                StartIntentManager.startAccommodationDetailsActivity(that,
                        Objects.requireNonNull(listAdapter.getItem(position)).getId(),
                        startDate, endDate, offsetDay);
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        // Load-more works only by gesture: it does not fire automatically at the end of the list,
        // and it is off when the rows do not fill the screen.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page moves before loadData runs, because the request reads the field.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
    }

    private void initBannerView() {
        // The banner shows the BannerBean list with a circle indicator and autoplay, with a delay
        // of 5000 between pages.
        bannerView.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                .setImageLoader(new GlideImageLoader())
                .setImages(banner)
                .setBannerAnimation(Transformer.Default)
                .setDelayTime(5000)
                .isAutoPlay(true)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // A url_type of "1" leads to an in-app jump using the module and target
                        // ids plus a string cached under BUSINESS_USER_TIPS; any other value opens
                        // the entry's url in a web page.
                        if (banner.get(position).getUrl_type().equals("1")) {
                            BannerJumpHelper.internalJump(that, banner.get(position).getModule_id(),
                                    banner.get(position).getUrl_id(),
                                    ACache.get(that).getAsString(ConstantManager.BUSINESS_USER_TIPS));
                        } else {
                            StartIntentManager.startWebActivity(that, banner.get(position).getUrl());
                        }
                    }
                })
                .start();
    }

    /**
     * Static, so it keeps no reference to the fragment; it expects each banner item to be a
     * BannerBean and loads that item's save_path into the view, center-cropped with disk caching.
     */
    private static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object item, ImageView imageView) {
            Glide.with(context)
                    .load(((AccommodationListInfo.BannerBean) item).getSave_path())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

}
