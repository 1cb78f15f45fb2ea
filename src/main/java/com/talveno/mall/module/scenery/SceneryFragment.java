/*
 * Shows a paged list of scenery and activity items from the server, with pull-to-refresh and
 * pull-up load-more. finishCreateView starts the first request and then sets up the list and the
 * refresh layout. loadData is the single request path: it checks the refresh layout's current
 * state to decide whether the response replaces the list or is appended to it. The field page is
 * shared by the listeners and the response handlers: refresh resets it to 1, load-more raises it
 * before requesting, and a failed load-more lowers it again. Tapping an item opens an article or
 * an activity detail screen, depending on the item's type.
 */
package com.talveno.mall.module.scenery;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.module.scenery.adapter.SceneryListAdapter;
import com.talveno.mall.module.scenery.bean.SceneryListInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;
import java.util.Objects;

/**
 * 类描述：活动景点
 */
public class SceneryFragment extends BaseLazyFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private SceneryListAdapter listAdapter;
    /**
     * 1-based page number sent with every list request; only the refresh/load-more listeners and
     * the failure rollbacks in loadData change it.
     */
    private int page = 1;

    public static SceneryFragment newInstance() {
        return new SceneryFragment();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_scenery;
    }

    @Override
    public void finishCreateView(Bundle state) {
        loadData();
        initRecyclerView();
        initRefreshLayout();
    }

    private void loadData() {
        // The stream is bound to the fragment's DESTROY event, so a response arriving after that
        // is not delivered to doOnNext or onError, which touch refreshLayout and listAdapter.
        HttpApi.Instance().getApiService().getSceneryList("", "", page).compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<SceneryListInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<SceneryListInfo>> result) {
                        if (result.getStatus() == 1) {
                            List<SceneryListInfo> data = result.getData();
                            // The layout state says which action started this request: Refreshing
                            // means the user pulled down, so page 1 replaces whatever is shown and
                            // the header is closed.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                listAdapter.setNewData(data);
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                // onLoadMore always increments page before requesting, so in
                                // normal flow page is at least 2 here; with page 1 the data is
                                // neither added nor is the footer finished.
                                if (page != 1) {
                                    listAdapter.addData(data);
                                    refreshLayout.finishLoadMore();
                                }
                            } else if (refreshLayout.getState() == RefreshState.None) {
                                // None is the state for the initial load from finishCreateView,
                                // where no header or footer is active.
                                listAdapter.setNewData(data);
                            }
                            // Re-bound after every successful response so that an empty result
                            // shows the empty-tips view instead of a blank list.
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        } else {
                            if (refreshLayout.getState() == RefreshState.Loading) {
                                // Undo the increment from onLoadMore, e.g. a failed request for
                                // page 3 puts page back to 2, so the next pull-up asks for page 3
                                // again.
                                page--;
                            }
                            ToastUtils.showShort(result.getMsg());
                            // Both finish calls run whatever action was active, so neither the
                            // header nor the footer is left spinning after a failure.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (refreshLayout.getState() == RefreshState.Loading) {
                            // Same rollback as a non-1 status: a failed load-more must not advance
                            // the page count.
                            page--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));

        listAdapter = new SceneryListAdapter(R.layout.item_scenery_list);
        recyclerView.setAdapter(listAdapter);

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type "0" opens article details; any other value opens activity details.
                // requireNonNull throws if the adapter has no item at that position.
                if (Objects.requireNonNull(listAdapter.getItem(position)).getType().equals("0")) {
                    StartIntentManager.startArticleDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId());
                } else {
                    StartIntentManager.startActivityDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId());
                }
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));

        // Load-more happens only on an explicit pull-up: not automatically at the list's end, and
        // not while the content is shorter than the screen.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Increment before the request so loadData sends the next page; doOnNext and
                // onError undo it on failure.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from the first page; doOnNext then replaces the list
                // instead of appending.
                page = 1;
                loadData();
            }
        });
    }

    @OnClick({R.id.tv_category, R.id.iv_activity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_category:
                StartIntentManager.startSceneryDetailsActivity(that, 0);
                break;
            case R.id.iv_activity:
                StartIntentManager.startMineParticipateActivityActivity(that, 1);
                break;
        }
    }

}
