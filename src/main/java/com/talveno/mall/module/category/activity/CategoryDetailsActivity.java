/*
 * Shows a category browsing screen with three parts: a horizontal row of top-level categories, a
 * vertical list of second-level categories on the left, and a paged product list. The product
 * list's header holds a banner, a row of tags and an empty-state view. loadData fetches the
 * category tree for the top-level id and the cart count. It then picks the leaf category to show
 * and calls loadDataList, which fills the product list. Clicks, pull-to-refresh and load-more all
 * change page and the selected ids before reloading, and loadDataList reads the refresh layout's
 * state to choose between replacing and appending. Adding to cart fetches spec data and opens a
 * spec dialog. That dialog reports quantity and sku back through ProductSpecEvent posts, and the
 * last of these sends the add-cart request.
 */
package com.talveno.mall.module.category.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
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
import com.talveno.mall.common.utils.ACache;
import com.talveno.mall.common.utils.BannerJumpHelper;
import com.talveno.mall.module.category.adapter.CategoryProductListAdapter;
import com.talveno.mall.module.category.adapter.CategoryTagListAdapter;
import com.talveno.mall.module.category.adapter.LeftCategoryListAdapter;
import com.talveno.mall.module.category.adapter.TopCategoryListAdapter;
import com.talveno.mall.module.category.bean.CategoryProductListInfo;
import com.talveno.mall.module.category.bean.ProductDetailsInfo;
import com.talveno.mall.module.category.bean.ProductSpecDataInfo;
import com.talveno.mall.module.category.bean.SecondCategoryDataInfo;
import com.talveno.mall.module.universal.bean.AddCartDataInfo;
import com.talveno.mall.module.universal.bean.AddCartListDataInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Stays registered with EventBus from onCreate to onDestroy so the spec dialog's events reach it.
 * The fields below hold the selection state that network callbacks and click listeners share.
 */
