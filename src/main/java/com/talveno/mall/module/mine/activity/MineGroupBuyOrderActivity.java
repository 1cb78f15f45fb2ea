/*
 * Lists the signed-in user's group-buy orders in a vertical list, loaded with the stored login id
 * and password. Taps on a row, or on three child views inside it, lead to either the group-buy
 * details page or the order details page. For the group-buy page, the id sent depends on the row's
 * is_my flag: 0 sends pid and any other value sends id. This activity does not subscribe to
 * EventBus, so the list is only fetched from initViews.
 */
package com.talveno.mall.module.mine.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.adapter.MineGroupBuyOrderListAdapter;
import com.talveno.mall.module.mine.bean.MineGroupBuyOrderListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;
import java.util.Objects;

public class MineGroupBuyOrderActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private MineGroupBuyOrderListAdapter listAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_group_buy_order;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        //状态栏颜色设置
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        // loadData runs before initRecyclerView creates listAdapter, which the response handler
        // writes into, so the response must be handled after initRecyclerView has returned.
        loadData();
        initRecyclerView();
    }

    private void loadData() {
        HttpApi.Instance().getApiService()
                .getMineGroupBuyOrderList(
                        "20"
                        , AppConfig.getLoginInfo().getId()
                        , AppConfig.getLoginInfo().getPassword()
                )
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<MineGroupBuyOrderListInfo>>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<List<MineGroupBuyOrderListInfo>> result) {
                        // Status 1 replaces the rows with the returned list and binds the empty
                        // view; any other status only toasts the message.
                        if (result.getStatus() == 1) {
                            List<MineGroupBuyOrderListInfo> data = result.getData();
                            listAdapter.setNewData(data);
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        // Keeps up to 600 off-screen item views ready for reuse without rebinding. The new
        // RecycledViewPool belongs only to this list, so no recycled views are shared with another
        // RecyclerView.
        recyclerView.setItemViewCacheSize(600);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        listAdapter = new MineGroupBuyOrderListAdapter(R.layout.item_mine_group_buy_order_list);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // is_my 0 sends the row's pid to the group-buy details page; any other value sends
                // the row's own id. Example: is_my 0, pid "7", id "12" opens group-buy "7", while
                // is_my 1 with the same ids opens "12".
                if (Objects.requireNonNull(listAdapter.getItem(position)).getIs_my() == 0) {
                    StartIntentManager.startGroupBuyDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getPid());
                } else {
                    StartIntentManager.startGroupBuyDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId());
                }
            }
        });
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The group-buy details and invite child views both follow the same is_my rule as
                // a row tap.
                if (view.getId() == R.id.item_group_buy_details) {
                    if (Objects.requireNonNull(listAdapter.getItem(position)).getIs_my() == 0) {
                        StartIntentManager.startGroupBuyDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getPid());
                    } else {
                        StartIntentManager.startGroupBuyDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId());
                    }
                } else if (view.getId() == R.id.item_order_details) {
                    // The order details child view always sends the row's own id, whatever is_my
                    // is; any child view id not matched here does nothing.
                    StartIntentManager.startGroupBuyOrderDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId());
                } else if (view.getId() == R.id.item_invite) {
                    if (Objects.requireNonNull(listAdapter.getItem(position)).getIs_my() == 0) {
                        StartIntentManager.startGroupBuyDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getPid());
                    } else {
                        StartIntentManager.startGroupBuyDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId());
                    }
                }
            }
        });
    }
}
