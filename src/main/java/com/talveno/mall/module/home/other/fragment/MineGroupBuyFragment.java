/*
 * Loads the logged-in user's group-buy list in a single request and shows it, with no refresh or
 * paging. The login id and password come from AppConfig. Tapping a row, or its details or invite
 * button, opens the group-buy details page. That page gets the record's `pid` when `is_my` is 0
 * and its `id` otherwise. The order-details button always opens the order page with `id`.
 */
package com.talveno.mall.module.home.other.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseLazyFragment;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.module.home.other.adapter.MineGroupBuyListAdapter;
import com.talveno.mall.module.home.other.bean.MineGroupListInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;
import java.util.Objects;

/**
 * 我的拼团
 * MineGroupBuyFragment
 */
public class MineGroupBuyFragment extends BaseLazyFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in initRecyclerView, after loadData has started the request, so it must exist before
     * the response is handled.
     */
    private MineGroupBuyListAdapter listAdapter;

    public static MineGroupBuyFragment newInstance() {
        return new MineGroupBuyFragment();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_mine_group_buy;
    }

    @Override
    public void finishCreateView(Bundle state) {
        loadData();
        initRecyclerView();
    }

    private void loadData() {
        HttpApi.Instance().getApiService()
                .getMineGroupList("", AppConfig.getLoginInfo().getId(),
                        AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<MineGroupListInfo>>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<List<MineGroupListInfo>> result) {
                        if (result.getStatus() == 1) {
                            List<MineGroupListInfo> data = result.getData();
                            // Each response replaces the whole list. A failed response leaves the
                            // current list in place and only shows the server message.
                            listAdapter.setNewData(data);
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips,
                                    "暂时没有数据哦~", true);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        // Keeps up to 600 off-screen rows attached before they are recycled. It also gives this
        // list its own recycled-view pool, shared with no other RecyclerView.
        recyclerView.setItemViewCacheSize(600);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        listAdapter = new MineGroupBuyListAdapter(R.layout.item_mine_group_buy_list);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Routes on `is_my`: 0 sends `pid`, and any other value, such as 1, sends the
                // record's own `id`.
                if (Objects.requireNonNull(listAdapter.getItem(position)).getIs_my() == 0) {
                    StartIntentManager.startGroupBuyDetailsActivity(that,
                            Objects.requireNonNull(listAdapter.getItem(position)).getPid());
                } else {
                    StartIntentManager.startGroupBuyDetailsActivity(that,
                            Objects.requireNonNull(listAdapter.getItem(position)).getId());
                }
            }
        });
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The details and invite buttons follow the same `is_my` routing as a row tap.
                // Only the order-details button differs, always passing `id` to the order page.
                if (view.getId() == R.id.item_group_buy_details) {
                    if (Objects.requireNonNull(listAdapter.getItem(position)).getIs_my() == 0) {
                        StartIntentManager.startGroupBuyDetailsActivity(that,
                                Objects.requireNonNull(listAdapter.getItem(position)).getPid());
                    } else {
                        StartIntentManager.startGroupBuyDetailsActivity(that,
                                Objects.requireNonNull(listAdapter.getItem(position)).getId());
                    }
                } else if (view.getId() == R.id.item_order_details) {
                    StartIntentManager.startGroupBuyOrderDetailsActivity(that,
                            Objects.requireNonNull(listAdapter.getItem(position)).getId());
                } else if (view.getId() == R.id.item_invite) {
                    if (Objects.requireNonNull(listAdapter.getItem(position)).getIs_my() == 0) {
                        StartIntentManager.startGroupBuyDetailsActivity(that,
                                Objects.requireNonNull(listAdapter.getItem(position)).getPid());
                    } else {
                        StartIntentManager.startGroupBuyDetailsActivity(that,
                                Objects.requireNonNull(listAdapter.getItem(position)).getId());
                    }
                }
            }
        });
    }
}
