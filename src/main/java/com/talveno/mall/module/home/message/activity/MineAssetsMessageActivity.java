/*
 * Lists the user's asset messages page by page and opens a message's details on tap. initViews
 * sends the first request with the loading-dialog flag on, then builds the list and the
 * pull-to-refresh layout. Pull-down resets page to 1 and pull-up advances it; both call loadData
 * without the dialog. The reply handler uses the refresh layout's current state to decide whether
 * to replace or append the list and which animation to finish. A failed load-more steps page back,
 * so the same page is asked for again.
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
import com.talveno.mall.module.home.message.adapter.MineAssetsMessageListAdapter;
import com.talveno.mall.module.home.message.bean.MessageListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;
import java.util.Objects;

/**
 * 资产信息
 */
public class MineAssetsMessageActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar) TitleBar titleBar;
    @BindView(R.id.refresh_layout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    private MineAssetsMessageListAdapter listAdapter;
    /**
     * Next page to request, starting at 1. Only the refresh listeners and the rollback after a
     * failed load-more change it.
     */
    private int page = 1;// 分页页码

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_assets_message;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        // The reply handler uses listAdapter and the refresh layout, which the two calls below set
        // up.
        loadData(true);

        initRecyclerView();

        initRefreshLayout();
    }

    private void loadData(boolean isShowDialog) {
        // Sends the logged-in user's id and password, list type 2 for this screen, and the current
        // page.
        HttpApi.Instance().getApiService().getMessageList(
                AppConfig.getLoginInfo().getId(),
                AppConfig.getLoginInfo().getPassword(),
                2,
                page)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<MessageListInfo>>>(that, isShowDialog) {
                    @Override
                    public void doOnNext(BaseBean<List<MessageListInfo>> result) {
                        if (result.getStatus() == 1) {
                            List<MessageListInfo> data = result.getData();
                            // On the first load no gesture is active, so state None replaces the
                            // list. A pull-down (Refreshing) also replaces it from page 1, and a
                            // pull-up (Loading) appends, e.g. page 2's items follow page 1's.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                listAdapter.setNewData(data);
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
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
                            ToastUtils.showShort(result.getMsg());
                            // Example: at page 1 a pull-up sets page to 2; if that request fails,
                            // page returns to 1, so the next pull-up asks for page 2 again.
                            if (refreshLayout.getState() == RefreshState.Loading) {
                                page--;
                            }
                            // Both finish calls run because this branch does not check which
                            // gesture started the request.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base subscriber handles the error first, then the same page rollback
                        // and animation reset as a failed status follow.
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
        listAdapter = new MineAssetsMessageListAdapter(R.layout.item_mine_assets_message_list);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // requireNonNull throws a NullPointerException if the adapter has no item at the
                // tapped position, instead of passing null on.
                StartIntentManager.startMessageDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId());
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        refreshLayout.setEnableLoadMore(true);
        // Load-more fires only on an explicit pull-up. It does not fire automatically at the
        // list's end, nor while the items do not fill the screen.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // Raised before the request, so loadData sends the new page number.
                page++;
                loadData(false);
            }

            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // Reset to 1 so a refresh always reloads from the first page and replaces the
                // list.
                page = 1;
                loadData(false);
            }
        });
    }
}
