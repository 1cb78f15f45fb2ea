/*
 * Shows every product in a two-column staggered grid that loads more results when the user pulls
 * the footer, and lets a product be added to the cart from its card. Tapping a card's add-to-cart
 * button fetches the product's specs and opens a shared spec-picking dialog. The dialog then
 * reports quantity, spec choices and the final add over EventBus. This fragment keeps the picked
 * count, spec indexes and sku id in fields until the add-cart request uses them. The page field is
 * shared between the load-more listener and loadData, which moves it back when a page fails.
 */
package com.talveno.mall.module.home.main.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseLazyFragment;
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
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.module.category.bean.ProductDetailsInfo;
import com.talveno.mall.module.category.bean.ProductSpecDataInfo;
import com.talveno.mall.module.home.main.adapter.HomeProductListAdapter;
import com.talveno.mall.module.home.main.bean.HomeProductListInfo;
import com.talveno.mall.module.universal.bean.AddCartListDataInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：首页 - 全部商品列表
 */
public class HomeAllProductListFragment extends BaseLazyFragment {

    //列表
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    //刷新加载
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;


    //列表适配器
    private HomeProductListAdapter listAdapter;
    //页数
    private int page = 1;
    //规格 - 数量
    private int purchaseNum = 1;
    //规格 - 选中的规格下标
    private Integer[] index = new Integer[]{0, 0};
    //规格 - sku - id
    private String skuId;

    /**
     * No arguments are set, so every instance starts from page 1.
     */
    public static HomeAllProductListFragment newInstance() {
        HomeAllProductListFragment fragment = new HomeAllProductListFragment();
        return fragment;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_home_all_product_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering the same object twice, so registration is skipped when
        // already present; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void finishCreateView(Bundle state) {
        // loadData only issues the request; its reply callback uses listAdapter and the refresh
        // layout state, which initRecyclerView and initRefreshLayout set up right after.
        loadData();
        initRecyclerView();
        initRefreshLayout();
    }

