/*
 * Shows the fund summary for the id from the launching Intent: a header view with balance, level
 * and three links, followed by a paged list of records. Each response carries both the header
 * values and one page of list rows. So setDataInfo refreshes the header on every page, then
 * replaces or appends rows according to the refresh layout's state. page is shared between
 * loadData and the refresh listener: pull-up raises it, pull-down resets it, and a failed pull-up
 * steps it back. The last successful response is kept in data, which the intro link needs for its
 * target id.
 */
package com.talveno.mall.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.adapter.MinePublicWelfareFundDetailsListAdapter;
import com.talveno.mall.module.mine.bean.MinePublicWelfareFundDetailsInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Objects;

/**
 * 我的公益金详情页面
 */
public class MinePublicWelfareFundDetailsActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private MinePublicWelfareFundDetailsListAdapter listAdapter;
    /**
     * Last successful response, null until the first one arrives. Each later page replaces it
     * rather than merging into it, so it holds only the newest page's rows.
     */
    private MinePublicWelfareFundDetailsInfo data;
    private String id;
    /**
     * Header views found in initRecyclerView on the inflated header; setDataInfo writes to them on
     * every successful response.
     */
    private TextView tvAmount, tvLevel;
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_public_welfare_fund_details;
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

        // Only this first request passes true to BaseSubscriber together with the activity.
        // Refresh and load-more pass false, since the pull layout shows its own header or footer
        // then.
        loadData(true);

        initRecyclerView();
        initRefreshLayout();
    }

    //请求数据
    private void loadData(boolean isShowDialog) {
        HttpApi.Instance().getApiService()
                .getMinePublicWelfareFundDetails(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword(), id, page)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<MinePublicWelfareFundDetailsInfo>>(that, isShowDialog) {
                    @Override
                    public void doOnNext(BaseBean<MinePublicWelfareFundDetailsInfo> result) {
                        if (result.getStatus() == 1) {
                            // Stored before setDataInfo so the header and the intro click read the
                            // same response.
                            data = result.getData();
                            setDataInfo();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                            // Rollback for a failed pull-up. For example, a failed request for
                            // page 4 leaves page at 3, so the next pull-up asks for 4 again.
                            if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
                                page -= 1;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                        if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
                            page -= 1;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    //设置显示数据内容
    private void setDataInfo() {
        // A successful response whose data is null leaves the header and list untouched.
        if (data != null) {
            tvAmount.setText(data.getBalance());
            // Level text is a fixed prefix followed by the raw level value from the response.
            tvLevel.setText("禾丰公益金等级：" + data.getCharity_fund_level());

            // Same state-driven choice as the plain list page: Refreshing and None replace the
            // rows, and Loading appends rows from page 2 on.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                listAdapter.setNewData(data.getList());
                refreshLayout.finishRefresh();
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                if (page != 1) {
                    listAdapter.addData(data.getList());
                    refreshLayout.finishLoadMore();
                }
            } else if (refreshLayout.getState() == RefreshState.None) {
                listAdapter.setNewData(data.getList());
            }
        }
    }

    //初始化RecyclerView
    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false));

        // Inflated without a parent and given to the adapter below as a header, so it scrolls
        // together with the rows.
        View headView = LayoutInflater.from(that).inflate(R.layout.layout_mine_public_welfare_fund_details_top, null);
        TextView tvIntro = headView.findViewById(R.id.tv_intro);
        tvIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //数据未加载成功时不跳转
                if (data != null) {
                    // The fund id comes from the response, not from the Intent.
                    StartIntentManager.startHelpDetailsActivity(that, data.getFund_id(), "公益金简介");
                }
            }
        });
        tvAmount = headView.findViewById(R.id.tv_amount);
        tvLevel = headView.findViewById(R.id.tv_level);
        TextView tvViewDetail = headView.findViewById(R.id.tv_view_detail);
        TextView tvParticipateActivity = headView.findViewById(R.id.tv_participate_activity);
        tvViewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the id from the Intent, so this link works before any response arrives.
                StartIntentManager.startMinePublicWelfareFundDetailActivity(that, id);
            }
        });
        tvParticipateActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartIntentManager.startMineParticipateActivityActivity(that, 2);
            }
        });

        listAdapter = new MinePublicWelfareFundDetailsListAdapter(R.layout.item_mine_public_welfare_fund_details_list);
        // Added before setAdapter so the header sits above the rows.
        listAdapter.addHeaderView(headView);
        recyclerView.setAdapter(listAdapter);

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // requireNonNull throws if the adapter has no item at this position. The row's own
                // id is passed on, not the page id.
                StartIntentManager.startActivityDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId());
            }
        });
    }

    //初始化下拉刷新布局
    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page += 1;
                loadData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadData(false);
            }
        });
    }

}
