/*
 * Shows the payment breakdown of one accommodation order. The order number comes from the
 * launching intent's order_no extra, and the pay details are requested with the stored login id
 * and password. On success the total goes into a text view and the per-date cost entries into a
 * vertical list. A failed status shows the server message as a toast and leaves the screen
 * unfilled.
 */
package com.talveno.mall.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.adapter.AccommodationCostListAdapter;
import com.talveno.mall.module.mine.bean.AccommodationPayDetailInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * @description: 住宿订单付款明细
 */
public class AccommodationOrderPayDetailActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private String orderNumber;

    private AccommodationCostListAdapter listAdapter;

    /**
     * Last successful response; stays null until the request succeeds.
     */
    private AccommodationPayDetailInfo data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_accommodation_order_pay_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            // Null if the extra is absent, and it is then sent to the server as is.
            orderNumber = intent.getStringExtra("order_no");
        }

        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        //加载数据
        loadData();

        //初始化RecyclerView
        initRecyclerView();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        HttpApi.Instance().getApiService().getAccommodationPayDetail(orderNumber, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<AccommodationPayDetailInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<AccommodationPayDetailInfo> result) {
                        // Status 1 is treated as success; any other value only shows the message.
                        if (result.getStatus() == 1) {
                            data = result.getData();
                            setDataInfo();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    /**
     * 设置数据信息
     */
    private void setDataInfo() {
        // setNewData uses listAdapter, so this relies on initRecyclerView having already run; the
        // price is prefixed with a yuan sign, e.g. a price of 199 shows as ￥199.
        if (data != null) {
            //设置总金额
            tvTotalPrice.setText("￥" + data.getPrice());
            //设置消费明细
            listAdapter.setNewData(data.getDate_money());
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // A fixed size lets RecyclerView skip re-measuring itself when items change, and with
        // nested scrolling off it takes no part in a parent's nested scroll.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        listAdapter = new AccommodationCostListAdapter(R.layout.item_accommodation_cost_list);
        recyclerView.setAdapter(listAdapter);
    }

}
