/*
 * Shows the logged-in user's conference orders as a paged list. Pull-to-refresh resets to page 1
 * and replaces the rows; pull-up moves to the next page and appends. loadData reads the refresh
 * layout's state to decide between replacing and appending, and rolls the page back when a
 * load-more fails. The activity registers on EventBus in onCreate and unregisters in onDestroy, so
 * a posted refresh event can reload the list while the screen exists. Taps on a row or its buttons
 * open order details, the conference, a QR dialog, payment or rebooking.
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
import com.talveno.mall.module.mine.adapter.MineConferenceOrderListAdapter;
import com.talveno.mall.module.mine.bean.MineConferenceOrderListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的会议订单页
 */
public class MineConferenceOrderActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private MineConferenceOrderListAdapter listAdapter;

    /**
     * One-based page index sent with each request, shared by loadData, the refresh listener and
     * the event handler; only onLoadMore raises it, and a failed load-more lowers it again.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_conference_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so the check avoids a second
        // registration.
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

        // The first request starts before initRecyclerView assigns listAdapter, so its callback
        // relies on the response arriving after the adapter exists.
        loadData(true);
        initRecyclerView();
        initRefreshLayout();
    }

    private void loadData(boolean isShowDialog) {
        // The request carries the stored login id and password plus the current page, and binding
        // to DESTROY drops the result once the activity is destroyed.
        HttpApi.Instance().getApiService().getMineConferenceOrderList(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword(), page)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<MineConferenceOrderListInfo>>>(that, isShowDialog) {
                    @Override
                    public void doOnNext(BaseBean<List<MineConferenceOrderListInfo>> result) {
                        if (result.getStatus() == 1) {
                            List<MineConferenceOrderListInfo> data = result.getData();
                            // The state shows which action started the call: Refreshing replaces
                            // the rows, Loading appends them, and None (the first load or an event
                            // reload) replaces them. Example: a pull-up from page 1 sets page to
                            // 2, the state is Loading, and page 2's rows are added below.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                listAdapter.setNewData(data);
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                // Rows are appended only for pages beyond the first.
                                if (page != 1) {
                                    listAdapter.addData(data);
                                    refreshLayout.finishLoadMore();
                                }
                            } else if (refreshLayout.getState() == RefreshState.None) {
                                listAdapter.setNewData(data);
                            }

                            // The empty view is bound again after each successful load, so a page
                            // with no rows shows the tip.
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                            // This undoes onLoadMore's increment so the next pull-up asks for the
                            // same page again. For example, a failed page 3 sets page back to 2,
                            // and the next pull-up requests 3. Both finish calls then close
                            // whichever indicator is showing.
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
                        // Same rollback as for a non-success status: a failed page 3 returns page
                        // to 2 before both indicators close.
                        if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
                            page--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false));
        listAdapter = new MineConferenceOrderListAdapter(R.layout.item_mine_conference_order_list);
        recyclerView.setAdapter(listAdapter);

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen gets the row's id and order number; requireNonNull throws if
                // the adapter has no item at that position.
                StartIntentManager.startMineConferenceOrderDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId(), Objects.requireNonNull(listAdapter.getItem(position)).getOrder_no());
            }
        });

        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked child's view id picks the action: the title opens the conference,
                // the QR view shows the row's qr_code in a write-off dialog, continue-pay opens
                // payment with the conference-room pay type, and book-again opens the meeting
                // room.
                if (view.getId() == R.id.item_top_title) {
                    StartIntentManager.startConferenceDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getMeeting_id());
                } else if (view.getId() == R.id.item_qr_code) {
                    WriteOffQrCodeDialogFragment.showDialog(getSupportFragmentManager(), Objects.requireNonNull(listAdapter.getItem(position)).getQr_code());
                } else if (view.getId() == R.id.item_keep_pay) {
                    StartIntentManager.startOtherOrderPayActivity(that, ConstantManager.PAY_TYPE_CONFERENCE_ROOM, Objects.requireNonNull(listAdapter.getItem(position)).getOrder_no());
                } else if (view.getId() == R.id.item_again_destine) {
                    StartIntentManager.startConferenceRoomDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getMeeting_room_id());
                }
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);//是否启用列表惯性滑动到底部时自动加载更多
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The increment happens before loadData, which reads page when it builds the
                // request.
                page++;
                loadData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from the first page, whatever page was reached before.
                page = 1;
                loadData(false);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Another screen can post this event to reload the list from the first page.
        if (event.getEventType().equals(ConstantManager.CONFERENCE_ORDER_REFRESH)) {
            // No gesture is active here, so the refresh state is None and the response replaces
            // the whole list with page 1.
            page = 1;
            loadData(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
