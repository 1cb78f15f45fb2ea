/*
 * Shows the details of one after-sale requisition, identified by the "id" intent extra. The
 * details are the application time, order and requisition numbers, type, the products involved,
 * the total, expected and actual refund amounts, and the contact name and phone. loadData requests
 * them with the id and the stored login id and password. On status 1 the result is kept in data,
 * and setDataInfo copies it into the text views and the product list adapter. Any other status
 * only shows the server's message.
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
import com.talveno.mall.module.mine.adapter.AfterSaleRequisitionListAdapter;
import com.talveno.mall.module.mine.bean.AfterSaleRecordDetailsInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 售后申请单页面
 */
public class AfterSaleRequisitionActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_apply_number)
    TextView tvApplyNumber;
    @BindView(R.id.tv_after_sale_type)
    TextView tvAfterSaleType;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_should_retreat_price)
    TextView tvShouldRetreatPrice;
    @BindView(R.id.tv_actual_retreat_price)
    TextView tvActualRetreatPrice;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * Read from the "id" extra and sent with the request as is; it stays null when the intent has
     * no such extra.
     */
    private String id;
    private AfterSaleRecordDetailsInfo data;
    private AfterSaleRequisitionListAdapter listAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_after_sale_requisition;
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
        HttpApi.Instance().getApiService().getAfterSaleRecordDetails(id,
                AppConfig.getLoginInfo().getId(),
                AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(this.<BaseBean<AfterSaleRecordDetailsInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<AfterSaleRecordDetailsInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<AfterSaleRecordDetailsInfo> result) {
                        if (result.getStatus() == 1) {
                            data = result.getData();
                            // Kept in a field so setDataInfo can read it after the request
                            // completes.
                            setDataInfo();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void setDataInfo() {
        // A successful response without data leaves every view at its layout default.
        if (data != null) {
            tvApplyTime.setText("申请时间：" + data.getAdd_time());
            tvOrderNumber.setText("订单号：" + data.getOrder_no());
            tvApplyNumber.setText("申请单号：" + data.getAfter_sale_no());
            tvAfterSaleType.setText("售后类型：" + data.getType_title());

            // Replaces the adapter's list with the products of this requisition; listAdapter is
            // created in initRecyclerView.
            listAdapter.setNewData(data.getProduct_info());

            // Each amount is shown after a currency sign, exactly as the server formats it.
            tvTotalPrice.setText("￥" + data.getMoney_total_return());
            tvShouldRetreatPrice.setText("￥" + data.getMoney_should_return());
            tvActualRetreatPrice.setText("￥" + data.getMoney_real_return());

            tvName.setText(data.getFull_name());
            tvPhone.setText(data.getMobile());
        }
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off for this product list, unlike the record and logistics
        // lists.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        listAdapter = new AfterSaleRequisitionListAdapter(R.layout.item_requisition_order);
        recyclerView.setAdapter(listAdapter);
    }
}
