/*
 * Shows tracking for an after-sale shipment identified by the "id" intent extra: the courier name,
 * the tracking number and a list of tracking entries. loadData fetches the logistics info with the
 * id and the stored login id and password. On status 1 it stores the result and calls setDataInfo,
 * which fills the two text views and hands the entries to the adapter. Any other status shows the
 * server message.
 */
package com.talveno.mall.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.talveno.mall.module.mine.adapter.AfterSaleLogisticsInfoListAdapter;
import com.talveno.mall.module.mine.bean.AfterSaleLogisticsInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

/**
 * 售后物流追踪页面
 */
public class AfterSaleTrackLogisticsActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_courier_company)
    TextView tvCourierCompany;
    @BindView(R.id.tv_shipment_number)
    TextView tvShipmentNumber;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Read from the "id" extra in initViews and sent with the request; it stays null when the
     * intent lacks it.
     */
    private String id;
    private AfterSaleLogisticsInfo data;
    private AfterSaleLogisticsInfoListAdapter listAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_after_sale_track_logistics;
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
        HttpApi.Instance().getApiService().getAfterSaleLogisticsInformation(id,
                AppConfig.getLoginInfo().getId(),
                AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(this.<BaseBean<AfterSaleLogisticsInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<AfterSaleLogisticsInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<AfterSaleLogisticsInfo> result) {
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
            // The courier name and tracking number are shown with fixed labels even when the entry
            // list below is absent.
            tvCourierCompany.setText("物流公司：" + data.getExpress_title());
            tvShipmentNumber.setText("物流单号：" + data.getExpress_no());
            // The tracking entries sit two levels deep, under express_detail and then its data. A
            // null at either level leaves the list untouched and shows only the header text.
            if (data.getExpress_detail() != null) {
                AfterSaleLogisticsInfo.ExpressDetailBean expressDetail = data.getExpress_detail();
                List<AfterSaleLogisticsInfo.ExpressDetailBean.DataBean> dataBeans = expressDetail.getData();
                // The adapter is updated only when at least one entry exists, so an empty entry
                // list keeps whatever it showed before.
                if (dataBeans != null && dataBeans.size() > 0) {
                    listAdapter.setNewData(dataBeans);
                }
            }
        }
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // Nested scrolling stays enabled for this list, as in the record list.
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        listAdapter = new AfterSaleLogisticsInfoListAdapter(R.layout.item_logistics_info_list);
        recyclerView.setAdapter(listAdapter);
    }

    @OnClick(R.id.tv_shipment_number)
    public void onViewClicked() {
    }
}
