/*
 * Lists the user's orders for one status string, page by page, with pull-down refresh, pull-up
 * loading and per-order action buttons. loadData is the single fetch path: it reads the shared
 * page counter and checks the refresh layout's current state to decide whether to replace or
 * append rows. Refresh, successful order actions and EventBus messages all set page to 1 before
 * calling it, while load-more raises page first and a failure lowers it again. Registration with
 * EventBus happens in onCreate and is undone in onDestroy.
 */
package com.talveno.mall.module.mine.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseLazyFragment;
import com.talveno.mall.common.dialog.PromptDialogFragment;
import com.talveno.mall.common.event.MessageEvent;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.module.mine.adapter.MineOrderListAdapter;
import com.talveno.mall.module.mine.bean.OrderListInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的订单
 */

public class MineOrderFragment extends BaseLazyFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private MineOrderListAdapter listAdapter;
    /**
     * Sent to the server as given; stays null when the fragment has no arguments.
     */
    private String status;
    /**
     * One-based page number shared by every load. Only onLoadMore raises it, only the failure
     * paths lower it, and everything else sets it back to 1.
     */
    private int page = 1;

    public static MineOrderFragment newInstance(String status) {
        MineOrderFragment fragment = new MineOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_mine_order;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check stops a second onCreate on the same instance from registering
        // again, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            status = bundle.getString("status");
        }

        // Starts the request before the list is built. The handler relies on listAdapter, which
        // initRecyclerView creates right after this call.
        loadData();

        initRecyclerView();

        initRefreshLayout();
    }

    private void loadData() {
        // Every call sends the current page value, so callers must set page before calling.
        HttpApi.Instance().getApiService().getOrderList(status, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword(), page)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<OrderListInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<OrderListInfo>> result) {
                        if (result.getStatus() == 1) {
                            List<OrderListInfo> data = result.getData();
                            // The layout state shows which gesture started this load: Refreshing
                            // comes from a pull-down, Loading from a pull-up, and None from the
                            // first load, an order action or an event.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                listAdapter.setNewData(data);
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                // A pull-up normally carries page 2 or higher, so its rows are
                                // appended. If page has been reset to 1 in the meantime, the list
                                // is replaced instead, so the first page is not shown twice.
                                if (page != 1) {
                                    listAdapter.addData(data);
                                } else {
                                    listAdapter.setNewData(data);
                                }
                                refreshLayout.finishLoadMore();
                            } else if (refreshLayout.getState() == RefreshState.None) {
                                // In the None state no header or footer is running, so the rows
                                // are only replaced and no finish call is made.
                                listAdapter.setNewData(data);
                            }
                            // Runs after every successful load, whichever branch filled the
                            // adapter.
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                            // Undoes the increment from onLoadMore so the same page is requested
                            // again. For example, at page 2 a pull-up sets page to 3; if that
                            // fails, page drops back to 2 and the next pull-up asks for 3 again.
                            // The page > 1 check keeps page from going below 1.
                            if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
                                page--;
                            }
                            // Both finish calls are made because the failed load may have come
                            // from either gesture, and whichever animation is running must stop.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs BaseSubscriber's own error handling first. After
                        // that, the page rollback and the finish calls match the bad-status
                        // branch.
                        super.onError(e);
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
        // Keeps up to 600 scrolled-off order views in the view cache. Scrolling back within that
        // range reuses them without binding them again.
        recyclerView.setItemViewCacheSize(600);

        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Gives this list its own pool, so its recycled views are not shared with other
        // RecyclerViews.
        recyclerView.setRecycledViewPool(recycledViewPool);

        LinearLayoutManager layoutManager = new LinearLayoutManager(that, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        listAdapter = new MineOrderListAdapter(R.layout.item_mine_order_list);
        recyclerView.setAdapter(listAdapter);

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // A tap on the whole row opens the detail screen for that row's order id.
                StartIntentManager.startMineOrderDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId());
            }
        });

        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Buttons inside a row are told apart by view id. Each server action that changes
                // an order ends by setting page to 1 and calling loadData, which replaces the rows
                // when no refresh or load-more is running.
                switch (view.getId()) {
                    case R.id.item_delete_order: // 删除订单
                        // Deletion waits for confirmation in a dialog. The item is looked up by
                        // position only when confirm is clicked, so it is whatever item sits at
                        // that position at that moment.
                        PromptDialogFragment.showDialog(getChildFragmentManager(), "提示", "是否删除订单？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("uid", AppConfig.getLoginInfo().getId());
                                map.put("password", AppConfig.getLoginInfo().getPassword());
                                map.put("id", Objects.requireNonNull(listAdapter.getItem(position)).getId());
                                // Every delete sent from this list carries type 0.
                                map.put("type", 0);
                                HttpApi.Instance().getApiService().deleteOrder(map)
                                        .compose(RxSchedulers.transformer())
                                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                                            @Override
                                            public void doOnNext(BaseBean<String> result) {
                                                if (result.getStatus() == 1) {
                                                    ToastUtils.showShort("删除订单成功");
                                                    page = 1;
                                                    loadData();
                                                } else {
                                                    ToastUtils.showShort(result.getMsg());
                                                }
                                            }
                                        });
                            }
                        }, null);
                        break;
                    case R.id.item_keep_pay: // 继续支付
                        // The pay screen gets the order id, order number and real amount, all read
                        // from the same row item.
                        StartIntentManager.startMineOrderPayActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId(), Objects.requireNonNull(listAdapter.getItem(position)).getOrder_no(), Objects.requireNonNull(listAdapter.getItem(position)).getMoney_real());
                        break;
                    case R.id.item_confirm_receipt: // 确认收货
                        // Confirming receipt uses BaseSubscriber's no-argument constructor, unlike
                        // delete and the cancel actions, which pass (that, true).
                        HttpApi.Instance().getApiService().confirmReceipt(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword(), Objects.requireNonNull(listAdapter.getItem(position)).getId())
                                .compose(RxSchedulers.transformer())
                                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                                .subscribe(new BaseSubscriber<BaseBean<String>>() {
                                    @Override
                                    public void doOnNext(BaseBean<String> result) {
                                        if (result.getStatus() == 1) {
                                            ToastUtils.showShort("确认收货成功");
                                            page = 1;
                                            loadData();
                                        } else {
                                            ToastUtils.showShort(result.getMsg());
                                        }
                                    }
                                });
                        break;
                    case R.id.item_apply_refund: // 申请退款
                        // The after-sale screen receives the order id and the fixed value 3.
                        StartIntentManager.startApplyAfterSaleActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId(), 3);
                        break;
                    case R.id.item_refund_schedule: // 退款进度
                        // Refund progress and refund cancellation are keyed by the row's refuse
                        // id, not its order id.
                        StartIntentManager.startOrderProgressActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getRefuse_id());
                        break;
                    case R.id.item_cancel_refund: // 取消退款
                        HttpApi.Instance().getApiService().cancelAfterSaleApply(Objects.requireNonNull(listAdapter.getItem(position)).getRefuse_id(), AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                                .compose(RxSchedulers.transformer())
                                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                                .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                                    @Override
                                    public void doOnNext(BaseBean<String> result) {
                                        if (result.getStatus() == 1) {
                                            ToastUtils.showShort("取消退款成功");
                                            page = 1;
                                            loadData();
                                        } else {
                                            ToastUtils.showShort(result.getMsg());
                                        }
                                    }
                                });
                        break;
                    case R.id.item_logistics_track: // 物流跟踪
                        StartIntentManager.startTrackLogisticsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId());
                        break;
                    case R.id.item_cancel_order: // 取消订单
                        HttpApi.Instance().getApiService().cancelOrder(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword(), Objects.requireNonNull(listAdapter.getItem(position)).getId())
                                .compose(RxSchedulers.transformer())
                                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                                .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                                    @Override
                                    public void doOnNext(BaseBean<String> result) {
                                        if (result.getStatus() == 1) {
                                            ToastUtils.showShort("取消订单成功");
                                            page = 1;
                                            loadData();
                                        } else {
                                            ToastUtils.showShort(result.getMsg());
                                        }
                                    }
                                });
                        break;
                    case R.id.item_remind_ship: // 提醒发货
                        // A shipping reminder does not change the order, so success only shows a
                        // toast and the list is not reloaded.
                        HttpApi.Instance().getApiService().orderRemindShip(Objects.requireNonNull(listAdapter.getItem(position)).getId(), AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                                .compose(RxSchedulers.transformer())
                                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                                .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                                    @Override
                                    public void doOnNext(BaseBean<String> result) {
                                        if (result.getStatus() == 1) {
                                            ToastUtils.showShort("提醒发货成功");
                                        } else {
                                            ToastUtils.showShort(result.getMsg());
                                        }
                                    }
                                });
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        // Load-more needs an explicit pull-up. Auto-triggering at the bottom is off, and so is
        // loading when the rows don't fill the screen, so a short first page never asks for page 2
        // on its own.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request so loadData sends the next page. The failure paths
                // lower it again.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always starts from the first page, and the Refreshing branch then
                // replaces every row.
                page = 1;
                loadData();
            }
        });
    }

    /**
     * No threadMode is given, so EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // Any of the three refresh event types reloads from page 1; all other event types are
        // ignored.
        if (event.getEventType().equals(ConstantManager.APPLY_AFTER_SALE_REFRESH) || event.getEventType().equals(ConstantManager.MINE_ORDER_LIST_REFRESH) || event.getEventType().equals(ConstantManager.POST_EVALUATION_REFRESH)) {
            page = 1;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so after destruction the bus no longer holds or
        // calls this fragment.
        EventBus.getDefault().unregister(this);
    }
}
