/*
 * Lists the user's notice messages page by page and, on tap, opens the screen that a notice's
 * type_assist code points to. The first load runs with the dialog flag; pull-down resets page to 1
 * and pull-up advances it. The refresh layout's state chooses between replacing and appending the
 * list. List type 1 is requested. A failed or errored load-more steps page back, so the next
 * pull-up requests the same page again.
 */
package com.talveno.mall.module.home.message.activity;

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
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.home.message.adapter.NoticeMessageListAdapter;
import com.talveno.mall.module.home.message.bean.MessageListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;
import java.util.Objects;

/**
 * 通知提醒
 */
public class NoticeMessageActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar) TitleBar titleBar;
    @BindView(R.id.refresh_layout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    private NoticeMessageListAdapter listAdapter;
    /**
     * Next page to request, starting at 1. The listeners set it before each request, and a failed
     * load-more undoes the increment.
     */
    private int page = 1;// 分页页码

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_message;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        // The reply handler relies on listAdapter and the refresh layout, which the two calls
        // after this one set up.
        loadData(true);

        initRecyclerView();

        initRefreshLayout();
    }

    private void loadData(boolean isShowDialog) {
        // Same query as the asset message list except list type 1.
        HttpApi.Instance().getApiService().getMessageList(
                AppConfig.getLoginInfo().getId(),
                AppConfig.getLoginInfo().getPassword(),
                1,
                page)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<MessageListInfo>>>(that, isShowDialog) {
                    @Override
                    public void doOnNext(BaseBean<List<MessageListInfo>> result) {
                        if (result.getStatus() == 1) {
                            List<MessageListInfo> data = result.getData();
                            // Branches on the gesture that started the request. Refreshing
                            // replaces the list and ends the pull-down, Loading appends the page
                            // and ends the pull-up, and None (the first load from initViews, with
                            // no gesture) just replaces the list.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                listAdapter.setNewData(data);
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                // onLoadMore always raises page before requesting, so a load-more
                                // reply normally arrives with page 2 or more.
                                if (page != 1) {
                                    listAdapter.addData(data);
                                    refreshLayout.finishLoadMore();
                                }
                            } else if (refreshLayout.getState() == RefreshState.None) {
                                listAdapter.setNewData(data);
                            }
                            // Rebinds the empty-state view after each successful reply, whichever
                            // branch ran.
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        } else {
                            // Undoes the load-more increment, e.g. page 3 back to 2, so the next
                            // pull-up requests page 3 again.
                            if (refreshLayout.getState() == RefreshState.Loading) {
                                page--;
                            }
                            ToastUtils.showShort(result.getMsg());
                            // Both finishes are called because this path does not check which
                            // gesture is active.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // After the base subscriber's own error handling, rolls back the page and
                        // stops the animations as for a failed status.
                        super.onError(t);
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
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        listAdapter = new NoticeMessageListAdapter(R.layout.item_notice_message_list);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Routes by the item's type_assist string. A value outside 11 to 17 matches no
                // case, so the tap does nothing; a null value makes the String switch throw a
                // NullPointerException.
                switch (Objects.requireNonNull(listAdapter.getItem(position)).getType_assist()) {
                    case "11"://  消息详情页
                        // Only this case passes the message's own id; the other cases pass the
                        // getYw_id value.
                        StartIntentManager.startMessageDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId());
                        break;
                    case "12"://  跳转订单详情
                        StartIntentManager.startMineOrderDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getYw_id());
                        break;
                    case "13"://  跳转售后进度
                        StartIntentManager.startAfterSaleOrderProgressActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getYw_id());
                        break;
                    case "14"://  跳转景区订单详情
                        // Cases 14 to 17 also pass the order number along with the getYw_id value.
                        StartIntentManager.startMineScenicOrderDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getYw_id(),Objects.requireNonNull(listAdapter.getItem(position)).getOrder_no());
                        break;
                    case "15"://  跳转住宿订单详情
                        StartIntentManager.startMineAccommodationOrderDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getYw_id(),Objects.requireNonNull(listAdapter.getItem(position)).getOrder_no());
                        break;
                    case "16"://  跳转会议订单详情
                        StartIntentManager.startMineConferenceOrderDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getYw_id(),Objects.requireNonNull(listAdapter.getItem(position)).getOrder_no());
                        break;
                    case "17"://  跳转餐饮订单详情
                        StartIntentManager.startMineRestaurantOrderDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getYw_id(),Objects.requireNonNull(listAdapter.getItem(position)).getOrder_no());
                        break;
                }
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        refreshLayout.setEnableLoadMore(true);
        // Load-more fires only on an explicit pull-up, not automatically at the list's end or
        // while the items do not fill the screen.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // Raised before loadData, so the request carries the new page number.
                page++;
                loadData(false);
            }

            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1 and replaces the list.
                page = 1;
                loadData(false);
            }
        });
    }
}