    private void loadData() {
        HttpApi.Instance().getApiService().getAllProductList(page)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<HomeProductListInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<HomeProductListInfo>> result) {
                        if (result.getStatus() == 1) {
                            List<HomeProductListInfo> data = result.getData();
                            // The refresh layout's state tells which load this reply answers:
                            // Loading means a footer load-more is in progress, so the page is
                            // appended; None means the first load, so the list is replaced.
                            // Pull-to-refresh is disabled, so these are the two cases the code
                            // handles.
                            if (refreshLayout.getState() == RefreshState.Loading) {
                                if (page != 1) {
                                    listAdapter.addData(data);
                                    refreshLayout.finishLoadMore();
                                }
                            } else if (refreshLayout.getState() == RefreshState.None) {
                                listAdapter.setNewData(data);
                            }
                            // The empty view is bound after every successful reply, so an empty
                            // first page shows the no-data tip.
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                            // A failed page moves page back so the next pull asks for the same
                            // page again; for example a failed page 3 sets page to 2, and the next
                            // load-more raises it to 3. Page 1 is never lowered.
                            if (page > 1) {
                                page--;
                            }
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Network or parsing errors roll the page back the same way as a non-1
                        // status.
                        if (page > 1) {
                            page--;
                        }
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    //初始化列表
    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        // Two columns stacked vertically; the staggered layout lets cards of different heights sit
        // without aligning into rows.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        listAdapter = new HomeProductListAdapter(R.layout.item_home_list);
        recyclerView.setAdapter(listAdapter);
        //列表点击事件
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // requireNonNull throws if the adapter has no item at the clicked position;
                // otherwise the product id is passed to the details screen.
                StartIntentManager.startProductDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId());
            }
        });
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add-to-cart button is registered as a child click in the adapter, and
                // the id is still checked before acting.
                if (view.getId() == R.id.item_add_cart) {
                    // The product's spec data is fetched first with the user's id, password and
                    // product id; nothing is added to the cart until the dialog later reports
                    // ADD_CART.
                    HashMap<String, Object> objectHashMap = new HashMap<>();
                    objectHashMap.put("uid", AppConfig.getLoginInfo().getId());
                    objectHashMap.put("password", AppConfig.getLoginInfo().getPassword());
                    objectHashMap.put("product_id", Objects.requireNonNull(listAdapter.getItem(position)).getId());
                    HttpApi.Instance().getApiService()
                            .addCartList(objectHashMap)
                            .compose(RxSchedulers.transformer())
                            .compose(bindUntilEvent(FragmentEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean<AddCartListDataInfo>>(that, true) {
                                @Override
                                public void doOnNext(BaseBean<AddCartListDataInfo> result) {
                                    if (result.getStatus() == 1) {
                                        // Spec indexes reset to the first option of each of two
                                        // groups for every newly opened dialog.
                                        index = new Integer[]{0, 0};
                                        // With no spec data there is nothing to pick, so the
                                        // default sku at sku_list index 0 becomes the one to add;
                                        // sku_list must hold at least one entry, since index 0 is
                                        // also read below for the stock value.
                                        if (result.getData().getSpec_data_all().isEmpty()) {//只有一个默认的sku
                                            skuId = ((ProductDetailsInfo.ProductBean.SkuListBean) result.getData().getSku_list().get(0)).getId();
                                        }
                                        // The dialog gets the first sku's storage as stock, the
                                        // current purchaseNum and index, and a source tag that its
                                        // events carry back, so this fragment can tell its own
                                        // add-cart request from those of other screens.
                                        CartPickSpecDialogFragment.showDialog(getChildFragmentManager())
                                                .notifyDataSet(result.getData().getSpec(), result.getData().getSpec_data_all(), result.getData().getImage(), result.getData().getPrice(), ((ProductDetailsInfo.ProductBean.SkuListBean) result.getData().getSku_list().get(0)).getStorage(), purchaseNum, index, PickSpecType.ADD_CART, ConstantManager.LIST_ADD_CART_TYPE_HOME_ALL_PRODUCT_LIST);
                                    } else {
                                        ToastUtils.showShort(result.getMsg());
                                    }
                                }
                            });
                }
            }
        });
    }


    private void initRefreshLayout() {
        refreshLayout.setEnableRefresh(false);//禁用刷新
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        refreshLayout.setEnableLoadMore(true);
        // With auto load-more off, reaching the end does not fetch anything; the user has to pull
        // the footer.
        refreshLayout.setEnableAutoLoadMore(false);
        //内容不满一页时是否可以上拉加载更多
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request, and loadData lowers it again if that page
                // fails.
                page++;
                loadData();
            }
        });
    }


    /**
     * MAIN mode delivers events on the main thread, where the add-cart fields are also read; every
     * registered subscriber receives each ProductSpecEvent, so the cases below either filter by
     * source or only record values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProductSpecEvent event) {
        switch (event.getType()) {
            case ADD_CART://加入购物车
                //界面来源
                if (event.getFromType().equals(ConstantManager.LIST_ADD_CART_TYPE_HOME_ALL_PRODUCT_LIST)) {
                    // The add request sends the spec as a JSON array with one entry built from
                    // purchaseNum and skuId, which come from the dialog's earlier events or from
                    // the preset for a product without specs.
                    HashMap<String, Object> objectHashMap = new HashMap<>();
                    objectHashMap.put("uid", AppConfig.getLoginInfo().getId());
                    objectHashMap.put("password", AppConfig.getLoginInfo().getPassword());
                    ArrayList<ProductSpecDataInfo> specList = new ArrayList<>();
                    specList.add(new ProductSpecDataInfo(purchaseNum, skuId));
                    objectHashMap.put("spec", new Gson().toJson(specList));
                    LogUtils.e("addCart: " + new Gson().toJson(specList));
                    HttpApi.Instance().getApiService()
                            .addCart(objectHashMap)
                            .compose(RxSchedulers.transformer())
                            .compose(bindUntilEvent(FragmentEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean>(that, true) {
                                @Override
                                public void doOnNext(BaseBean result) {
                                    // On success a CART_NUM_REFRESH message asks for the cart
                                    // count to refresh; in both branches the server message is
                                    // shown.
                                    if (result.getStatus() == 1) {
                                        ToastUtils.showShort(result.getMsg());
                                        EventBus.getDefault().post(new MessageEvent(ConstantManager.CART_NUM_REFRESH));
                                    } else {
                                        ToastUtils.showShort(result.getMsg());
                                    }
                                }
                            });
                }
                break;
            case PURCHASE_NUM:
                // Quantity changes from the dialog are only stored here; they are sent with the
                // next ADD_CART.
                purchaseNum = event.getCount();
                break;
            default:
                // Any other event type is treated as a spec selection; one without a sku id leaves
                // the previous index and skuId untouched.
                if (event.getSkuId() == null) {
                    return;
                }
                index = event.getSpecIndex();
                skuId = event.getSkuId();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the destroyed fragment stops receiving spec
        // events.
        EventBus.getDefault().unregister(this);
    }


}
