/*
 * Shows the details of one group-buy order and lets the user delete it from the title bar.
 * initViews reads the order id from the launching intent, styles the status bar, wires the title
 * bar's right action, requests the order details and creates the product list adapter. A
 * successful details response is stored in data and copied into the text views and the adapter by
 * setDataInfo, which also decides whether the delete action is shown. A successful delete reloads
 * the details without a progress dialog.
 */
package com.talveno.mall.module.home.other.activity;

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
import com.talveno.mall.module.home.other.adapter.GroupBuyOrderDetailsProductListAdapter;
import com.talveno.mall.module.home.other.bean.GroupBuyOrderDetailsInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;

/**
 * 拼团订单详情
 */
public class GroupBuyOrderDetailsActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_place_order_time)
    TextView tvPlaceOrderTime;
    @BindView(R.id.tv_group_buy_number)
    TextView tvGroupBuyNumber;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.tv_name_and_phone)
    TextView tvNameAndPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_actual_pay)
    TextView tvActualPay;

    /**
     * Order id taken from the intent extra named id. It stays null when there is no intent or no
     * such extra, and it is sent unchanged to both the details and the delete requests.
     */
    private String id;

    private GroupBuyOrderDetailsProductListAdapter listAdapter;

    /**
     * Last successfully loaded order details, replaced on each status-1 response and read only by
     * setDataInfo.
     */
    private GroupBuyOrderDetailsInfo data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_buy_order_details;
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

        initUI();
        // Passing true shows a progress dialog for the first load; the reload after a delete
        // passes false.
        loadData(true);
        initRecyclerView();
    }

    private void initUI() {
        // The right title action deletes the order: it posts the user's id and password, the order
        // id and type 1 to deleteOrder, and bindUntilEvent drops the result if the activity is
        // destroyed first.
        titleBar.setRightAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("uid", AppConfig.getLoginInfo().getId());
                map.put("password", AppConfig.getLoginInfo().getPassword());
                map.put("id", id);
                map.put("type", 1);
                HttpApi.Instance().getApiService().deleteOrder(map)
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                // Status 1 means the delete succeeded, so the details are reloaded
                                // to show the server's current state; any other status only toasts
                                // the server message.
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort("删除成功");
                                    loadData(false);
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
            }
        });
    }

    /**
     * Fetches the details for id with the logged-in user's id and password; isShowDialog is handed
     * to BaseSubscriber to control the progress dialog.
     */
    private void loadData(boolean isShowDialog) {
        HttpApi.Instance().getApiService()
                .getGroupBuyOrderDetails(id, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<GroupBuyOrderDetailsInfo>>(that, isShowDialog) {
                    @Override
                    public void doOnNext(BaseBean<GroupBuyOrderDetailsInfo> result) {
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
        // With no data nothing is updated, so the views keep their previous text.
        if (data != null) {
            tvPlaceOrderTime.setText("下单时间：" + data.getAdd_time());
            tvGroupBuyNumber.setText("拼团编号：" + data.getGroupon_order_no());
            tvStatus.setText("状态：" + data.getStatus_title());

            listAdapter.setNewData(data.getList());

            tvNameAndPhone.setText(data.getAddress_info().getReal_name() + " " + data.getAddress_info().getMobile_title());
            tvAddress.setText(data.getAddress_info().getAddress());

            tvPayType.setText("支付方式：" + data.getPay_channel());
            tvTotalPrice.setText("产品合计：￥" + data.getProduct_total());
            tvFreight.setText("运费：￥" + data.getFreight());
            tvRemark.setText("备注：" + data.getRemark());
            tvActualPay.setText("￥" + data.getMoney_real());

            // Only the three listed titles change the delete action: success or failure shows it,
            // the in-progress title hides it, and any other title leaves its visibility as it was.
            // For example, a title of 拼团中 sets View.GONE.
            switch (data.getStatus_title()) {
                case "拼团成功":
                case "拼团失败":
                    titleBar.setRightVisible(View.VISIBLE);
                    break;
                case "拼团中":
                    titleBar.setRightVisible(View.GONE);
                    break;
            }
        }
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the list does not scroll on its own inside its parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        // Creates the adapter with the product item layout; setDataInfo fills it through
        // setNewData.
        listAdapter = new GroupBuyOrderDetailsProductListAdapter(R.layout.item_group_buy_order_details_product_list);
        recyclerView.setAdapter(listAdapter);
    }
}
