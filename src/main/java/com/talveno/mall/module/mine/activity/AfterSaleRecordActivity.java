/*
 * Shows the signed-in user's after-sale records as a paged list with pull-to-refresh and pull-up
 * load-more. loadData fetches one page using the shared page counter. The refresh layout's current
 * state decides what happens to the response: a refresh or the first load replaces the list, and a
 * load-more appends to it. The refresh listener sets page before each call to loadData. A failed
 * load-more rolls the counter back so the next pull asks for the same page again. Tapping a row
 * opens the progress screen for that record's id.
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
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.adapter.AfterSaleRecordListAdapter;
import com.talveno.mall.module.mine.bean.AfterSaleRecordListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;
import java.util.Objects;

/**
 * 售后记录页面
 */
public class AfterSaleRecordActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private AfterSaleRecordListAdapter listAdapter;
    /**
     * The 1-based page number sent with each request. A refresh resets it to 1, and onLoadMore
     * increments it before the request. A failed load-more decrements it again; for example, if
     * page 3 fails, page goes back to 2.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_after_sale_record;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        // Only this first request passes true for the dialog flag. Pull-triggered requests pass
        // false, since the refresh header or footer already shows progress.
        loadData(true);
        initRecyclerView();
        initRefreshLayout();
    }

    private void loadData(boolean isShowDialog) {
        HttpApi.Instance().getApiService().getAfterSaleRecordList(
                AppConfig.getLoginInfo().getId(),
                AppConfig.getLoginInfo().getPassword(),
                page)
                .compose(RxSchedulers.transformer())
                .compose(this.<BaseBean<List<AfterSaleRecordListInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<AfterSaleRecordListInfo>>>(that, isShowDialog) {
                    @Override
                    public void doOnNext(BaseBean<List<AfterSaleRecordListInfo>> result) {
                        // Status 1 is success. Any other status shows the server message and stops
                        // both the refresh and load-more animations.
                        if (result.getStatus() == 1) {
                            List<AfterSaleRecordListInfo> data = result.getData();
                            // The layout's state shows what triggered this response: Refreshing
                            // replaces the list, Loading appends to it, and None (the initial
                            // load) replaces it.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                listAdapter.setNewData(data);
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                // Appending happens only when page is above 1. If the state is
                                // Loading with page 1, nothing is added and finishLoadMore is not
                                // called in this branch.
                                if (page != 1) {
                                    listAdapter.addData(data);
                                    refreshLayout.finishLoadMore();
                                }
                            } else if (refreshLayout.getState() == RefreshState.None) {
                                listAdapter.setNewData(data);
                            }
                            // This runs after every successful response, whichever state branch
                            // was taken.
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips,
                                    "暂时没有数据哦~", true);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                            // Undoes the increment from onLoadMore so that retrying requests the
                            // same page. A failed refresh leaves page at 1.
                            if (refreshLayout.getState() == RefreshState.Loading) {
                                page -= 1;
                            }
                            // Both finish calls are made because either animation may be the one
                            // running.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Same rollback as the non-success branch, for network or parsing errors.
                        if (refreshLayout.getState() == RefreshState.Loading) {
                            page -= 1;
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
        listAdapter = new AfterSaleRecordListAdapter(R.layout.item_after_sale_record_list);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Objects.requireNonNull throws if the adapter has no item at this position,
                // instead of passing null on.
                StartIntentManager.startAfterSaleOrderProgressActivity(that,
                        Objects.requireNonNull(listAdapter.getItem(position)).getId());
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        refreshLayout.setEnableLoadMore(true);
        // Load-more is enabled but starts only on an explicit pull-up, not automatically at the
        // list end. It is also not offered while the list does not fill the screen.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//关闭加载
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advance before fetching so the request asks for the next page; the failure paths
                // in loadData restore it.
                page += 1;
                loadData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from the first page, and the response then replaces
                // the whole list.
                page = 1;
                loadData(false);
            }
        });
    }
}
