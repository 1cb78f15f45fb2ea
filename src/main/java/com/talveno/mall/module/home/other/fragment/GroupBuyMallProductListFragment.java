/*
 * Shows the group-buy products of one category as a paged list with pull-down refresh and pull-up
 * load-more. newInstance stores the category id in the arguments, and finishCreateView reads it
 * back before the first request; every request then sends that id with the shared page counter. On
 * reply, the refresh layout's state decides whether the list is replaced, appended to or left
 * alone, and failures roll a load-more page back. A tap opens the product's group-buy details with
 * both its product id and its group-buy id.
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
import com.talveno.mall.module.home.other.adapter.GroupBuyMallProductListAdapter;
import com.talveno.mall.module.home.other.bean.GroupBuyProductListInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;
import java.util.Objects;

/**
 * 拼团商城商品列表 Fragment
 */
public class GroupBuyMallProductListFragment extends BaseLazyFragment {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Page sent with the next request: 1 at start and after pull-down, raised by pull-up, and
     * lowered when that load-more fails.
     */
    private int page = 1;
    private String categoryId;
    private GroupBuyMallProductListAdapter listAdapter;

    /**
     * Keeping the id in the arguments bundle, not only in a field, lets it survive the fragment
     * being recreated by the system.
     */
    public static GroupBuyMallProductListFragment newInstance(String categoryId) {
        GroupBuyMallProductListFragment fragment = new GroupBuyMallProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_group_buy_mall_product_list;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Without arguments, categoryId stays null and is sent that way.
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getString("categoryId");
        }

        // Must follow the argument read, since loadData sends categoryId. The handler also relies
        // on the adapter from initRecyclerView being ready when the reply comes.
        loadData();
        initRecyclerView();
        initRefreshLayout();
    }

    private void loadData() {
        HttpApi.Instance().getApiService().getGroupBuyProductList(categoryId, page)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<GroupBuyProductListInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<GroupBuyProductListInfo> result) {
                        // Only status 1 counts as success. Any other status shows the server
                        // message, leaves the list as it is and stops the refresh indicators.
                        if (result.getStatus() == 1) {
                            GroupBuyProductListInfo data = result.getData();
                            List<GroupBuyProductListInfo.ListBean> list = data.getList();
                            // Refreshing replaces the list and ends the header, Loading appends
                            // only pages after the first and ends the footer, and None is the
                            // first load with no gesture and just fills the list. E.g. after two
                            // pull-ups page is 3, and its products go below those of pages 1 and
                            // 2.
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
                            // 绑定空视图
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                            // A failed load-more takes back the increment made in onLoadMore, so a
                            // failed page 4 leaves page at 3 and the next pull-up asks for 4
                            // again.
                            if (refreshLayout.getState() == RefreshState.Loading) {
                                page--;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // After the base error handling, this applies the same rollback and stops
                        // both indicators.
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
        // 实例化适配器
        listAdapter = new GroupBuyMallProductListAdapter(R.layout.item_group_buy_mall_product_list);
        recyclerView.setAdapter(listAdapter);
        // 设置列表项点击监听
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Both ids come from the same row, and requireNonNull throws NullPointerException if
            // getItem finds nothing at that position.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 拼团商品详情
                StartIntentManager.startGroupBuyProductDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId(),
                        Objects.requireNonNull(listAdapter.getItem(position)).getProduct_groupon_id());
            }
        });
    }

    private void initRefreshLayout() {
        // 设置下拉刷新的样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        // 设置上拉加载的样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        refreshLayout.setEnableLoadMore(true);
        // Load-more runs only on an explicit pull-up, and never while the products do not fill the
        // screen.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page moves before loadData, which reads it when building the request.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down always restarts from page 1; the Refreshing branch then replaces
                // whatever pages were loaded.
                page = 1;
                loadData();
            }
        });
    }
    
}
