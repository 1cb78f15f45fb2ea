/*
 * Runs a room search screen that starts from a keyword and a stay date range passed in the intent.
 * It loads the room-type filter tags once and pages through results. Every query goes through
 * loadDataList, which reads the shared fields keyword, price bounds, dates, typeId, sortType and
 * page. The keyword search, the sort popup and the filter drawer each reset page to 1 before
 * reloading. The load-more footer increments page instead, and the refresh layout's state decides
 * whether results replace or extend the list.
 */
package com.talveno.mall.module.home.features.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.utils.DateUtils;
import com.talveno.mall.common.utils.SystemBarHelper;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.common.views.PopWindow;
import com.talveno.mall.module.home.features.adapter.RoomTypeFilterTagListAdapter;
import com.talveno.mall.module.home.features.adapter.SearchAccommodationRoomListAdapter;
import com.talveno.mall.module.home.features.adapter.SearchAccommodationRoomSortListAdapter;
import com.talveno.mall.module.home.features.bean.SearchAccommodationRoomListInfo;
import com.talveno.mall.module.home.features.bean.SearchRoomFilterDataInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class SearchAccommodationRoomActivity extends BaseAppCompatActivity {
    @BindView(R.id.layout_title_bar)
    LinearLayout layoutTitleBar;
    @BindView(R.id.tv_check_in_date)
    TextView tvCheckInDate;
    @BindView(R.id.tv_check_out_date)
    TextView tvCheckOutDate;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.layout_condition)
    RelativeLayout layoutCondition;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.room_type_filter_recycler_view)
    RecyclerView roomTypeFilterRecyclerView;
    @BindView(R.id.edit_lowest_price)
    EditText editLowestPrice;
    @BindView(R.id.edit_highest_price)
    EditText editHighestPrice;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private String startDate,endDate,keyword;
    /**
     * Defaults to 1 when the extra is missing; it is only forwarded to the details screen.
     */
    private int offsetDay;
    /**
     * page is 1-based. sortType runs from 1 to 3 and follows the order of sortList, so the first
     * entry gives 1.
     */
    private int page = 1, sortType = 1;
    /**
     * An empty string means the filter is unset; the values are sent to the server as they are.
     */
    private String typeId = "", endPrice = "", startPrice = "";

    private PopWindow sortPopupWindow;

    private SearchAccommodationRoomListAdapter searchAccommodationRoomListAdapter;
    private RoomTypeFilterTagListAdapter roomTypeFilterTagListAdapter;
    /**
     * The index of each entry plus one is the sortType sent to the server, for example "低价优先" at
     * index 1 gives sortType 2.
     */
    private List<String> sortList = Arrays.asList("推荐排序", "低价优先", "高价优先");

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_accommodation_room;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if(intent != null){
            keyword = intent.getStringExtra("keyword");
            startDate = intent.getStringExtra("startDate");
            endDate = intent.getStringExtra("endDate");
            offsetDay = intent.getIntExtra("offsetDay",1);
        }

        initUI();
        loadData();
        initPopWindow();
        initRecyclerView();
        initRefreshLayout();
    }

    private void initUI() {
        SystemBarHelper.setStatusBarDarkMode(this);
        SystemBarHelper.immersiveStatusBar(this, 0f);
        SystemBarHelper.setHeightAndPadding(this, layoutTitleBar);

        // Both dates are shown as MM-dd after a short label.
        tvCheckInDate.setText("入 " + DateUtils.getStringByFormat(startDate, "MM-dd"));
        tvCheckOutDate.setText("离 " + DateUtils.getStringByFormat(endDate, "MM-dd"));

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(that);
                    // The new keyword replaces the old one, while the sort, room type and price
                    // filters stay as they were.
                    keyword = v.getText().toString();
                    page = 1;
                    loadDataList();
                    return true;
                }
                return false;
            }
        });
    }

    private void loadData() {
        HttpApi.Instance().getApiService().getSearchRoomFilterData()
                .compose(RxSchedulers.transformer())
                .subscribe(new BaseSubscriber<BaseBean<SearchRoomFilterDataInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<SearchRoomFilterDataInfo> result) {
                        if(result.getStatus() == 1){
                            SearchRoomFilterDataInfo data = result.getData();
                            // The returned room types replace the filter tags shown in the drawer.
                            List<SearchRoomFilterDataInfo.TypeBean> type = data.getType();
                            roomTypeFilterTagListAdapter.setNewData(type);
                        }else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
        // The first result page is requested right after the filter request, without waiting for
        // its response.
        loadDataList();
    }

    private void loadDataList() {
        // The arguments are, in order: keyword, lowest price, highest price, check-in, check-out,
        // room type, sortType, page.
        HttpApi.Instance().getApiService().searchAccommodationRoom(this.keyword,startPrice,endPrice,
                this.startDate,this.endDate,typeId,this.sortType,this.page)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<SearchAccommodationRoomListInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<SearchAccommodationRoomListInfo>> result) {
                        if(result.getStatus() == 1){
                            List<SearchAccommodationRoomListInfo> data = result.getData();
                            // A Loading state means the footer triggered this call, so rows are
                            // appended when page is above 1. A None state means a new search, sort
                            // or filter, so rows replace the list; for example, after a sort
                            // change page is 1, the state is None and the list is replaced. In any
                            // other state the data is not applied.
                            if (refreshLayout.getState() == RefreshState.Loading) {
                                if (page != 1) {
                                    searchAccommodationRoomListAdapter.addData(data);
                                    refreshLayout.finishLoadMore();
                                }
                            } else if (refreshLayout.getState() == RefreshState.None) {
                                searchAccommodationRoomListAdapter.setNewData(data);
                            }
                            // Rebinds the empty placeholder after each successful load so an empty
                            // result shows the tip image and text.
                            EmptyView.bindEmptyView(that, searchAccommodationRoomListAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        }else {
                            ToastUtils.showShort(result.getMsg());
                            // Undoes the footer's increment so the next load-more asks for the
                            // same page again; for example, page 3 fails, page goes back to 2, and
                            // the next swipe requests 3 again.
                            if (refreshLayout.getState() == RefreshState.Loading) {
                                page--;
                            }
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (refreshLayout.getState() == RefreshState.Loading) {
                            page--;
                        }
                        // Stops whichever indicator is running so the footer can be used again
                        // after a network error.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    private void initPopWindow() {
        View sortPopView = getLayoutInflater().inflate(R.layout.layout_pop_search_sort, null, false);
        // Spans the full width below the anchor and wraps its height. The empty background,
        // outside-touchable and focusable settings are the usual PopupWindow setup for closing on
        // a tap outside.
        sortPopupWindow = new PopWindow(sortPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopupWindow.setBackgroundDrawable(new ColorDrawable());
        sortPopupWindow.setOutsideTouchable(true);
        sortPopupWindow.setFocusable(true);
        sortPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        RecyclerView sortRecyclerView = sortPopView.findViewById(R.id.sort_recycler_view);
        sortRecyclerView.setHasFixedSize(true);
        sortRecyclerView.setNestedScrollingEnabled(true);
        sortRecyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false));
        SearchAccommodationRoomSortListAdapter sortListAdapter = new SearchAccommodationRoomSortListAdapter(R.layout.item_search_sort_list);
        sortRecyclerView.setAdapter(sortListAdapter);

        sortListAdapter.setNewData(sortList);
        sortListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Maps the tapped row to sortType, for example position 0 to 1, then restarts from
                // page 1 with the new order.
                sortType = position + 1;
                page = 1;
                sortPopupWindow.dismiss();
                loadDataList();
            }
        });
    }

    private void initRecyclerView() {
        roomTypeFilterRecyclerView.setHasFixedSize(true);
        roomTypeFilterRecyclerView.setNestedScrollingEnabled(true);
        // Room-type tags are laid out three per row.
        roomTypeFilterRecyclerView.setLayoutManager(new GridLayoutManager(that, 3));
        roomTypeFilterTagListAdapter = new RoomTypeFilterTagListAdapter(R.layout.item_filter_tag_list);
        roomTypeFilterRecyclerView.setAdapter(roomTypeFilterTagListAdapter);
        roomTypeFilterTagListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only records the choice; results reload when tv_view_room is tapped.
                roomTypeFilterTagListAdapter.setSelectPosition(position);
                // The tag's id becomes the typeId used by the next loadDataList.
                typeId = Objects.requireNonNull(roomTypeFilterTagListAdapter.getItem(position)).getId();
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false));
        searchAccommodationRoomListAdapter = new SearchAccommodationRoomListAdapter(R.layout.item_search_accommodation_room_list);
        recyclerView.setAdapter(searchAccommodationRoomListAdapter);
        searchAccommodationRoomListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the searched dates and offsetDay on to the details screen together with
                // the room id.
                StartIntentManager.startAccommodationDetailsActivity(that, Objects.requireNonNull(searchAccommodationRoomListAdapter.getItem(position)).getId(), startDate,endDate,offsetDay);
            }
        });
    }

    private void initRefreshLayout() {
        // Pull-to-refresh is off; the footer loads more only on an explicit pull, and not while
        // the list is shorter than the screen.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; the failure paths in loadDataList decrement it
                // again.
                page++;
                loadDataList();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_sort, R.id.tv_filter, R.id.tv_reset, R.id.tv_view_room})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sort: //排序
                if (sortPopupWindow != null) {
                    // Focus is set again before showing, and the popup is not shown a second time
                    // if it is already open.
                    sortPopupWindow.setFocusable(true);
                    if (!sortPopupWindow.isShowing()) {
                        sortPopupWindow.showAsDropDown(layoutCondition);
                    }
                }
                break;
            case R.id.tv_filter: //筛选
                drawerLayout.openDrawer(GravityCompat.END);
                break;
            case R.id.tv_reset:
                // Clears the drawer inputs and typeId and selects the first tag, but it does not
                // reload. startPrice and endPrice keep their old values until tv_view_room reads
                // the inputs.
                editLowestPrice.setText("");
                editHighestPrice.setText("");
                typeId = "";
                roomTypeFilterTagListAdapter.setSelectPosition(0);
                break;
            case R.id.tv_view_room:
                page = 1;
                // The price bounds are taken as raw text with no numeric check here; an empty
                // field sends an empty bound.
                startPrice = editLowestPrice.getText().toString();
                endPrice = editHighestPrice.getText().toString();
                // Closes the drawer and reloads page 1 with the new prices and the selected room
                // type.
                drawerLayout.closeDrawer(GravityCompat.END);
                loadDataList();
                break;
        }
    }
}
