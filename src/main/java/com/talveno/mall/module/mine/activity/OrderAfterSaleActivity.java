/*
 * Shows a paged list of after-sale orders for the logged-in user, filtered by a status code chosen
 * from the launching intent's "type" extra. initViews reads the extra, sets the title and status,
 * starts the first request, and then builds the list and the pull-to-refresh layout. A pull-down
 * resets page to 1 and a pull-up raises it. loadData reads the refresh layout's current state to
 * decide whether to replace or append rows. An EventBus message reloads from page 1, so the
 * activity stays registered from onCreate until onDestroy.
 */
package com.talveno.mall.module.mine.activity;

import android.content.Intent;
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
import com.talveno.mall.module.mine.adapter.OrderAfterSaleListAdapter;
import com.talveno.mall.module.mine.bean.OrderAfterSaleListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderAfterSaleActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created in initRecyclerView and used by every response handler; it holds the rows from page
     * 1 up to the current page.
     */
    private OrderAfterSaleListAdapter listAdapter;

    /**
     * Server-side filter sent with every request; it stays empty when type matches none of the
     * cases in initUI.
     */
    private String status = "";
    /**
     * Copied from the intent, or -1 when the extra is absent; it is also handed to the adapter and
     * to the apply screen.
     */
    private int type;
    /**
     * One-based page number sent with each request; onLoadMore raises it before the call, and the
     * failure paths lower it again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids a second register call, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_after_sale;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", -1);
        }
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        initUI();
        loadData(true);
        initRecyclerView();
        initRefreshLayout();
    }

    private void initUI() {

        // Maps type to a status code and title: 0 gives "30", 1 gives "40" and 3 gives "20"; type
        // 2 or -1 leaves status "" and keeps the layout's own title.
        if (type == 0) {
            status = "30";
            titleBar.setTitle("仅退款");
        } else if (type == 1) {
            status = "40";
            titleBar.setTitle("退货退款");
        } else if (type == 3) {
            status = "20";
            titleBar.setTitle("订单退款");
        }
    }

    /**
     * isShowDialog is passed to BaseSubscriber and is true only for the first load from initViews;
     * refresh, load-more and event reloads pass false.
     */
    private void loadData(boolean isShowDialog) {
        HttpApi.Instance().getApiService()
                .getOrderAfterSaleList(status, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword(), page)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<OrderAfterSaleListInfo>>>(that, isShowDialog) {
                    @Override
                    public void doOnNext(BaseBean<List<OrderAfterSaleListInfo>> result) {
                        if (result.getStatus() == 1) {
                            List<OrderAfterSaleListInfo> data = result.getData();
                            // The layout state shows why this request was made: Refreshing means a
                            // pull-down, Loading a pull-up, and None the first load or an
                            // event-driven reload.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                listAdapter.setNewData(data);
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                // Only pages after the first are appended; after a second pull-up,
                                // page is 3 and its rows go after those of pages 1 and 2.
                                if (page != 1) {
                                    listAdapter.addData(data);
                                    refreshLayout.finishLoadMore();
                                }
                            } else if (refreshLayout.getState() == RefreshState.None) {
                                listAdapter.setNewData(data);
                            }
                            // Rebinds the empty placeholder after each successful response so that
                            // it shows when the adapter has no rows.
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                            // Undoes the increment from onLoadMore so the next pull-up asks for
                            // the same page: a failed request for page 3 sets page back to 2, and
                            // the next onLoadMore asks for 3 again.
                            if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
                                page--;
                            }
                            // Both finish calls run, so whichever indicator is active stops.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The same rollback as the status-failure branch, for errors reported
                        // through onError.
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
        // Caches up to 600 off-screen item views; the list gets its own pool that no other
        // RecyclerView shares.
        recyclerView.setItemViewCacheSize(600);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));

        // The adapter receives type along with the row layout.
        listAdapter = new OrderAfterSaleListAdapter(R.layout.item_order_after_sale_list, type);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Apply passes the row's id and the screen's type, while view progress passes the
                // row's refuse id; requireNonNull throws if the position has no item.
                if (view.getId() == R.id.item_apply_refund) {
                    StartIntentManager.startApplyAfterSaleActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId(), type);
                } else if (view.getId() == R.id.item_view_progress) {
                    StartIntentManager.startAfterSaleOrderProgressActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getRefuse_id());
                }
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        refreshLayout.setEnableLoadMore(true);//开启加载更多
        refreshLayout.setEnableAutoLoadMore(false);//关闭自动加载
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//列表不满一页时不开启上拉加载
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page rises before the request, and the failure handlers in loadData lower it
                // again.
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

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        String eventType = event.getEventType();
        // Only the after-sale refresh event reacts; it reloads page 1, and if no refresh is
        // running the None branch replaces the whole list.
        if (eventType.equals(ConstantManager.APPLY_AFTER_SALE_REFRESH)) {
            page = 1;
            loadData(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
