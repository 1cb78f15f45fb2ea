/*
 * Shows a paged list of evaluations for the item whose id comes in the launching intent, fetched
 * from the API and merged into the adapter according to the refresh layout's current state.
 * initViews reads the id, styles the status bar, starts the first page request, then builds the
 * list and the pull gestures. The refresh and load-more listeners change the shared page counter
 * before calling loadData again, and the response handler rolls that counter back when a load-more
 * fails. An EventBus subscriber, registered in onCreate and removed in onDestroy, reloads page one
 * when a post-evaluation refresh event arrives.
 */
package com.talveno.mall.module.scenery.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.talveno.mall.common.event.MessageEvent;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.scenery.adapter.SceneryAllEvaluationListAdapter;
import com.talveno.mall.module.scenery.bean.SceneryAllEvaluationListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SceneryAllEvaluationActivity extends BaseAppCompatActivity {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Taken from the "id" extra and null when absent; used both as the list request key and as the
     * argument for the post-evaluation screen.
     */
    private String id;
    /**
     * One-based page shared by loadData and every trigger: refresh and the event reset it to 1,
     * load-more raises it before requesting, and a failed load-more lowers it again so the next
     * pull asks for the same page.
     */
    private int page = 1;
    private SceneryAllEvaluationListAdapter listAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scenery_all_evaluation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // EventBus throws if one subscriber is registered twice, so registration only happens when
        // it is not already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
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

        // The layout is idle here, so this first result takes the None branch and replaces the
        // list without closing any indicator.
        loadData();
        initRecyclerView();
        initRefreshLayout();
    }

    private void loadData() {
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so no
        // callback runs against released views.
        HttpApi.Instance().getApiService()
                .getSceneryAllCommentList(id, page)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<SceneryAllEvaluationListInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<SceneryAllEvaluationListInfo>> result) {
                        if (result.getStatus() == 1) {
                            List<SceneryAllEvaluationListInfo> data = result.getData();
                            // The layout state tells which gesture made the request: Refreshing
                            // replaces the list and closes the header, Loading appends, and None
                            // (first load or event reload) replaces only.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                listAdapter.setNewData(data);
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                // Only pages past the first are appended and close the footer; a
                                // Loading state with page still 1 adds nothing.
                                if (page == 1) {
                                    // doNothing
                                } else {
                                    listAdapter.addData(data);
                                    refreshLayout.finishLoadMore();
                                }
                            } else if (refreshLayout.getState() == RefreshState.None) {
                                listAdapter.setNewData(data);
                            }

                            // Runs after every successful response whatever branch was taken, so
                            // the empty view follows the adapter's latest contents.
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        } else {
                            // A status other than 1 leaves the list unchanged, shows the server
                            // message and gives back the page of a failed load-more.
                            ToastUtils.showShort(result.getMsg());
                            // For example a load-more that moved page from 2 to 3 and then failed
                            // sets it back to 2; the page > 1 test keeps it from going below 1.
                            if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
                                page--;
                            }
                            // Both indicators are finished because the failed request may have
                            // come from either gesture.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Network or parsing errors get the same rollback as a bad status, after
                        // the base subscriber's own handling runs.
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

        listAdapter = new SceneryAllEvaluationListAdapter(R.layout.item_scenery_all_evaluation_list);
        recyclerView.setAdapter(listAdapter);
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        refreshLayout.setEnableLoadMore(true);
        // Load-more starts only from an explicit pull-up, never on reaching the end, and not at
        // all while the items do not fill the screen.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raising the page first makes loadData request the next one, e.g. page 1 shown,
                // pull-up asks for page 2.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting from 1 lets the Refreshing branch replace the whole list with the
                // first page.
                page = 1;
                loadData();
            }
        });
    }

    @OnClick(R.id.iv_right)
    public void onViewClicked() {
        // Opens the post-evaluation screen for the same id this list shows.
        StartIntentManager.startSceneryPostEvaluationActivity(that, id);
    }

    @Subscribe
    public void onEventMainThread(MessageEvent messageEvent) {
        // With no thread mode given, EventBus calls this on the thread that posted the event.
        if(messageEvent.getEventType().equals(ConstantManager.SCENERY_POST_EVALUATION_REFRESH)) {
            // Reload from the first page so the list is replaced from the start
            page = 1;
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the destroyed activity gets no more events.
        EventBus.getDefault().unregister(this);
    }
}
