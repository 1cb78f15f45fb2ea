package com.talveno.mall.module.home.main.fragment;

import android.os.Bundle;
import android.view.View;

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

public class HomeLabelProductListFragment extends BaseLazyFragment {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private int page = 1;
    private String labelId;
    private HomeProductListAdapter listAdapter;
    private int purchaseNum = 1;
    private Integer[] index = {0, 0};
    private String skuId;

    public static HomeLabelProductListFragment newInstance(String labelId) {
        HomeLabelProductListFragment fragment = new HomeLabelProductListFragment();
        Bundle args = new Bundle();
        args.putString("labelId", labelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_home_label_product_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void finishCreateView(Bundle state) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            labelId = bundle.getString("labelId");
        }
        loadData();
        initRecyclerView();
        initRefreshLayout();
    }

    private void loadData() {
        HttpApi.Instance().getApiService()
                .getLableProductList(labelId, page)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<HomeProductListInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<HomeProductListInfo>> result) {
                        if (result.getStatus() == 1) {
                            List<HomeProductListInfo> data = result.getData();
                            if (refreshLayout.getState() == RefreshState.Loading) {
                                if (page != 1) {
                                    listAdapter.addData(data);
                                    refreshLayout.finishLoadMore();
                                }
                            } else if (refreshLayout.getState() == RefreshState.None) {
                                listAdapter.setNewData(data);
                            }
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                            if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
                                page--;
                            }
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
                            page--;
                        }
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        listAdapter = new HomeProductListAdapter(R.layout.item_home_list);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StartIntentManager.startProductDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId());
            }
        });
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_add_cart:
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("uid", AppConfig.getLoginInfo().getId());
                        hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                        hashMap.put("product_id", Objects.requireNonNull(listAdapter.getItem(position)).getId());

                        HttpApi.Instance().getApiService()
                                .addCartList(hashMap)
                                .compose(RxSchedulers.transformer())
                                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                                .subscribe(new BaseSubscriber<BaseBean<AddCartListDataInfo>>(that, true) {
                                    @Override
                                    public void doOnNext(BaseBean<AddCartListDataInfo> result) {
                                        if (result.getStatus() == 1) {
                                            index = new Integer[]{0, 0};
                                            if (result.getData().getSpec_data_all().isEmpty()) {
                                                skuId = result.getData().getSku_list().get(0).getId();
                                            }
                                            CartPickSpecDialogFragment.showDialog(getChildFragmentManager())
                                                    .notifyDataSet(result.getData().getSpec(),
                                                            result.getData().getSpec_data_all(),
                                                            result.getData().getImage(),
                                                            result.getData().getPrice(),
                                                            result.getData().getSku_list().get(0).getStorage(),
                                                            purchaseNum,
                                                            index,
                                                            PickSpecType.ADD_CART,
                                                            ConstantManager.LIST_ADD_CART_TYPE_HOME_LABEL_PRODUCT_LIST + labelId);
                                        } else {
                                            ToastUtils.showShort(result.getMsg());
                                        }
                                    }
                                });
                        break;
                }
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadData();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProductSpecEvent event) {
        switch (event.getType()) {
            case ADD_CART:
                if (event.getFromType().equals(ConstantManager.LIST_ADD_CART_TYPE_HOME_LABEL_PRODUCT_LIST + labelId)) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("uid", AppConfig.getLoginInfo().getId());
                    hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                    ArrayList<ProductSpecDataInfo> list = new ArrayList<>();
                    list.add(new ProductSpecDataInfo(purchaseNum, skuId));
                    hashMap.put("spec", new Gson().toJson(list));
                    LogUtils.e("addCart: " + new Gson().toJson(list));
                    HttpApi.Instance().getApiService()
                            .addCart(hashMap)
                            .compose(RxSchedulers.transformer())
                            .compose(bindUntilEvent(FragmentEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean>(that, true) {
                                @Override
                                public void doOnNext(BaseBean result) {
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
                purchaseNum = event.getCount();
                break;
            default:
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
        EventBus.getDefault().unregister(this);
    }
}
