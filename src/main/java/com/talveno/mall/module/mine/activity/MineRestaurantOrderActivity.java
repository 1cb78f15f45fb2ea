/*
 * Shows the signed-in user's restaurant package orders as a paged list with pull-to-refresh and
 * pull-up load-more. The page counter is shared by the refresh and load-more listeners, the
 * EventBus handler and loadData. Each listener sets page first, then loadData fetches that page
 * and uses the refresh layout's current state to decide whether to replace or append the adapter's
 * data. Item and child clicks open the order detail, restaurant, payment or package screens, or
 * show a write-off QR code dialog. A RESTAURANT_ORDER_REFRESH event reloads the list from page 1.
 */
package com.talveno.mall.module.mine.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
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
import com.talveno.mall.common.dialog.WriteOffQrCodeDialogFragment;
import com.talveno.mall.common.event.MessageEvent;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.adapter.MineRestaurantOrderListAdapter;
import com.talveno.mall.module.mine.bean.MineRestaurantOrderListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineRestaurantOrderActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * 1-based number of the page last requested. It is incremented before a load-more request and
     * rolled back if that request fails. It is reset to 1 on pull-to-refresh and on a refresh
     * event.
     */
    private int page = 1;

    /**
     * Created in initRecyclerView, which initViews calls after starting the first request; the
     * loadData callbacks write into it.
     */
    private MineRestaurantOrderListAdapter listAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_restaurant_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids registering twice, which EventBus rejects with an exception; the
        // matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        // Only this first load asks BaseSubscriber for its progress dialog. Later refresh and
        // load-more requests pass false because the header or footer already shows progress.
        loadData(true);
        initRecyclerView();
        initRefreshLayout();
    }

    private void loadData(boolean isShowDialog) {
        // Sends the login id, password and page number. bindUntilEvent(DESTROY) drops the response
        // once the activity is destroyed, so the callbacks never touch views after that point.
        HttpApi.Instance().getApiService().getMineRestaurantOrderList(
                AppConfig.getLoginInfo().getId(),
                AppConfig.getLoginInfo().getPassword(),
                page)
                .compose(RxSchedulers.transformer())
                .compose(this.<BaseBean<List<MineRestaurantOrderListInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<MineRestaurantOrderListInfo>>>(that, isShowDialog) {

                    @Override
                    public void doOnNext(BaseBean<List<MineRestaurantOrderListInfo>> result) {
                        if (result.getStatus() == 1) {
                            List<MineRestaurantOrderListInfo> data = result.getData();
                            // The layout state shows who started the request. Refreshing replaces
                            // the data and stops the header. Loading appends and stops the footer.
                            // None, the first load or an event-triggered load, replaces the data.
                            // Example: on page 2 the user pulls up, page becomes 3, the state is
                            // Loading and page 3's rows are appended.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                listAdapter.setNewData(data);
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                // Appending happens only past page 1; a Loading state with page 1
                                // changes nothing here.
                                if (page != 1) {
                                    listAdapter.addData(data);
                                    refreshLayout.finishLoadMore();
                                }
                            } else if (refreshLayout.getState() == RefreshState.None) {
                                listAdapter.setNewData(data);
                            }
                            // Rebinds the empty-state placeholder after every successful response,
                            // so an empty result shows the image and tip text instead of a blank
                            // list.
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                            // Undoes the load-more increment so the same page is retried. Example:
                            // page 2 becomes 3 in onLoadMore, the server reports failure, page
                            // returns to 2, and the next pull-up asks for page 3 again.
                            if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
                                page--;
                            }
                            // Both indicators are finished because either the header or the footer
                            // may be the one running.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // After the base handling, applies the same page rollback and indicator
                        // reset as a non-1 status.
                        super.onError(t);
                        if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
                            page--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                });
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true); // 如果Item够简单，高度是确定的，打开FixSize将提高性能。
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false));
        listAdapter = new MineRestaurantOrderListAdapter(R.layout.item_mine_restaurant_order_list);
        recyclerView.setAdapter(listAdapter);
        // requireNonNull throws a NullPointerException when the adapter has no item at the
        // position, instead of passing null ids on.
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StartIntentManager.startMineRestaurantOrderDetailsActivity(that,
                        Objects.requireNonNull(listAdapter.getItem(position)).getId(),
                        Objects.requireNonNull(listAdapter.getItem(position)).getOrder_no());
            }
        });
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Branches on the id of the clicked child view; a child id not listed here does
                // nothing.
                if (view.getId() == R.id.item_top_title) {
                    StartIntentManager.startRestaurantDetailsActivity(that,
                            Objects.requireNonNull(listAdapter.getItem(position)).getCanting_id());
                } else if (view.getId() == R.id.item_qr_code) {
                    WriteOffQrCodeDialogFragment.showDialog(getSupportFragmentManager(),
                            Objects.requireNonNull(listAdapter.getItem(position)).getQr_code());
                } else if (view.getId() == R.id.item_keep_pay) {
                    // The pay-type constant selects restaurant-package payment, and the order
                    // number identifies which order to pay.
                    StartIntentManager.startOtherOrderPayActivity(that, ConstantManager.PAY_TYPE_RESTAURANT_PACKAGE,
                            Objects.requireNonNull(listAdapter.getItem(position)).getOrder_no());
                } else if (view.getId() == R.id.item_again_destine) {
                    StartIntentManager.startRestaurantPackageDetailsActivity(that,
                            Objects.requireNonNull(listAdapter.getItem(position)).getCanting_package_id());
                }
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        // Load-more happens only on an explicit pull. Auto-loading at the bottom is off, and
        // load-more is disabled while the list doesn't fill the screen, so a short first page
        // never triggers page 2 by itself.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so loadData fetches the next page; loadData rolls
                // it back on failure.
                page++;
                loadData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadData(false);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Posted when an order is deleted or cancelled on the details screen. Resetting page to 1
        // with no active header leaves the state None, so loadData replaces the whole list.
        if (event.getEventType().equals(ConstantManager.RESTAURANT_ORDER_REFRESH)) {
            page = 1;
            loadData(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so a destroyed screen no longer receives
        // refresh events.
        EventBus.getDefault().unregister(this);
    }
}
