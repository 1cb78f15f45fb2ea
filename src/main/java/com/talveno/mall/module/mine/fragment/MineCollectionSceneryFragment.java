/*
 * Shows the logged-in user's collected scenery entries in a swipe-menu list with pull-to-refresh
 * and manual load-more paging, and lets the user remove an entry or open its detail page.
 * finishCreateView starts the first request, then builds the list and the refresh layout. Refresh,
 * load-more and a successful removal each set the shared page counter and then call loadData. When
 * the response arrives, loadData checks the refresh layout's current state to decide whether to
 * replace or append rows. Every request is bound to the fragment's DESTROY event.
 */
package com.talveno.mall.module.mine.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.module.mine.adapter.MineCollectionSceneryListAdapter;
import com.talveno.mall.module.mine.bean.CollectionSceneryListInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;
import java.util.Objects;

public class MineCollectionSceneryFragment extends BaseLazyFragment {

    @BindView(R.id.swipe_menu_recycler_view)
    SwipeMenuRecyclerView swipeMenuRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;

    private MineCollectionSceneryListAdapter listAdapter;

    /**
     * One-based page number sent with each request. Refresh and removal reset it to 1, load-more
     * increments it, and a failed load-more rolls it back by one.
     */
    private int page = 1;

    public static MineCollectionSceneryFragment newInstance() {
        return new MineCollectionSceneryFragment();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_mine_collection_scenery;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        // The request starts before initRecyclerView creates listAdapter, so the response callback
        // relies on the adapter existing by the time it runs.
        loadData();
        initRecyclerView();
        initRefreshLayout();
    }

    private void loadData() {
        // Fetches one page for the logged-in account. The callback uses the refresh layout's state
        // at response time to tell which action triggered the request.
        HttpApi.Instance().getApiService().
                getCollectionSceneryList(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword(), page)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<CollectionSceneryListInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<CollectionSceneryListInfo>> result) {
                        // Status 1 counts as success; any other status shows the server message
                        // and stops both refresh animations.
                        if (result.getStatus() == 1) {
                            List<CollectionSceneryListInfo> data = result.getData();
                            // A pull-to-refresh result replaces the whole list. An empty or null
                            // result hides the list and shows the empty layout.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                listAdapter.setNewData(data);
                                boolean hasData = data != null && data.size() > 0;
                                swipeMenuRecyclerView.setVisibility(hasData ? View.VISIBLE : View.GONE);
                                layoutEmpty.setVisibility(hasData ? View.GONE : View.VISIBLE);
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                // A load-more result normally has page 2 or higher and is
                                // appended. If page was reset to 1 in the meantime, the rows
                                // replace the list instead.
                                if (page != 1) {
                                    listAdapter.addData(data);
                                } else {
                                    listAdapter.setNewData(data);
                                }
                                refreshLayout.finishLoadMore();
                            } else if (refreshLayout.getState() == RefreshState.None) {
                                listAdapter.setNewData(data);
                                if (data != null && data.size() > 0) {
                                    swipeMenuRecyclerView.setVisibility(View.VISIBLE);
                                    layoutEmpty.setVisibility(View.GONE);
                                } else {
                                    swipeMenuRecyclerView.setVisibility(View.GONE);
                                    layoutEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            ToastUtils.showShort(result.getMsg());
                            // Only a failed load-more rolls the page back. For example, if page 3
                            // fails, page returns to 2, so the next pull-up asks for page 3 again.
                            // A failed refresh keeps page at 1.
                            if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
                                page--;
                            }
                            // Both animations are finished because either gesture may have started
                            // this request.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Runs the base error handling first, then applies the same page rollback
                        // and animation stop as a failed status.
                        super.onError(t);
                        if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
                            page--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    private void initRecyclerView() {
        swipeMenuRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the list does not pass its scroll gestures to a
        // scrolling parent.
        swipeMenuRecyclerView.setNestedScrollingEnabled(false);
        swipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false));
        swipeMenuRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Each row gets a single right-side menu item. It has a red background, width 225,
                // full row height and white text whose label breaks onto two lines at the newline.
                SwipeMenuItem deleteItem = new SwipeMenuItem(that);
                deleteItem.setText("移除\n收藏夹");
                deleteItem.setBackground(R.color.red);
                deleteItem.setWidth(225);
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setTextColor(Color.parseColor("#ffffff"));
                rightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
            }
        });
        swipeMenuRecyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu closes first. The adapter position then picks the row whose id is sent
                // to the removal request together with the login id and password.
                menuBridge.closeMenu();
                int adapterPosition = menuBridge.getAdapterPosition();
                HttpApi.Instance().getApiService().
                        removeCollectionScenery(
                                listAdapter.getItem(adapterPosition).getId(),
                                AppConfig.getLoginInfo().getId(),
                                AppConfig.getLoginInfo().getPassword()
                        )
                        .compose(RxSchedulers.<BaseBean<String>>transformer())
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>() {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort("取消收藏成功");
                                    // After a successful removal the list is rebuilt from page 1.
                                    // The layout is then usually idle, so the None branch replaces
                                    // the rows and updates the empty view.
                                    page = 1;
                                    loadData();
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
            }
        });

        listAdapter = new MineCollectionSceneryListAdapter(R.layout.item_mine_collection_scenery_list);
        swipeMenuRecyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the article detail screen for the tapped item's id. requireNonNull throws
                // if the adapter has no item at that position.
                StartIntentManager.startArticleDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId());
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        // Load-more runs only on a manual pull-up. It does not start automatically at the bottom
        // or when the rows do not fill the screen.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is incremented before the request so loadData asks for the next
                // page.
                page++;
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
