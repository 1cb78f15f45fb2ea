/*
 * Shows a paged list of house match cards with pull-to-refresh and pull-to-load-more, and opens a
 * card's details page when it is tapped. Both gestures only change `page` and then call loadData,
 * which sends that page number to the API. The response callback checks the refresh layout's
 * current state to choose what to do. A refresh replaces the list and a load-more appends to it. A
 * failed load-more moves `page` back, so the same page is asked for again on the next pull.
 */
package com.talveno.mall.module.home.other.fragment;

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
import com.talveno.mall.module.home.other.adapter.HouseMatchCardListAdapter;
import com.talveno.mall.module.home.other.bean.HomeHouseMatchCardListInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;
import java.util.Objects;

public class HouseMatchCardFragment extends BaseLazyFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * One-based number of the page last requested. onRefresh sets it to 1, onLoadMore raises it by
     * one, and a failed load-more lowers it again.
     */
    private int page = 1;
    private HouseMatchCardListAdapter listAdapter;

    public static HouseMatchCardFragment newInstance() {
        return new HouseMatchCardFragment();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_house_match_card;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // loadData runs before initRecyclerView creates listAdapter, so its callbacks rely on the
        // adapter existing by the time a response is handled.
        loadData();
        initRecyclerView();
        initRefreshLayout();
    }

    private void loadData() {
        HttpApi.Instance().getApiService()
                .getHomeHouseMatchCardList(page)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<HomeHouseMatchCardListInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<HomeHouseMatchCardListInfo>> result) {
                        if (result.getStatus() == 1) {
                            List<HomeHouseMatchCardListInfo> data = result.getData();
                            // The layout state tells which call made this request. Refreshing
                            // replaces the list, Loading appends page 2 onward, and None (the
                            // first load from finishCreateView) replaces the list with no header
                            // or footer to close.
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
                            // Runs after every successful response, whichever branch above was
                            // taken.
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips,
                                    "暂时没有数据哦~", true);
                        } else {
                            // Any status other than 1 shows the server's message, ends any pull in
                            // progress, gives back the page of a failed load-more and leaves the
                            // list as it was.
                            ToastUtils.showShort(result.getMsg());
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                page--;
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The state is read before the finish calls below, which end the pull. If
                        // loading page 3 fails, page goes back to 2, and the next pull asks for 3
                        // again.
                        if (refreshLayout.getState() == RefreshState.Loading) {
                            page--;
                        }
                        // Both finish calls run unconditionally, so whichever gesture started the
                        // request is closed.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        listAdapter = new HouseMatchCardListAdapter(R.layout.item_house_match_card_list);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // requireNonNull throws if the adapter has no item at the tapped position instead
                // of passing on a null id.
                StartIntentManager.startHouseMatchCardDetailsActivity(that,
                        Objects.requireNonNull(listAdapter.getItem(position)).getId());
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        refreshLayout.setEnableLoadMore(true);
        // Load-more starts only on an explicit pull-up: not on reaching the bottom, and not when
        // the list is shorter than the screen.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances to the next page, for example 1 to 2, before the request; the response
                // is then appended because the layout is in the Loading state.
                page = ++page;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starts over from the first page; the Refreshing branch then swaps in the new
                // data.
                page = 1;
                loadData();
            }
        });
    }
}
