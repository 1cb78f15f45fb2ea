/*
 * Shows a paged, vertically scrolling list of scenery authors fetched from the server, with
 * pull-to-refresh and pull-up loading. finishCreateView sends the first request for page 1, then
 * builds the list and the refresh controls. Each response handler reads the refresh layout's
 * current state to decide whether the result replaces the list (first load or refresh) or is
 * appended (load more). The page field is shared by the refresh listener and the response
 * handlers: the listener moves it before each request, and a failed load-more moves it back.
 */
package com.talveno.mall.module.scenery.fragment;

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
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.module.scenery.adapter.SceneryAuthorListAdapter;
import com.talveno.mall.module.scenery.bean.SceneryAuthorListInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;
import java.util.Objects;

/**
 * 景区作者
 */
public class SceneryAuthorFragment extends BaseLazyFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private SceneryAuthorListAdapter listAdapter;
    /**
     * Next page to request, counting from 1; reset to 1 on refresh and raised by one before each
     * load-more.
     */
    private int page = 1;

    public static SceneryAuthorFragment newInstance() {
        SceneryAuthorFragment fragment = new SceneryAuthorFragment();
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_scenery_author;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The first request goes out with page still 1 and the refresh layout in its None state,
        // so its result replaces the list contents.
        loadData();
        initRecyclerView();
        initRefreshLayout();
    }

    private void loadData() {
        HttpApi.Instance()
                .getApiService()
                .getSceneryAuthorList(page)
                .compose(RxSchedulers.transformer())
                .compose(this.<BaseBean<List<SceneryAuthorListInfo>>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<SceneryAuthorListInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<SceneryAuthorListInfo>> result) {
                        // A status of 1 marks success; any other status shows the server message
                        // instead.
                        if (result.getStatus() == 1) {
                            List<SceneryAuthorListInfo> data = result.getData();
                            // The layout state tells which gesture started this request, so one
                            // handler serves the first load, a refresh and a load-more.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                listAdapter.setNewData(data);
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                // Appends only when page is past 1; for example, after one pull-up
                                // page is 2 and its items are added below those of page 1.
                                if (page != 1) {
                                    listAdapter.addData(data);
                                    refreshLayout.finishLoadMore();
                                }
                            } else if (refreshLayout.getState() == RefreshState.None) {
                                listAdapter.setNewData(data);
                            }
                            // Binds the empty-state icon and message to the adapter after every
                            // successful response.
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                            // Undoes the increment made in onLoadMore so the same page is asked
                            // for again; for example, a failed request for page 3 leaves page at
                            // 2, and the next pull-up asks for 3 again.
                            if (refreshLayout.getState() == RefreshState.Loading) {
                                page--;
                            }
                            // Both finish calls are made so that whichever of refresh or load-more
                            // is running gets closed.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base subscriber handles the error first; this override then does the
                        // same page rollback and finish calls as a non-1 status.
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
        // Declares that the RecyclerView's own size does not depend on its items, so data changes
        // need not re-measure it.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        listAdapter = new SceneryAuthorListAdapter(R.layout.item_scenery_author_list);
        recyclerView.setAdapter(listAdapter);

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the author detail screen with the tapped item's id, image, title and
                // intro; requireNonNull throws a NullPointerException rather than pass on a null
                // item.
                StartIntentManager.startSceneryAuthorDetailsActivity(that,
                        Objects.requireNonNull(listAdapter.getItem(position)).getId(),
                        Objects.requireNonNull(listAdapter.getItem(position)).getImage(),
                        Objects.requireNonNull(listAdapter.getItem(position)).getTitle(),
                        Objects.requireNonNull(listAdapter.getItem(position)).getIntro());
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        // 启用上拉加载功能
        refreshLayout.setEnableLoadMore(true);
        // 禁用自动加载更多功能
        refreshLayout.setEnableAutoLoadMore(false);
        // 设置列表不满一页时是否可以上拉加载更多
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, so the response handler sees a page above
                // 1 and appends.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always starts over from the first page, and its response replaces the
                // whole list.
                page = 1;
                loadData();
            }
        });
    }
}
