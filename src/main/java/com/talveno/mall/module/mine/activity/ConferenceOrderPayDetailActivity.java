/*
 * Shows the payment breakdown for one conference order, identified by the "order_no" extra. On
 * start it requests the breakdown with the logged-in user's id and password. On a status-1 reply
 * it stores the payload in data and shows the total price plus two cost lists, the meeting-room
 * charges and the value-added service packages. setDataInfo writes into adapters that
 * initRecyclerView creates, so both lists must be set up before the reply is applied.
 */
package com.talveno.mall.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.talveno.mall.module.mine.adapter.MeetingRoomCostListAdapter;
import com.talveno.mall.module.mine.adapter.ValueAddedServicePackagesCostListAdapter;
import com.talveno.mall.module.mine.bean.ConferenceOrderPayDetailInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

/**
 * 功能：会议订单缴费明细界面
 */
public class ConferenceOrderPayDetailActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.meeting_room_recycler_view)
    RecyclerView meetingRoomRecyclerView;
    @BindView(R.id.value_added_service_packages_recycler_view)
    RecyclerView valueAddedServicePackagesRecyclerView;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    /**
     * Label above the package list, made visible only when the reply contains at least one
     * package.
     */
    @BindView(R.id.tv_value_added_service_package_tips)
    TextView tvValueAddedServicePackageTips;

    /**
     * Taken from the "order_no" extra and sent unchanged to the server; it stays null when the
     * activity has no intent.
     */
    private String orderNumber; // 订单号
    /**
     * Payload of the last status-1 reply; null until one arrives, and setDataInfo does nothing
     * while it is null.
     */
    private ConferenceOrderPayDetailInfo data;
    /**
     * Created in initRecyclerView; setDataInfo pushes the reply's price list into it.
     */
    private MeetingRoomCostListAdapter meetingRoomCostListAdapter;
    /**
     * Created in initRecyclerView; it is only updated when the reply has a non-empty package list.
     */
    private ValueAddedServicePackagesCostListAdapter valueAddedServicePackagesCostListAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_conference_order_pay_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            orderNumber = intent.getStringExtra("order_no");
        }
        // 设置状态栏颜色
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        // The request is started before the lists are built, and its result reaches the views
        // through setDataInfo, which uses the adapters made on the next line.
        loadData();
        initRecyclerView();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The login id and password come from AppConfig at call time. The stream is bound to
        // DESTROY, so the subscription ends when the activity is destroyed and no callback touches
        // its views after that.
        HttpApi.Instance().getApiService()
                .getConferencePayDetail(orderNumber, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.<BaseBean<ConferenceOrderPayDetailInfo>>transformer())
                .compose(this.<BaseBean<ConferenceOrderPayDetailInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<ConferenceOrderPayDetailInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<ConferenceOrderPayDetailInfo> result) {
                        // Status 1 is success. Any other status only shows the server message and
                        // leaves data and the lists as they were.
                        if (result.getStatus() == 1) {
                            data = result.getData();
                            setDataInfo();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void setDataInfo() {
        if (data != null) {
            // The price is shown as given with a yuan sign in front, e.g. a price of "120.00"
            // shows "￥120.00".
            tvTotalPrice.setText("￥" + data.getPrice());
            // setNewData replaces the whole meeting-room list with the reply's entries.
            meetingRoomCostListAdapter.setNewData(data.getPrice_list());
            List<ConferenceOrderPayDetailInfo.PackageListBean> package_list = data.getPackage_list();
            // For a null or empty package list the label is hidden and the package adapter is not
            // touched, so it keeps its earlier rows (none on first load).
            if (package_list != null && package_list.size() > 0) {
                tvValueAddedServicePackageTips.setVisibility(View.VISIBLE);
                valueAddedServicePackagesCostListAdapter.setNewData(data.getPackage_list());
            } else {
                tvValueAddedServicePackageTips.setVisibility(View.GONE);
            }
        }
    }

    private void initRecyclerView() {
        // 会议室费用列表
        meetingRoomRecyclerView.setHasFixedSize(true);
        // Both lists have nested scrolling turned off, so they do not take part in nested
        // scrolling with their parent. Fixed size is set on each.
        meetingRoomRecyclerView.setNestedScrollingEnabled(false);
        meetingRoomRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL,
                false));
        // Each adapter gets the row layout it inflates for every item.
        meetingRoomCostListAdapter = new MeetingRoomCostListAdapter(R.layout.item_meeting_room_cost_list);
        meetingRoomRecyclerView.setAdapter(meetingRoomCostListAdapter);

        // 增值服务套餐费用列表
        valueAddedServicePackagesRecyclerView.setHasFixedSize(true);
        valueAddedServicePackagesRecyclerView.setNestedScrollingEnabled(false);
        valueAddedServicePackagesRecyclerView.setLayoutManager(new LinearLayoutManager(that,
                RecyclerView.VERTICAL, false));
        valueAddedServicePackagesCostListAdapter = new ValueAddedServicePackagesCostListAdapter(R.layout
                .item_value_added_service_packages_cost_list);
        valueAddedServicePackagesRecyclerView.setAdapter(valueAddedServicePackagesCostListAdapter);
    }
}
