/*
 * Lists the reviews of one product, taken from the "id" extra, under a header with the product's
 * cover, title, star rating and review count. The "type" extra chooses between the public review
 * list and the logged-in user's own reviews; the latter sends the stored login id and password.
 * loadData fills the header, and loadDataList fetches page number page filtered by isImage.
 * Pull-down resets page to 1 and reloads both, pull-up raises page and appends, and the All and
 * Image buttons reset page and reload the list. The refresh layout's state when a reply arrives
 * decides whether the page replaces the list or extends it.
 */
package com.talveno.mall.module.category.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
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
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.common.views.ratingStarView.RatingStarView;
import com.talveno.mall.module.category.adapter.ProductAllEvaluationListAdapter;
import com.talveno.mall.module.category.bean.ProductAllEvaluationListInfo;
import com.talveno.mall.module.category.bean.ProductAllEvaluationTopDataInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

public class ProductAllEvaluationActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private String id;
    private String type;//查看所有评价，还是“我的”评价

    private ProductAllEvaluationTopDataInfo data;
    private ProductAllEvaluationListAdapter listAdapter;

    /**
     * One-based page of the review list. It is raised before a load-more request and lowered by
     * one again if that request fails.
     */
    private int page = 1;
    /**
     * Set to 0 by the All button and to 1 by the Image button, and sent unchanged with every list
     * request.
     */
    private int isImage = 0;

    /**
     * Header views are found in the inflated header inside initRecyclerView, not bound, because
     * the header is not part of the activity layout.
     */
    private RoundedImageView ivCover;
    private TextView tvTitle;
    private RatingStarView ratingStarView;
    private TextView btnAll, btnImage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_all_evaluation;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        //接收参数
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            type = intent.getStringExtra("type");
        }

        //沉浸式状态栏
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        //初始化
        loadData();
        // Both requests start before the adapter, the header views and the refresh layout exist,
        // and their handlers use all of these. They must therefore be set by the time a reply is
        // delivered.
        loadDataList();
        initRecyclerView();
        initRefreshLayout();
    }

    private void loadData() {
        // Uses the BaseSubscriber constructor that takes the activity and true. Unlike the list
        // requests, this one is not bound to DESTROY.
        HttpApi.Instance().getApiService().getProductAllEvaluationTopData(id)
                .compose(RxSchedulers.<BaseBean<ProductAllEvaluationTopDataInfo>>transformer())
                .subscribe(new BaseSubscriber<BaseBean<ProductAllEvaluationTopDataInfo>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<ProductAllEvaluationTopDataInfo> result) {
                        if (result.getStatus() == 1) {
                            data = result.getData();
                            setDataInfo();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void loadDataList() {
        // TYPE_ALL fetches the public list. Any other type fetches the user's own reviews with the
        // stored login id and password. Both branches handle their replies the same way.
        if (type.equals(ConstantManager.TYPE_ALL)) {
            HttpApi.Instance().getApiService().getProductAllEvaluationList(id, isImage, page)
                    .compose(RxSchedulers.<BaseBean<List<ProductAllEvaluationListInfo>>>transformer())
                    .compose(this.<BaseBean<List<ProductAllEvaluationListInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseSubscriber<BaseBean<List<ProductAllEvaluationListInfo>>>() {
                        @Override
                        public void doOnNext(BaseBean<List<ProductAllEvaluationListInfo>> result) {
                            if (result.getStatus() == 1) {
                                List<ProductAllEvaluationListInfo> data = result.getData();

                                // Refreshing replaces the list and closes the header. Loading
                                // appends the page and closes the footer, but only when page is
                                // past 1. None, as on first load or after a filter button,
                                // replaces the list.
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

                                //设置空布局
                                EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                            } else {
                                ToastUtils.showShort(result.getMsg());
                                // A failed load-more undoes its page step. For example, page 3
                                // falls back to 2, so the next pull-up asks for 3 again. Page 1 is
                                // never lowered.
                                if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
                                    page = page - 1;
                                }
                                // Both are finished because the failed request may have come from
                                // either gesture.
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            // The error path applies the same page rollback and closes both header
                            // and footer, just as a non-success status does.
                            if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
                                page = page - 1;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    });
        } else {
            // Sends the user's stored id and password with the product id. The reply handling
            // below matches the TYPE_ALL branch.
            HttpApi.Instance().getApiService().getProductMineAllEvaluationList(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword(), id, isImage, page)
                    .compose(RxSchedulers.<BaseBean<List<ProductAllEvaluationListInfo>>>transformer())
                    .compose(this.<BaseBean<List<ProductAllEvaluationListInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseSubscriber<BaseBean<List<ProductAllEvaluationListInfo>>>() {
                        @Override
                        public void doOnNext(BaseBean<List<ProductAllEvaluationListInfo>> result) {
                            if (result.getStatus() == 1) {
                                List<ProductAllEvaluationListInfo> data = result.getData();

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

                                //设置空布局
                                EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                            } else {
                                ToastUtils.showShort(result.getMsg());
                                if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
                                    page = page - 1;
                                }
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
                                page = page - 1;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    });
        }
    }

    private void setDataInfo() {
        // Runs when the header data arrives. The header views must already have been found in
        // initRecyclerView.
        if (data != null) {
            Glide.with(that)
                    .load(data.getImage())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivCover);

            tvTitle.setText(data.getTitle());

            // evaluation_star arrives as a string and is parsed to a float; text that is not a
            // number makes parseFloat throw NumberFormatException.
            ratingStarView.setRating(Float.parseFloat(data.getEvaluation_star()));

            // Puts the total count on the All button; for example, a count of 12 shows as 全部(12).
            btnAll.setText("全部(" + data.getEvaluation_count() + ")");
        }
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        //优化RecyclerView
        recyclerView.setItemViewCacheSize(600);
        // Gives this list a recycled-view pool of its own, not shared with any other list.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);

        recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        listAdapter = new ProductAllEvaluationListAdapter(R.layout.item_product_all_evaluation_list);

        //添加头布局
        View headerView = LayoutInflater.from(that).inflate(R.layout.layout_product_all_evaluation_top, null);
        // Kept in fields so setDataInfo can fill them whenever the header data arrives.
        ivCover = headerView.findViewById(R.id.iv_cover);
        tvTitle = headerView.findViewById(R.id.tv_title);
        ratingStarView = headerView.findViewById(R.id.rating_star_view);
        btnAll = headerView.findViewById(R.id.btn_all);
        btnImage = headerView.findViewById(R.id.btn_image);
        //设置默认选择全部
        btnAll.setSelected(true);
        btnImage.setSelected(false);
        //选择全部时请求
        btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the filter starts again at page 1. The reply arrives in state None and
                // so replaces the list.
                isImage = 0;
                page = 1;
                //标签
                btnAll.setSelected(true);
                btnImage.setSelected(false);
                //刷新数据
                loadDataList();
            }
        });
        //选择图片时请求
        btnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset as the All button, with isImage set to 1 so the request asks for the
                // image filter.
                isImage = 1;
                page = 1;
                //标签
                btnAll.setSelected(false);
                btnImage.setSelected(true);
                //刷新数据
                loadDataList();
            }
        });
        // The header becomes part of the adapter and sits above the review rows.
        listAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(listAdapter);
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        refreshLayout.setEnableLoadMore(true);
        // Load-more happens only on a manual pull-up, and it is not offered while the list is too
        // short to fill the screen.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page is raised before the request; the failure paths in loadDataList lower it
                // again.
                page = page + 1;
                loadDataList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh resets paging and reloads both the header and the first page of the
                // list.
                page = 1;
                loadData();
                loadDataList();
            }
        });
    }
}
