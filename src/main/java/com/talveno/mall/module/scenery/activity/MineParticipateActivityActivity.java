/*
 * Shows the user's list of joined activities. The integer type from the intent is sent with the
 * logged-in credentials, and the returned list goes into a vertical adapter with an empty-state
 * view. Tapping a row opens that activity's detail screen by its id.
 */
package com.talveno.mall.module.scenery.activity;

import android.content.Intent;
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
import com.talveno.mall.module.scenery.adapter.MineParticipateActivityListAdapter;
import com.talveno.mall.module.scenery.bean.MineParticipateActivityListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;
import java.util.Objects;

public class MineParticipateActivityActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private MineParticipateActivityListAdapter listAdapter;
    /**
     * Filter value passed to the list request. It is -1 when the intent has no "type" extra.
     */
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_participate_activity;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", -1);
        }

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        loadData();
        initRecyclerView();
    }

    private void loadData() {
        HttpApi.Instance().getApiService()
                .getMineParticipateActivityList(type, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<MineParticipateActivityListInfo>>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<List<MineParticipateActivityListInfo>> result) {
                        if (result.getStatus() == 1) {
                            // The empty view is bound right after the new data, so an empty result
                            // shows the tips image and message instead of a blank list.
                            listAdapter.setNewData(result.getData());

                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Up to 600 scrolled-off item views are cached for direct reuse before being handed to the
        // pool.
        recyclerView.setItemViewCacheSize(600);

        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // A freshly created pool, so recycled views belong to this RecyclerView alone.
        recyclerView.setRecycledViewPool(recycledViewPool);

        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(that,
                LinearLayoutManager.VERTICAL, false));

        listAdapter = new MineParticipateActivityListAdapter(R.layout.item_mine_participate_activity_list);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // requireNonNull throws if the adapter has no item at the tapped position rather
                // than passing null on. The item's id is what the detail screen loads.
                StartIntentManager.startMineParticipateActivityDetailsActivity(that,
                        Objects.requireNonNull(listAdapter.getItem(position)).getId());
            }
        });
    }
}
