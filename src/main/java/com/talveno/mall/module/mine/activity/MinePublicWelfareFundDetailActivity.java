/*
 * Shows a paged list of fund detail records for the id passed in the launching Intent under the
 * key "id". initViews reads that id, styles the status bar and fires the first request, then
 * builds the list and the pull layout. loadData sends the login id and password with the id and
 * the shared page field. Its callback checks the refresh layout's current state to decide whether
 * to replace the list or append to it. Only the refresh listener moves page forward or resets it,
 * and the failure paths step it back so a failed load-more can be retried.
 */
package com.talveno.mall.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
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
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.adapter.MinePublicWelfareFundDetailListAdapter;
import com.talveno.mall.module.mine.bean.MinePublicWelfareFundDetailInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

/**
 * 我的公益金明细页面
 */
public class MinePublicWelfareFundDetailActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private MinePublicWelfareFundDetailListAdapter listAdapter;
    /**
     * Read once from the Intent extra. If the extra is missing it stays null and is passed as null
     * to every request.
     */
    private String id;
    /**
     * 1-based page number shared by the request and the listeners. onLoadMore raises it before
     * calling loadData and onRefresh sets it back to 1, so it names the page being asked for.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_public_welfare_fund_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        loadData();

        initRecyclerView();
        initRefreshLayout();
    }

    //请求数据
    private void loadData() {
        // The page sent is whatever page holds when the call is made. The stream is bound to
        // DESTROY, so the callback does not run once the activity is destroyed.
        HttpApi.Instance().getApiService()
                .getMinePublicWelfareFundDetail(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword(), id, page)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<MinePublicWelfareFundDetailInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<MinePublicWelfareFundDetailInfo>> result) {
                        if (result.getStatus() == 1) {
                            List<MinePublicWelfareFundDetailInfo> data = result.getData();
                            // The layout state tells which gesture started this request.
                            // Refreshing means pull-down on page 1, so the list is replaced.
                            // Loading means pull-up, so rows are appended. None is the first load
                            // from initViews, which also replaces.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                listAdapter.setNewData(data);
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                // Appending is done only for page 2 and beyond; page 1 rows are
                                // placed by the replace branches.
                                if (page != 1) {
                                    listAdapter.addData(data);
                                    refreshLayout.finishLoadMore();
                                }
                            } else if (refreshLayout.getState() == RefreshState.None) {
                                listAdapter.setNewData(data);
                            }

                            //空视图
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                            // Undo the increment from onLoadMore so the next pull-up asks for the
                            // same page again. For example, if page 3 fails, page returns to 2 and
                            // the next pull-up requests 3. Page 1 is never decremented.
                            if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
                                page -= 1;
                            }
                            // Both are ended because this branch does not check which gesture was
                            // running.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                        // Same rollback as the non-success branch, for errors raised by the
                        // request stream itself.
                        if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
                            page -= 1;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    //初始化RecyclerView
    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false));

        // The row layout is given to the adapter here; rows reach it only through the loadData
        // callback.
        listAdapter = new MinePublicWelfareFundDetailListAdapter(R.layout.item_mine_public_welfare_fund_detail_list);
        recyclerView.setAdapter(listAdapter);
    }

    //初始化下拉刷新布局
    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        refreshLayout.setEnableLoadMore(true);
        // Pull-up must be done by hand: nothing loads automatically when the footer comes into
        // view, and nothing loads while the rows do not fill the screen.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page += 1;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
    }

}
