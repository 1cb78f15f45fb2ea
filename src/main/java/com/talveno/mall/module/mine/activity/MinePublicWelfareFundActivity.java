/*
 * Lists public welfare funds page by page and lets the user pick one, which is stored locally and
 * opens its details. loadData fetches the current page, and its callback chooses between replacing
 * and appending rows from the refresh layout's state, so the listeners in initRefreshLayout set
 * page before calling it. initViews calls loadData before initRecyclerView, so the callback relies
 * on listAdapter existing by the time the response is delivered. After a pick the screen posts a
 * refresh event and closes.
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
import com.talveno.mall.common.dialog.PromptDialogFragment;
import com.talveno.mall.common.event.MessageEvent;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.utils.ACache;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.adapter.MinePublicWelfareFundListAdapter;
import com.talveno.mall.module.mine.bean.MinePublicWelfareFundListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 公益金选择界面
 */
public class MinePublicWelfareFundActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * 1-based number of the page last requested: reset to 1 on pull-to-refresh, raised on
     * load-more, and stepped back when a load-more fails.
     */
    private int page = 1;
    private MinePublicWelfareFundListAdapter listAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_public_welfare_fund;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        loadData(true);

        initRecyclerView();
        initRefreshLayout();

    }

    private void loadData(boolean isShowDialog) {
        HttpApi.Instance().getApiService().getMinePublicWelfareFundList(AppConfig.getLoginInfo().getId(),
                AppConfig.getLoginInfo().getPassword(),
                page)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<MinePublicWelfareFundListInfo>>(that, isShowDialog) {
                    @Override
                    public void doOnNext(BaseBean<MinePublicWelfareFundListInfo> result) {
                        if (result.getStatus() == 1) {
                            MinePublicWelfareFundListInfo data = result.getData();
                            // Rows are updated only when is_fund is 0; any other value leaves the
                            // list and its empty view as they were.
                            int is_fund = data.getIs_fund();
                            if (is_fund == 0) {
                                List<MinePublicWelfareFundListInfo.ListBean> list = data.getList();
                                // Refreshing replaces the rows, Loading appends them, and None is
                                // the first load from initViews, which also replaces; a Loading
                                // state with page 1 adds nothing.
                                if (refreshLayout.getState() == RefreshState.Refreshing) {
                                    listAdapter.setNewData(list);
                                    refreshLayout.finishRefresh();
                                } else if (refreshLayout.getState() == RefreshState.Loading) {
                                    if (page != 1) {
                                        listAdapter.addData(list);
                                        refreshLayout.finishLoadMore();
                                    }
                                } else if (refreshLayout.getState() == RefreshState.None) {
                                    listAdapter.setNewData(list);
                                }
                                // The empty view is bound to the adapter again after each update
                                // so it reflects the current rows.
                                EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                            }
                        } else {
                            ToastUtils.showShort(result.getMsg());
                            // A failed load-more steps page back so the next pull asks for the
                            // same page, e.g. a failed request for page 3 leaves page at 2 and the
                            // next load-more retries 3.
                            if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
                                page--;
                            }
                        }
                        // Both finishers run after every response, so whichever state started the
                        // load, its header or footer is stopped.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Errors reaching onError get the same page rollback and finishing as a
                        // non-1 status.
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
        listAdapter = new MinePublicWelfareFundListAdapter(R.layout.item_mine_public_welfare_fund_list);
        recyclerView.setAdapter(listAdapter);

        // A tap only opens a confirmation prompt; the selection happens in its confirm listener,
        // and no cancel listener is given.
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PromptDialogFragment.showDialog(getSupportFragmentManager(), "提示", "公益金一旦选择后，不能修改", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chosen fund id is saved in ACache under PUBLIC_WELFARE_FUND_ID
                        // before the details screen opens and SELECT_PUBLIC_WELFARE_FUND_REFRESH
                        // is posted, then this list closes.
                        ACache.get(that).put(ConstantManager.PUBLIC_WELFARE_FUND_ID, Objects.requireNonNull(listAdapter.getItem(position)).getId());
                        StartIntentManager.startMinePublicWelfareFundDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId());
                        EventBus.getDefault().post(new MessageEvent(ConstantManager.SELECT_PUBLIC_WELFARE_FUND_REFRESH));
                        finish();
                    }
                }, null);
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        refreshLayout.setEnableLoadMore(true);
        // Load-more runs only when the user pulls up, not automatically, and not while the rows do
        // not fill the screen.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page changes before loadData so both the request and the callback's rollback
                // check use the new value.
                page++;
                loadData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadData(false);
            }
        });

    }
}
