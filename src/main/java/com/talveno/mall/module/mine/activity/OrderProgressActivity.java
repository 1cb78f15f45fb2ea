/*
 * Displays the progress steps of one after-sale request, whose id comes from the launching
 * intent's "id" extra. initViews sends a single request with that id and the stored login id and
 * password, then builds the list. A successful response replaces the adapter's rows with the list
 * inside the returned data. Each row's track-logistics button opens the logistics screen for that
 * row's id.
 */
package com.talveno.mall.module.mine.activity;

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
import com.talveno.mall.common.views.DividerItemDecoration;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.adapter.AfterSaleOrderProgressListAdapter;
import com.talveno.mall.module.mine.bean.AfterSaleProgressInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Objects;

public class OrderProgressActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private AfterSaleOrderProgressListAdapter listAdapter;
    /**
     * After-sale request id from the intent; it is null when the extra is absent and is sent
     * unchanged to the server.
     */
    private String id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_progress;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        loadData();
        initRecyclerView();
    }

    private void loadData() {
        // The request is made once per screen, with no dialog flag and no pull-to-refresh, so a
        // failed load is not retried here.
        HttpApi.Instance().getApiService()
                .getAfterSaleProgress(id, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<AfterSaleProgressInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<AfterSaleProgressInfo> result) {
                        // Any status other than 1 shows the server message and leaves the list
                        // empty.
                        if (result.getStatus() == 1) {
                            listAdapter.setNewData(result.getData().getList());
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(that));
        // Draws a divider between progress rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        listAdapter = new AfterSaleOrderProgressListAdapter(R.layout.item_after_sale_order_progress_list);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_track_logistics) {
                    // requireNonNull throws if the tapped position has no item; the id passed
                    // belongs to the progress row, not to the request id held in the activity.
                    StartIntentManager.startAfterSaleTrackLogisticsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId());
                }
            }
        });
    }
}
