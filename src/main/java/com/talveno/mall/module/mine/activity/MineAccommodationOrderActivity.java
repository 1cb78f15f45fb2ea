/*
 * Shows the logged-in user's accommodation orders as a paged list, with pull-to-refresh and manual
 * load-more, and routes taps on a row or its buttons to other screens or a QR code dialog. The
 * page field is shared by loadData, the refresh and load-more listeners and the EventBus handler.
 * Each of them sets page first and then calls loadData. When the response arrives, loadData reads
 * the refresh layout's current state to decide whether to replace the rows, append to them, or
 * start the first list. The activity registers on EventBus in onCreate and unregisters in
 * onDestroy, and reloads page 1 whenever an ACCOMMODATION_ORDER_REFRESH event arrives.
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
import com.talveno.mall.common.utils.DateUtils;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.adapter.MineAccommodationOrderListAdapter;
import com.talveno.mall.module.mine.bean.MineAccommodationOrderListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineAccommodationOrderActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private MineAccommodationOrderListAdapter listAdapter;
    /**
     * One-based page number sent with each request. Load-more raises it before the request and a
     * failed load-more lowers it again; refresh and the refresh event reset it to 1.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_accommodation_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // The response handler uses listAdapter, which initRecyclerView creates right after this
        // call.
        loadData(true);

        initRecyclerView();
        initRefreshLayout();
    }

    private void loadData(boolean isShowDialog) {
        // Requests one page of orders using the stored login id and password together with the
        // current page.
        HttpApi.Instance().getApiService().getMineAccommodationOrderList(
                AppConfig.getLoginInfo().getId(),
                AppConfig.getLoginInfo().getPassword(),
                page
        )
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<MineAccommodationOrderListInfo>>>(that, isShowDialog) {
                    @Override
                    public void doOnNext(BaseBean<List<MineAccommodationOrderListInfo>> result) {
                        // Status 1 is the only success case; any other status goes to the else
                        // branch, which shows the server message.
                        if (result.getStatus() == 1) {
                            List<MineAccommodationOrderListInfo> data = result.getData();
                            // The layout state at response time tells which gesture started this
                            // request, so the rows are either replaced or appended to match.
                            if (refreshLayout.getState() == RefreshState.Refreshing) { //刷新数据
                                listAdapter.setNewData(data);
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) { //更多数据
                                // Appends the new rows after the existing ones and stops the
                                // footer; when page is still 1 this branch does nothing.
                                if (page != 1) {
                                    listAdapter.addData(data);
                                    refreshLayout.finishLoadMore();
                                }
                            } else if (refreshLayout.getState() == RefreshState.None) { //第一次加载数据
                                listAdapter.setNewData(data);
                            }

                            // Rebinds the empty-state view after every successful response, so an
                            // empty result shows the placeholder.
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        } else {
                            // Undoes the increment from onLoadMore so the next load-more asks for
                            // the same page again. For example, a failed request for page 3 leaves
                            // page at 2.
                            if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
                                page--;
                            }
                            ToastUtils.showShort(result.getMsg());
                            // Both finish calls run because this branch does not check which
                            // gesture, if any, is active.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Applies the same page rollback as a failed status, then stops both the
                        // header and the footer.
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
        listAdapter = new MineAccommodationOrderListAdapter(R.layout.item_mine_accommodation_order_list);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The whole row opens the order details, passing the order id and the order number
                // of the row that was tapped.
                StartIntentManager.startMineAccommodationOrderDetailsActivity(that,
                        Objects.requireNonNull(listAdapter.getItem(position)).getId(),
                        Objects.requireNonNull(listAdapter.getItem(position)).getOrder_no());
            }
        });
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks are told apart by view id. Each branch reads the tapped row again
                // through getItem, and requireNonNull throws if that returns null.
                if (view.getId() == R.id.item_top_title) { //查看详情
                    // Opens the lodging named in the row with today and the following day, both
                    // formatted yyyy-MM-dd, and the value 1 as the last argument.
                    StartIntentManager.startAccommodationDetailsActivity(that,
                            Objects.requireNonNull(listAdapter.getItem(position)).getMinsu_id(),
                            DateUtils.getCurrentDate("yyyy-MM-dd"),
                            DateUtils.getCurrentDateByOffset("yyyy-MM-dd", Calendar.DATE, 1),
                            1);
                } else if (view.getId() == R.id.item_qr_code) { //查看核销码
                    // Shows the row's write-off QR code in a dialog on this activity's fragment
                    // manager.
                    WriteOffQrCodeDialogFragment.showDialog(getSupportFragmentManager(),
                            Objects.requireNonNull(listAdapter.getItem(position)).getQr_code());
                } else if (view.getId() == R.id.item_keep_pay) { //继续支付
                    // Sends the row's order number to the payment screen under the
                    // accommodation-room pay type.
                    StartIntentManager.startOtherOrderPayActivity(that,
                            ConstantManager.PAY_TYPE_ACCOMMODATION_ROOM,
                            Objects.requireNonNull(listAdapter.getItem(position)).getOrder_no());
                } else if (view.getId() == R.id.item_again_destine) { //再次预定
                    // Rebooks the row's room with the same today and tomorrow dates and 1 that the
                    // title branch uses.
                    StartIntentManager.startAccommodationRoomDetailsActivity(that,
                            Objects.requireNonNull(listAdapter.getItem(position)).getRoom_id(),
                            DateUtils.getCurrentDate("yyyy-MM-dd"),
                            DateUtils.getCurrentDateByOffset("yyyy-MM-dd", Calendar.DATE, 1),
                            1);
                }
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        // Load-more only starts from an explicit pull on the footer. It never fires automatically,
        // and it does not fire while the list is shorter than the screen.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);//关闭自动加载更多
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Increments before the request so loadData sends the next page; the failure paths
                // in loadData undo this step.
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
        // The details activity posts this event after it deletes or cancels an order, so the list
        // restarts from page 1.
        if (event.getEventType().equals(ConstantManager.ACCOMMODATION_ORDER_REFRESH)) {
            page = 1;
            loadData(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
