/*
 * Runs the product search screen. Before a keyword is set, it shows search history, hot keywords
 * and seasonal keywords as tappable tags. Once a keyword is chosen, it switches to a paged product
 * list with sort, category, brand and price filters. Every way of choosing a keyword (launch
 * extra, keyboard search key, a tag) sets keyword, resets page to 1, calls switchLayout and then
 * loadDataList, which builds the request from the shared filter fields. Adding to the cart takes
 * two steps: the item's add-cart button fetches spec data and opens a spec dialog, whose
 * ProductSpecEvent posts fill purchaseNum, index and skuId before the final add-cart request.
 */
package com.talveno.mall.module.home.search;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.dialog.CartPickSpecDialogFragment;
import com.talveno.mall.common.enumerate.PickSpecType;
import com.talveno.mall.common.event.MessageEvent;
import com.talveno.mall.common.event.ProductSpecEvent;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.utils.SystemBarHelper;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.common.views.PopWindow;
import com.talveno.mall.module.category.bean.ProductSpecDataInfo;
import com.talveno.mall.module.home.search.adapter.SearchFilterBrandListAdapter;
import com.talveno.mall.module.home.search.adapter.SearchFilterCategoryListAdapter;
import com.talveno.mall.module.home.search.adapter.SearchFilterSortListAdapter;
import com.talveno.mall.module.home.search.adapter.SearchProductListAdapter;
import com.talveno.mall.module.home.search.bean.SearchCategoryBrandDataInfo;
import com.talveno.mall.module.home.search.bean.SearchEntryInfo;
import com.talveno.mall.module.home.search.bean.SearchFilterDataInfo;
import com.talveno.mall.module.home.search.bean.SearchHistoryListInfo;
import com.talveno.mall.module.home.search.bean.SearchProductListInfo;
import com.talveno.mall.module.universal.bean.AddCartDataInfo;
import com.talveno.mall.module.universal.bean.AddCartListDataInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseAppCompatActivity {

    @BindView(R.id.layout_title_bar)
    LinearLayout layoutTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.iv_edit_clear)
    ImageView ivEditClear;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.iv_cart)
    ImageView ivCart;
    /**
     * Holds the cart count text; its visibility follows whether that text is empty.
     */
    @BindView(R.id.tv_dot)
    TextView tvDot;
    /**
     * Hosts the filter drawer at the END edge, opened by tv_filter and closed by the reset and
     * complete buttons.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.layout_search_history)
    RelativeLayout layoutSearchHistory;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.layout_hot_search)
    RelativeLayout layoutHotSearch;
    @BindView(R.id.layout_season_keyword)
    RelativeLayout layoutSeasonKeyword;
    @BindView(R.id.search_history_tag_layout)
    TagFlowLayout searchHistoryTagLayout;
    @BindView(R.id.hot_search_tag_layout)
    TagFlowLayout hotSearchTagLayout;
    @BindView(R.id.season_keyword_tag_layout)
    TagFlowLayout seasonKeywordTagLayout;
    /**
     * Bar holding the sort and category labels; both popups drop down under it.
     */
    @BindView(R.id.layout_condition)
    RelativeLayout layoutCondition;
    @BindView(R.id.line_condition)
    View lineCondition;
    @BindView(R.id.product_recycler_view)
    RecyclerView productRecyclerView;
    /**
     * Its current RefreshState tells loadDataList whether a response replaces or appends the
     * product list.
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.brand_recycler_view)
    RecyclerView brandRecyclerView;
    /**
     * The price bounds are read as raw text only when tv_complete is pressed.
     */
    @BindView(R.id.edit_lowest_price)
    EditText editLowestPrice;
    @BindView(R.id.edit_highest_price)
    EditText editHighestPrice;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tv_category)
    TextView tvCategory;

    /**
     * 1-based page sent as p. Load-more raises it; a new keyword, filter change or pull-to-refresh
     * resets it to 1; a failed load-more steps it back by one.
     */
    private int page = 1;
    /**
     * Quantity for the final add-cart request; starts at 1 and is replaced by PURCHASE_NUM events
     * from the spec dialog.
     */
    private int purchaseNum = 1;
    /**
     * Current search text; null or empty at launch means the entry panels are shown instead of
     * results.
     */
    private String keyword;
    /**
     * Two-slot spec selection handed to the spec dialog. It is reset to {0, 0} before each dialog
     * and replaced by the index array carried in spec events.
     */
    private Integer[] index = {0, 0};
    /**
     * SKU for the final add-cart request. It is preset to the first SKU when the product has no
     * spec data; otherwise a spec event sets it.
     */
    private String skuId;
    /**
     * These filter values are sent with every product search; a filter with no choice is sent as
     * an empty string.
     */
    private String sortId = "";
    private String brandId = "";
    private String minPrice = "";
    private String maxPrice = "";
    private String categoryId = "";

    /**
     * Replaced by initHotSearchTagLayout each time the hot list is reloaded.
     */
    private TagAdapter<SearchEntryInfo.SearchKeywordsBean> hotSearchTagAdapter;
    /**
     * Wraps searchHistoryList itself, so clearing that list and notifying this adapter empties the
     * tags.
     */
    private TagAdapter<SearchHistoryListInfo> historyTagAdapter;
    private List<SearchEntryInfo.SearchKeywordsBean> hotSearchList;
    private List<SearchHistoryListInfo> searchHistoryList;
    private List<SearchEntryInfo.SearchKeywordsTimeBean> seasonKeywordList;
    /**
     * Both popups are built once in initPopWindow and reused for every opening.
     */
    private PopWindow sortPopupWindow;
    private PopWindow categoryPopupWindow;
    private SearchFilterSortListAdapter filterListAdapter;
    private SearchProductListAdapter productListAdapter;
    private SearchFilterBrandListAdapter searchFilterBrandListAdapter;
    private SearchFilterCategoryListAdapter categoryListAdapter;
    /**
     * Flat list of every sort option across all groups returned by the filter request. The sort
     * adapter shows this same list, so a click position indexes straight into it.
     */
    private List<SearchFilterDataInfo.InfoBean> filterList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded so the same subscriber is not registered twice; unregistered again in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The launch keyword must be read before initUI and loadData, since both branch on whether
        // it is empty.
        Intent intent = getIntent();
        if (intent != null) {
            keyword = intent.getStringExtra("keyword");
        }

        // initUI and loadData start network requests, while initPopWindow and initRecyclerView
        // create the adapters that those callbacks later fill.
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

        // Launched with a keyword: go straight to results with the default sort and category
        // labels.
        if (!TextUtils.isEmpty(keyword)) {
            sortId = "";
            categoryId = "";
            tvSort.setText("默认排序");
            tvCategory.setText("全部分类");
            editSearch.setText(keyword);
            switchLayout();
            loadDataList();
        }

        // The keyboard search key starts a fresh search. Page, sort, category and brand go back to
        // defaults while the price bounds are kept. Categories and brands are reloaded because
        // they depend on the keyword.
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(that);
                    keyword = v.getText().toString();
                    page = 1;
                    sortId = "";
                    categoryId = "";
                    brandId = "";
                    tvSort.setText("默认排序");
                    tvCategory.setText("全部分类");
                    switchLayout();
                    loadDataList();
                    loadCategoryBrandData();
                    // Returning true consumes the search action; any other editor action returns
                    // false and gets default handling.
                    return true;
                }
                return false;
            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the box has text.
                ivEditClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                drawerView.setClickable(true); //防止点击事件穿透到抽屉下方的布局
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * Starts the screen's first requests side by side: sort options, the entry panels (only
     * without a keyword), categories and brands for the current keyword, and the cart count.
     */
    private void loadData() {
        HttpApi.Instance().getApiService()
                .getSearchFilterData()
                .compose(RxSchedulers.transformer())
                .subscribe(new BaseSubscriber<BaseBean<List<SearchFilterDataInfo>>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<List<SearchFilterDataInfo>> result) {
                        // Status 1 is the success code every response here is checked against; any
                        // other status shows the server message.
                        if (result.getStatus() == 1) {
                            List<SearchFilterDataInfo> data = result.getData();
                            // Each group's info is flattened into filterList. For example, groups
                            // of 3 and 2 options give 5 rows, and row 4 is the second group's
                            // second option.
                            for (int i = 0; i < data.size(); i++) {
                                filterList.addAll(data.get(i).getInfo());
                            }
                            filterListAdapter.setNewData(filterList);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });

        // History and keyword panels are needed only while no keyword is set, because switchLayout
        // hides them once results show.
        if (TextUtils.isEmpty(keyword)) {
            HttpApi.Instance().getApiService()
                    .getSearchHistory(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                    .compose(RxSchedulers.transformer())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseSubscriber<BaseBean<List<SearchHistoryListInfo>>>() {
                        @Override
                        public void doOnNext(BaseBean<List<SearchHistoryListInfo>> result) {
                            if (result.getStatus() == 1) {
                                searchHistoryList = result.getData();
                                // A null or empty history hides the section instead of building an
                                // empty tag layout.
                                if (searchHistoryList != null && searchHistoryList.size() > 0) {
                                    initSearchHistoryTagLayout();
                                    layoutSearchHistory.setVisibility(View.VISIBLE);
                                } else {
                                    layoutSearchHistory.setVisibility(View.GONE);
                                }
                            } else {
                                ToastUtils.showShort(result.getMsg());
                            }
                        }
                    });
            HttpApi.Instance().getApiService()
                    .getSearchEntry(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                    .compose(RxSchedulers.transformer())
                    .subscribe(new BaseSubscriber<BaseBean<SearchEntryInfo>>() {
                        @Override
                        public void doOnNext(BaseBean<SearchEntryInfo> result) {
                            if (result.getStatus() == 1) {
                                // Hot and seasonal keywords come from one entry response; each
                                // section is shown only when its own list has items.
                                hotSearchList = result.getData().getSearch_keywords();
                                if (hotSearchList != null && hotSearchList.size() > 0) {
                                    initHotSearchTagLayout();
                                    layoutHotSearch.setVisibility(View.VISIBLE);
                                } else {
                                    layoutHotSearch.setVisibility(View.GONE);
                                }
                                seasonKeywordList = result.getData().getSearch_keywords_time();
                                if (seasonKeywordList != null && seasonKeywordList.size() > 0) {
                                    initSeasonKeywordTagLayout();
                                    layoutSeasonKeyword.setVisibility(View.VISIBLE);
                                } else {
                                    layoutSeasonKeyword.setVisibility(View.GONE);
                                }
                            } else {
                                ToastUtils.showShort(result.getMsg());
                            }
                        }
                    });
        }

        // Runs even when keyword is null, passing it through as given.
        loadCategoryBrandData();

        HttpApi.Instance().getApiService()
                .getCartNumber(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<String>>() {
                    @Override
                    public void doOnNext(BaseBean<String> result) {
                        if (result.getStatus() == 1) {
                            // The count text goes into the badge; switchLayout later shows the
                            // badge only if this text is not empty.
                            tvDot.setText(result.getData());
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Fetches categories and brands matching the current keyword and replaces both filter lists.
     * It runs at start and after each keyword change, not after sort, category or price changes.
     */
    private void loadCategoryBrandData() {
        HttpApi.Instance().getApiService()
                .getSearchCategoryBrandData(keyword)
                .compose(RxSchedulers.transformer())
                .subscribe(new BaseSubscriber<BaseBean<SearchCategoryBrandDataInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<SearchCategoryBrandDataInfo> result) {
                        if (result.getStatus() == 1) {
                            categoryListAdapter.setNewData(result.getData().getCategory());
                            searchFilterBrandListAdapter.setNewData(result.getData().getBrand());
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Requests one page of products built from keyword and every filter field, then uses
     * refreshLayout's state to choose how the result is applied.
     */
    public void loadDataList() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("product_keywords", keyword);
        hashMap.put("sort_id", sortId);
        hashMap.put("category_id", categoryId);
        hashMap.put("min_price", minPrice);
        hashMap.put("max_price", maxPrice);
        hashMap.put("brand_id", brandId);
        // p carries the page number; with page 3 this asks for the third page.
        hashMap.put("p", page);
        HttpApi.Instance().getApiService()
                .searchProductList(hashMap)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<SearchProductListInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<SearchProductListInfo>> result) {
                        if (result.getStatus() == 1) {
                            List<SearchProductListInfo> data = result.getData();
                            // Pull-to-refresh: replace the list and end the header animation.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                productListAdapter.setNewData(data);
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                if (page != 1) {
                                    productListAdapter.addData(data);
                                    refreshLayout.finishLoadMore();
                                }
                            } else if (refreshLayout.getState() == RefreshState.None) {
                                productListAdapter.setNewData(data);
                            }
                            // Attaches the empty-state view, so an empty result shows the tips
                            // image and text.
                            EmptyView.bindEmptyView(that, productListAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                            // Undoes the page bump from onLoadMore so a retry asks for the same
                            // page. A failed load of page 3 sets page back to 2, and the next pull
                            // asks for 3 again.
                            if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
                                page -= 1;
                            }
                            // Both finish calls end whichever gesture is in progress.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Same page rollback and gesture reset as for a non-success status, here
                        // for request errors.
                        if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
                            page -= 1;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Builds the history tags over searchHistoryList and makes each tag start a new search with
     * its keyword.
     */
    private void initSearchHistoryTagLayout() {
        historyTagAdapter = new TagAdapter<SearchHistoryListInfo>(searchHistoryList) {

            @Override
            public View getView(FlowLayout parent, int position, SearchHistoryListInfo info) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_search_tag,
                        searchHistoryTagLayout, false);
                tv.setText(info.getKeyword());
                return tv;
            }
        };
        searchHistoryTagLayout.setAdapter(historyTagAdapter);
        searchHistoryTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tag search keeps the current sort, category, brand and price filters and their
                // labels. The keyboard search, by contrast, resets sort, category and brand.
                keyword = searchHistoryList.get(position).getKeyword();
                page = 1;
                switchLayout();
                loadDataList();
                loadCategoryBrandData();
                return false;
            }
        });
    }

    /**
     * Rebuilt whenever hotSearchList is replaced, so the adapter and click listener always read
     * the current list.
     */
    private void initHotSearchTagLayout() {
        hotSearchTagAdapter = new TagAdapter<SearchEntryInfo.SearchKeywordsBean>(hotSearchList) {

            @Override
            public View getView(FlowLayout parent, int position, SearchEntryInfo.SearchKeywordsBean info) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_search_tag,
                        hotSearchTagLayout, false);
                tv.setText(info.getKeywords());
                return tv;
            }
        };
        hotSearchTagLayout.setAdapter(hotSearchTagAdapter);
        hotSearchTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                keyword = hotSearchList.get(position).getKeywords();
                page = 1;
                switchLayout();
                loadDataList();
                loadCategoryBrandData();
                return false;
            }
        });
    }

    /**
     * The seasonal adapter is kept only locally because nothing refreshes this section after it is
     * built.
     */
    private void initSeasonKeywordTagLayout() {
        TagAdapter<SearchEntryInfo.SearchKeywordsTimeBean> seasonKeywordTagAdapter = new TagAdapter<SearchEntryInfo.SearchKeywordsTimeBean>(seasonKeywordList) {

            @Override
            public View getView(FlowLayout parent, int position, SearchEntryInfo.SearchKeywordsTimeBean info) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_search_tag,
                        seasonKeywordTagLayout, false);
                tv.setText(info.getKeywords());
                return tv;
            }
        };
        seasonKeywordTagLayout.setAdapter(seasonKeywordTagAdapter);
        seasonKeywordTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                keyword = seasonKeywordList.get(position).getKeywords();
                page = 1;
                switchLayout();
                loadDataList();
                loadCategoryBrandData();
                return false;
            }
        });
    }

    /**
     * Builds the category and sort drop-downs once. Each is full width and wraps its content, and
     * closes on an outside touch or a tap on its bottom area. Picking an entry in either one sets
     * its filter, updates its label and reloads page 1.
     */
    private void initPopWindow() {
        View categoryPopView = getLayoutInflater().inflate(R.layout.layout_pop_search_category, null, false);
        categoryPopupWindow = new PopWindow(categoryPopView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        categoryPopupWindow.setAnimationStyle(R.style.popupWindow_anim_style);
        categoryPopupWindow.setBackgroundDrawable(new ColorDrawable());
        categoryPopupWindow.setOutsideTouchable(true);
        categoryPopupWindow.setFocusable(true);
        View categoryBottom = categoryPopView.findViewById(R.id.view_category_bottom);
        categoryBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryPopupWindow.dismiss();
            }
        });
        RecyclerView categoryRecyclerView = categoryPopView.findViewById(R.id.category_recycler_view);
        categoryRecyclerView.setHasFixedSize(true);
        categoryRecyclerView.setNestedScrollingEnabled(true);
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        categoryListAdapter = new SearchFilterCategoryListAdapter(R.layout.item_search_category_list);
        categoryRecyclerView.setAdapter(categoryListAdapter);
        categoryListAdapter.setOnItemClickListener((adapter, view, position) -> {
            categoryPopupWindow.dismiss();
            // A category pick keeps the sort, brand and price filters; requireNonNull throws at
            // once if the position has no item.
            categoryId = Objects.requireNonNull(categoryListAdapter.getItem(position)).getId();
            tvCategory.setText(Objects.requireNonNull(categoryListAdapter.getItem(position)).getTitle());
            page = 1;
            loadDataList();
        });

        View sortPopView = getLayoutInflater().inflate(R.layout.layout_pop_search_sort, null, false);
        sortPopupWindow = new PopWindow(sortPopView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopupWindow.setAnimationStyle(R.style.popupWindow_anim_style);
        sortPopupWindow.setBackgroundDrawable(new ColorDrawable());
        sortPopupWindow.setOutsideTouchable(true);
        sortPopupWindow.setFocusable(true);
        View sortBottom = sortPopView.findViewById(R.id.view_sort_bottom);
        sortBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        RecyclerView sortRecyclerView = sortPopView.findViewById(R.id.sort_recycler_view);
        sortRecyclerView.setHasFixedSize(true);
        sortRecyclerView.setNestedScrollingEnabled(true);
        sortRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        filterListAdapter = new SearchFilterSortListAdapter(R.layout.item_search_sort_list);
        sortRecyclerView.setAdapter(filterListAdapter);
        filterListAdapter.setOnItemClickListener((adapter, view, position) -> {
            sortPopupWindow.dismiss();
            // filterList backs the sort adapter, so the click position maps to the same entry.
            sortId = filterList.get(position).getId();
            tvSort.setText(filterList.get(position).getTitle());
            page = 1;
            loadDataList();
        });
    }

    /**
     * Sets up the drawer's brand grid and the product list with its tap and add-cart handlers.
     */
    private void initRecyclerView() {
        brandRecyclerView.setHasFixedSize(true);
        brandRecyclerView.setNestedScrollingEnabled(true);
        // Three brands per row.
        brandRecyclerView.setLayoutManager(new GridLayoutManager(that, 3));
        searchFilterBrandListAdapter = new SearchFilterBrandListAdapter(R.layout.item_filter_tag_list);
        brandRecyclerView.setAdapter(searchFilterBrandListAdapter);
        searchFilterBrandListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a brand only records brandId; products are reloaded with it when the
                // drawer's complete button calls loadDataList.
                searchFilterBrandListAdapter.setSelectPosition(position);
                brandId = searchFilterBrandListAdapter.getItem(searchFilterBrandListAdapter.getSelectPosition()).getId();
            }
        });

        productRecyclerView.setHasFixedSize(true);
        productRecyclerView.setNestedScrollingEnabled(true);
        productRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        productListAdapter = new SearchProductListAdapter(R.layout.item_search_product_list);
        productRecyclerView.setAdapter(productListAdapter);
        productListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens product details for the tapped item's id.
                StartIntentManager.startProductDetailsActivity(that,
                        Objects.requireNonNull(productListAdapter.getItem(position)).getId());
            }
        });
        productListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add-cart child view starts the cart flow.
                if (view.getId() == R.id.item_add_cart) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    // Sends the logged-in user's id and password with the product id; the response
                    // carries the product's specs, image, price and SKU list for the spec dialog.
                    hashMap.put("uid", AppConfig.getLoginInfo().getId());
                    hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                    hashMap.put("product_id", Objects.requireNonNull(productListAdapter.getItem(position)).getId());
                    HttpApi.Instance().getApiService()
                            .addCartList(hashMap)
                            .compose(RxSchedulers.transformer())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean<AddCartListDataInfo>>(that, true) {
                                @Override
                                public void doOnNext(BaseBean<AddCartListDataInfo> result) {
                                    if (result.getStatus() == 1) {
                                        // A fresh selection for each dialog, so one product's pick
                                        // is not carried into the next.
                                        index = new Integer[]{0, 0};
                                        // Without spec data there is nothing to pick, so the first
                                        // SKU is chosen up front; with specs, skuId waits for a
                                        // spec event.
                                        if (result.getData().getSpec_data_all().isEmpty()) {
                                            skuId = result.getData().getSku_list().get(0).getId();
                                        }
                                        // The dialog gets the first SKU's stock plus the current
                                        // purchaseNum and index. The ADD_CART type and search
                                        // source tag let its confirm event be matched back here.
                                        CartPickSpecDialogFragment
                                                .showDialog(getSupportFragmentManager())
                                                .notifyDataSet(result.getData().getSpec(),
                                                        result.getData().getSpec_data_all(),
                                                        result.getData().getImage(),
                                                        result.getData().getPrice(),
                                                        result.getData().getSku_list().get(0).getStorage(),
                                                        purchaseNum, index,
                                                        PickSpecType.ADD_CART,
                                                        ConstantManager.LIST_ADD_CART_TYPE_SEARCH);
                                    } else {
                                        ToastUtils.showShort(result.getMsg());
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Load-more happens only on a user pull: auto load-more is off, and so is loading when the
     * list does not fill the screen.
     */
    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Page is raised before the request; loadDataList lowers it again if that page
                // fails.
                page += 1;
                loadDataList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always starts again from page 1.
                page = 1;
                loadDataList();
            }
        });
    }

    /**
     * Switches from the entry panels to the results view; it is called before each new search, so
     * the panels stay hidden afterwards.
     */
    private void switchLayout() {
        ivBack.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.GONE);
        ivCart.setVisibility(View.VISIBLE);
        layoutSearchHistory.setVisibility(View.GONE);
        searchHistoryTagLayout.setVisibility(View.GONE);
        layoutHotSearch.setVisibility(View.GONE);
        hotSearchTagLayout.setVisibility(View.GONE);
        layoutSeasonKeyword.setVisibility(View.GONE);
        seasonKeywordTagLayout.setVisibility(View.GONE);
        layoutCondition.setVisibility(View.VISIBLE);
        lineCondition.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);
        // The badge shows only when the cart count text is not empty.
        tvDot.setVisibility(TextUtils.isEmpty(tvDot.getText().toString()) ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN) // 在UI线程中执行
    public void onEventMainThread(ProductSpecEvent productSpecEvent) {
        // Handles the spec dialog's events. ADD_CART from this screen sends the cart request,
        // PURCHASE_NUM updates the quantity, and any other type carries a new spec selection.
        switch (productSpecEvent.getType()) {
            case ADD_CART:
                // The fromType check skips ADD_CART events tagged with any source other than this
                // search list.
                if (productSpecEvent.getFromType().equals(ConstantManager.LIST_ADD_CART_TYPE_SEARCH)) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("uid", AppConfig.getLoginInfo().getId());
                    hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                    ArrayList<ProductSpecDataInfo> list = new ArrayList<>();
                    // The spec field is a JSON array with one entry holding purchaseNum and skuId.
                    list.add(new ProductSpecDataInfo(purchaseNum, skuId));
                    hashMap.put("spec", new Gson().toJson(list));
                    LogUtils.e("addCart: " + (new Gson().toJson(list)));
                    HttpApi.Instance().getApiService()
                            .addCart(hashMap)
                            .compose(RxSchedulers.transformer())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean<AddCartDataInfo>>(that, true) {
                                @Override
                                public void doOnNext(BaseBean<AddCartDataInfo> result) {
                                    if (result.getStatus() == 1) {
                                        ToastUtils.showShort(result.getMsg());
                                        // The badge takes the returned cart count and hides when
                                        // it is empty; CART_NUM_REFRESH is then posted to other
                                        // EventBus subscribers.
                                        tvDot.setText(result.getData().getCart_num());
                                        tvDot.setVisibility(TextUtils.isEmpty(result.getData().getCart_num())
                                                ? View.GONE : View.VISIBLE);
                                        EventBus.getDefault().post(new MessageEvent(ConstantManager.CART_NUM_REFRESH));
                                    } else {
                                        ToastUtils.showShort(result.getMsg());
                                    }
                                }
                            });
                }
                break;
            case PURCHASE_NUM:
                purchaseNum = productSpecEvent.getCount();
                break;
            default:
                // A selection without a SKU leaves index and skuId unchanged.
                if (productSpecEvent.getSkuId() == null) {
                    return;
                }
                index = productSpecEvent.getSpecIndex();
                skuId = productSpecEvent.getSkuId();
                break;
        }
    }

    @OnClick({R.id.iv_cart, R.id.iv_clear, R.id.tv_cancel, R.id.iv_edit_clear, R.id.iv_refresh, R.id.tv_category,
            R.id.tv_sort, R.id.iv_back, R.id.tv_filter, R.id.tv_reset, R.id.tv_complete, R.id.iv_filter})
    public void onViewClicked(View view) {
        // One handler for the title bar, entry panels, condition bar and filter drawer buttons,
        // dispatched by view id.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_refresh:
                // Reloads only the hot keywords; history and seasonal tags are left as they are.
                HttpApi.Instance().getApiService()
                        .getHotSearchList()
                        .compose(RxSchedulers.transformer())
                        .subscribe(new BaseSubscriber<BaseBean<List<SearchEntryInfo.SearchKeywordsBean>>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<List<SearchEntryInfo.SearchKeywordsBean>> result) {
                                if (result.getStatus() == 1) {
                                    hotSearchList = result.getData();
                                    // A new adapter is built over the new list rather than
                                    // notifying the old one.
                                    initHotSearchTagLayout();
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
            case R.id.iv_cart:
                StartIntentManager.switchCartFragment(that);
                break;
            case R.id.tv_sort:
                // Shown under the condition bar unless it is already showing.
                if (sortPopupWindow != null) {
                    sortPopupWindow.setFocusable(true);
                    if (!sortPopupWindow.isShowing()) {
                        sortPopupWindow.showAsDropDown(layoutCondition);
                    }
                }
                break;
            case R.id.tv_category:
                if (categoryPopupWindow != null) {
                    categoryPopupWindow.setFocusable(true);
                    if (!categoryPopupWindow.isShowing()) {
                        categoryPopupWindow.showAsDropDown(layoutCondition);
                    }
                }
                break;
            case R.id.tv_filter:
                drawerLayout.openDrawer(GravityCompat.END);
                break;
            case R.id.iv_edit_clear:
                // Clearing the box hides the clear icon through the text watcher but leaves
                // keyword and the shown results unchanged.
                editSearch.setText("");
                break;
            case R.id.iv_clear:
                // On success the shared history list is emptied in place and the tag adapter is
                // told to redraw.
                HttpApi.Instance().getApiService()
                        .clearSearchHistory(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                        .compose(RxSchedulers.transformer())
                        .subscribe(new BaseSubscriber<BaseBean<String>>() {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    if (searchHistoryList != null) {
                                        searchHistoryList.clear();
                                    }
                                    historyTagAdapter.notifyDataChanged();
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
            case R.id.tv_reset:
                // Reset clears the price and brand filters but keeps keyword, sort and category,
                // then reloads page 1 and closes the drawer.
                minPrice = "";
                maxPrice = "";
                brandId = "";
                page = 1;
                loadDataList();
                drawerLayout.closeDrawer(GravityCompat.END);
                break;
            case R.id.tv_complete:
                // The price bounds are sent as typed text, empty when left blank, together with
                // any brand picked in the grid.
                minPrice = editLowestPrice.getText().toString();
                maxPrice = editHighestPrice.getText().toString();
                page = 1;
                loadDataList();
                drawerLayout.closeDrawer(GravityCompat.END);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