public class CategoryDetailsActivity extends BaseAppCompatActivity {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.top_category_recycler_view)
    RecyclerView topCategoryRecyclerView;
    @BindView(R.id.left_category_recycler_view)
    RecyclerView leftCategoryRecyclerView;
    @BindView(R.id.product_recycler_view)
    RecyclerView productRecyclerView;
    @BindView(R.id.iv_cart)
    ImageView ivCart;
    /**
     * Cart count badge, hidden whenever the count text is empty.
     */
    @BindView(R.id.tv_dot)
    TextView tvDot;
    /**
     * 顶部分类 分类列表适配器
     */
    private TopCategoryListAdapter topCategoryAdapter;
    /**
     * 左侧二级分类 分类列表适配器
     */
    private LeftCategoryListAdapter leftCategoryAdapter;
    /**
     * 二级分类下面的商品列表适配器
     */
    private CategoryProductListAdapter categoryProductListAdapter;
    /**
     * 当前选中的一级分类下的二级分类标签列表 适配器
     */
    private CategoryTagListAdapter categoryTagListAdapter;
    //头部view相关
    private RoundedImageView ivAdsPicture;
    /**
     * This view and ivAdsPicture live in the product list header, not the activity layout, so
     * initRecyclerView looks them up and they are null until it runs.
     */
    private RecyclerView tagRecyclerView;
    /**
     * Sits in the header so the banner and tag row stay visible above it; it is shown when the
     * product adapter holds no items.
     */
    private LinearLayout layoutEmpty;
    /**
     * One-based page number for getCategoryProductList. Every category change or refresh resets it
     * to 1, load-more increments it, and a failed load-more decrements it again.
     */
    private int page = 1;
    /**
     * Top-level category id, read from the intent extra "id" and replaced when a top category is
     * clicked; loadData sends it and matches it against the returned list to choose the
     * highlighted item.
     */
    private String id;
    /**
     * Id of the category whose products are listed: the selected tag's id when the second-level
     * entry has tags, otherwise the entry's own id.
     */
    private String categoryId;
    /**
     * 初始化选中的一级分类下标
     */
    private int selectedCategoryIndex;
    /**
     * 当前规格所选数量
     */
    private int purchaseNum = 1;
    /**
     * 当前规格选择下标
     */
    private Integer[] index = {0, 0};
    /**
     * 当前规格所选sku id
     */
    private String skuId;


    @Override
    public int getLayoutId() {
        // Content layout that BaseAppCompatActivity inflates for this screen.
        return R.layout.activity_category_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without an intent, id stays null and is sent as is to getSecondCategoryData.
        if (intent != null) {
            id = intent.getStringExtra("id");
        }
        // Tints the status bar to the title bar colour with dark icons so they stay readable on
        // the light bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.gray_title_bar_color)
                .statusBarDarkFont(true)
                .init();
        // loadData's callbacks use the adapters and header views that initRecyclerView creates a
        // line later in this same call, so they depend on responses arriving after initViews
        // returns.
        loadData();
        initRecyclerView();
        initRefreshLayout();
    }

    /**
     * Starts two independent requests: the category tree for id, which in turn triggers the
     * product load, and the cart count for the badge.
     */
    private void loadData() {
        HttpApi.Instance().getApiService()
                .getSecondCategoryData(id)
                .compose(RxSchedulers.transformer())
                .subscribe(new BaseSubscriber<BaseBean<SecondCategoryDataInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<SecondCategoryDataInfo> result) {
                        // Status 1 marks success; any other status only shows the server's message
                        // and leaves the lists unchanged.
                        if (result.getStatus() == 1) {
                            SecondCategoryDataInfo data = result.getData();
                            topCategoryAdapter.setNewData(data.getCategory());
                            // The loop scans the whole list, so the last matching entry wins; if
                            // none matches, the previous index is kept (0 at first). Example:
                            // categories [A, B, C] with id equal to B's id gives index 1, and the
                            // row highlights and scrolls to the second item.
                            for (int i = 0; i < data.getCategory().size(); i++) {
                                if (data.getCategory().get(i).getId().equals(CategoryDetailsActivity.this.id)) {
                                    selectedCategoryIndex = i;
                                }
                            }
                            topCategoryAdapter.setSelectPosition(selectedCategoryIndex);
                            topCategoryRecyclerView.scrollToPosition(selectedCategoryIndex);
                            // The left list is always replaced and its first entry selected,
                            // whatever was selected before.
                            leftCategoryAdapter.setNewData(data.getTwo_category());
                            leftCategoryAdapter.setSelectPosition(0);
                            // With no second-level entries, the banner, tag row and categoryId
                            // keep their earlier state, and loadDataList below still runs with the
                            // current categoryId.
                            if (data.getTwo_category() != null && data.getTwo_category().size() > 0) {
                                // The banner shows only when the first entry has an image path.
                                // Glide caches both source and resized images and falls back to
                                // the default banner drawable when loading fails.
                                if (!TextUtils.isEmpty(data.getTwo_category().get(0).getBanner().getSave_path())) {
                                    ivAdsPicture.setVisibility(View.VISIBLE);
                                    Glide.with(that)
                                            .load(data.getTwo_category().get(0).getBanner().getSave_path())
                                            .centerCrop()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .error(R.drawable.ic_default_category_details_banner)
                                            .into(ivAdsPicture);
                                    // Tapping the banner routes through BannerJumpHelper using the
                                    // banner's module and url ids plus the string cached under
                                    // BUSINESS_USER_TIPS.
                                    ivAdsPicture.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            BannerJumpHelper.internalJump(that,
                                                    data.getTwo_category().get(0).getBanner().getModule_id(),
                                                    data.getTwo_category().get(0).getBanner().getUrl_id(),
                                                    ACache.get(that).getAsString(ConstantManager.BUSINESS_USER_TIPS));
                                        }
                                    });
                                } else {
                                    ivAdsPicture.setVisibility(View.GONE);
                                }
                                // The tag row always receives the first entry's children; its
                                // visibility depends on whether any exist.
                                categoryTagListAdapter.setNewData(data.getTwo_category().get(0).getChild());
                                categoryTagListAdapter.setSelectPosition(0);
                                // Picks the leaf to list. If the first entry has tags [t1, t2],
                                // categoryId becomes t1's id and the row is shown. If it has no
                                // tags, the row is hidden and the entry's own id is used.
                                if (data.getTwo_category().get(0).getChild() != null && data.getTwo_category().get(0).getChild().size() > 0) {
                                    tagRecyclerView.setVisibility(View.VISIBLE);
                                    categoryId = data.getTwo_category().get(0).getChild().get(0).getId();
                                } else {
                                    tagRecyclerView.setVisibility(View.GONE);
                                    categoryId = data.getTwo_category().get(0).getId();
                                }
                            }
                            // Products load only after the tree arrives, because categoryId comes
                            // from it; page is whatever the caller set, which is 1 after a
                            // top-category click.
                            loadDataList();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });

        // Runs in parallel with the tree request and only updates the badge.
        HttpApi.Instance().getApiService()
                .getCartNumber(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<String>>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void doOnNext(BaseBean<String> result) {
                        if (result.getStatus() == 1) {
                            tvDot.setText(result.getData());
                            // An empty or null count hides the badge rather than showing a blank
                            // dot.
                            tvDot.setVisibility(TextUtils.isEmpty(result.getData()) ? View.GONE : View.VISIBLE);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Fetches page `page` of products for categoryId. The refresh layout's state at response time
     * decides whether the list is replaced or appended and which indicator is closed.
     */
    private void loadDataList() {
        HttpApi.Instance().getApiService()
                .getCategoryProductList(categoryId, page)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<CategoryProductListInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<CategoryProductListInfo>> result) {
                        if (result.getStatus() == 1) {
                            List<CategoryProductListInfo> data = result.getData();
                            // A pull-to-refresh response replaces the list and closes the header.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                categoryProductListAdapter.setNewData(data);
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                // A load-more response appends the page and closes the footer.
                                if (page != 1) {
                                    categoryProductListAdapter.addData(data);
                                    refreshLayout.finishLoadMore();
                                }
                            } else if (refreshLayout.getState() == RefreshState.None) {
                                categoryProductListAdapter.setNewData(data);
                            }
                            // getData counts product items only, not the header, so the empty view
                            // appears exactly when no products are listed.
                            if (categoryProductListAdapter.getData().size() > 0) {
                                layoutEmpty.setVisibility(View.GONE);
                            } else {
                                layoutEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Rolls back a failed load-more so the next pull asks for the same
                            // page again. Example: onLoadMore moved page from 2 to 3; the failure
                            // sets it back to 2.
                            if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
                                page -= 1;
                            }
                            // Both indicators are closed because either gesture may be the one in
                            // progress.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            ToastUtils.showShort(result.getMsg());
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

    /**
     * Builds all four lists and the product header, and wires their clicks; it must run before any
     * response touches the adapters.
     */
    private void initRecyclerView() {
        topCategoryRecyclerView.setHasFixedSize(true);
        topCategoryRecyclerView.setNestedScrollingEnabled(true);
        topCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.HORIZONTAL, false));
        topCategoryAdapter = new TopCategoryListAdapter(R.layout.item_top_category_list);
        topCategoryRecyclerView.setAdapter(topCategoryAdapter);
        topCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A top-category click reloads the whole tree through loadData, so the left list,
                // banner, tags, products and cart badge all refresh for the new id.
                page = 1;
                id = Objects.requireNonNull(topCategoryAdapter.getItem(position)).getId();
                loadData();
            }
        });

        leftCategoryRecyclerView.setHasFixedSize(true);
        leftCategoryRecyclerView.setNestedScrollingEnabled(true);
        leftCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        leftCategoryAdapter = new LeftCategoryListAdapter(R.layout.item_left_category_list);
        leftCategoryRecyclerView.setAdapter(leftCategoryAdapter);
        leftCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A left-entry click works only from the already loaded entry: it updates the
                // banner and tags and reloads products without a new category request.
                page = 1;
                leftCategoryAdapter.setSelectPosition(position);
                if (!TextUtils.isEmpty(Objects.requireNonNull(leftCategoryAdapter.getItem(position)).getBanner().getSave_path())) {
                    ivAdsPicture.setVisibility(View.VISIBLE);
                    Glide.with(that)
                            .load(Objects.requireNonNull(leftCategoryAdapter.getItem(position)).getBanner().getSave_path())
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.ic_default_category_details_banner)
                            .into(ivAdsPicture);
                    // The listener reads the entry at the clicked position when the banner is
                    // tapped, not when it was set.
                    ivAdsPicture.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BannerJumpHelper.internalJump(that,
                                    Objects.requireNonNull(leftCategoryAdapter.getItem(position)).getBanner().getModule_id(),
                                    Objects.requireNonNull(leftCategoryAdapter.getItem(position)).getBanner().getUrl_id(),
                                    ACache.get(that).getAsString(ConstantManager.BUSINESS_USER_TIPS));
                        }
                    });
                } else {
                    ivAdsPicture.setVisibility(View.GONE);
                }
                // Same leaf rule as loadData: the first tag's id when the entry has tags, else the
                // entry's own id. With no tags, the tag adapter keeps its old data and the row is
                // only hidden.
                if (Objects.requireNonNull(leftCategoryAdapter.getItem(position)).getChild() != null && Objects.requireNonNull(leftCategoryAdapter.getItem(position)).getChild().size() > 0) {
                    tagRecyclerView.setVisibility(View.VISIBLE);
                    categoryTagListAdapter.setNewData(Objects.requireNonNull(leftCategoryAdapter.getItem(position)).getChild());
                    categoryTagListAdapter.setSelectPosition(0);
                    categoryId = Objects.requireNonNull(leftCategoryAdapter.getItem(position)).getChild().get(0).getId();
                } else {
                    tagRecyclerView.setVisibility(View.GONE);
                    categoryId = Objects.requireNonNull(leftCategoryAdapter.getItem(position)).getId();
                }
                loadDataList();
            }
        });

        productRecyclerView.setHasFixedSize(true);
        productRecyclerView.setNestedScrollingEnabled(true);
        productRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        categoryProductListAdapter = new CategoryProductListAdapter(R.layout.item_category_product_list);
        // The header is inflated with no parent and added to the product adapter below, so the
        // banner, tags and empty view scroll together with the products.
        View headerView = LayoutInflater.from(that).inflate(R.layout.layout_category_details_top, null);
        ivAdsPicture = headerView.findViewById(R.id.iv_ads_picture);
        tagRecyclerView = headerView.findViewById(R.id.tag_recycler_view);
        layoutEmpty = headerView.findViewById(R.id.layout_empty);
        tagRecyclerView.setHasFixedSize(true);
        tagRecyclerView.setNestedScrollingEnabled(true);
        tagRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.HORIZONTAL, false));
        categoryTagListAdapter = new CategoryTagListAdapter(R.layout.item_category_tag_list);
        tagRecyclerView.setAdapter(categoryTagListAdapter);
        categoryTagListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tag click changes only categoryId and the tag highlight; the banner and left
                // selection stay as they are.
                page = 1;
                categoryTagListAdapter.setSelectPosition(position);
                categoryId = Objects.requireNonNull(categoryTagListAdapter.getItem(position)).getId();
                loadDataList();
            }
        });
        // The header is attached before the adapter is set on the list.
        categoryProductListAdapter.addHeaderView(headerView);
        productRecyclerView.setAdapter(categoryProductListAdapter);
        categoryProductListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A product row click opens the details screen for that product's id.
                StartIntentManager.startProductDetailsActivity(that, Objects.requireNonNull(categoryProductListAdapter.getItem(position)).getId());
            }
        });
        categoryProductListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add-cart button inside a row is handled; other child clicks are
                // ignored.
                if (view.getId() == R.id.item_add_cart) {
                    // Requests the product's spec options, sending the logged-in user's id and
                    // password together with the product id.
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("uid", AppConfig.getLoginInfo().getId());
                    hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                    hashMap.put("product_id", Objects.requireNonNull(categoryProductListAdapter.getItem(position)).getId());
                    HttpApi.Instance().getApiService()
                            .addCartList(hashMap)
                            .compose(RxSchedulers.transformer())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean<AddCartListDataInfo>>(that, true) {
                                @Override
                                public void doOnNext(BaseBean<AddCartListDataInfo> result) {
                                    if (result.getStatus() == 1) {
                                        // Each newly opened dialog starts from spec selection {0,
                                        // 0}.
                                        index = new Integer[]{0, 0};
                                        // With no spec options, the first sku's id becomes skuId
                                        // directly. Otherwise skuId keeps its previous value until
                                        // a selection event arrives.
                                        if (result.getData().getSpec_data_all().isEmpty()) {
                                            skuId = result.getData().getSku_list().get(0).getId();
                                        }
                                        // The dialog receives the specs, image, price and first
                                        // sku's storage, plus purchaseNum as it stands, so the
                                        // previous quantity carries over. The CATEGORY_DETAILS tag
                                        // lets the event handler recognise this dialog's add-cart
                                        // event.
                                        CartPickSpecDialogFragment.showDialog(getSupportFragmentManager())
                                                .notifyDataSet(result.getData().getSpec()
                                                        , result.getData().getSpec_data_all(), result.getData().getImage()
                                                        , result.getData().getPrice(), result.getData().getSku_list().get(0).getStorage()
                                                        , purchaseNum, index, PickSpecType.ADD_CART, ConstantManager.LIST_ADD_CART_TYPE_CATEGORY_DETAILS);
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
     * Load-more fires only when the footer is pulled; auto-trigger is off, and it is disabled
     * while the products do not fill the screen.
     */
    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request; loadDataList lowers it again if the request
                // fails.
                page += 1;
                loadDataList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1, and loadDataList replaces the list because the
                // layout is in the refreshing state.
                page = 1;
                loadDataList();
            }
        });
    }

    /**
     * Runs on the main thread. Quantity events and selection events update state, while add-cart
     * events send the request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProductSpecEvent event) {
        switch (event.getType()) {
            case PURCHASE_NUM:
                // Stored so both the next add-cart request and the next dialog use this quantity.
                purchaseNum = event.getCount();
                break;
            case ADD_CART:
                // Only add-cart events tagged for this screen are handled, so dialogs opened
                // elsewhere with the same type do not add items here.
                if (event.getFromType().equals(ConstantManager.LIST_ADD_CART_TYPE_CATEGORY_DETAILS)) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("uid", AppConfig.getLoginInfo().getId());
                    hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                    List<ProductSpecDataInfo> list = new ArrayList<>();
                    // The request carries a one-element list of quantity and sku, serialised by
                    // Gson into the "spec" field as a JSON string.
                    list.add(new ProductSpecDataInfo(purchaseNum, skuId));
                    hashMap.put("spec", new Gson().toJson(list));
                    // Logs the spec JSON at error level so it shows in filtered logs.
                    LogUtils.e("addCart: " + new Gson().toJson(list));
                    HttpApi.Instance().getApiService()
                            .addCart(hashMap)
                            .compose(RxSchedulers.transformer())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean<AddCartDataInfo>>(that, true) {
                                @SuppressLint("SetTextI18n")
                                @Override
                                public void doOnNext(BaseBean<AddCartDataInfo> result) {
                                    if (result.getStatus() == 1) {
                                        ToastUtils.showShort(result.getMsg());
                                        // The badge takes the count from the response, and
                                        // CART_NUM_REFRESH is posted so other subscribers can
                                        // refresh their cart counts too.
                                        tvDot.setText(result.getData().getCart_num());
                                        tvDot.setVisibility(TextUtils.isEmpty(result.getData().getCart_num()) ? View.GONE : View.VISIBLE);
                                        EventBus.getDefault().post(new MessageEvent(ConstantManager.CART_NUM_REFRESH));
                                    } else {
                                        ToastUtils.showShort(result.getMsg());
                                    }
                                }
                            });
                }
                break;
            default:
                // Any other type is a spec selection. A null sku leaves the previous index and
                // skuId untouched.
                if (event.getSkuId() == null)
                    return;
                index = event.getSpecIndex();
                skuId = event.getSkuId();
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_cart, R.id.iv_search})
    public void onViewClicked(View view) {
        // Back closes the screen, cart switches to the cart tab, and search opens the search
        // screen with an empty query.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_cart:
                StartIntentManager.switchCartFragment(that);
                break;
            case R.id.iv_search:
                StartIntentManager.startSearchActivity(that, "");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so EventBus stops delivering events to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
