/*
 * Shows shipping information for the order given by the "id" intent extra: a header with the
 * courier company and tracking number, and the tracking entries in a vertical list. initViews
 * reads the id, calls loadData and then calls initRecyclerView, so rendering in doOnNext relies on
 * the adapter already being set. A successful response is stored in data and rendered by
 * setDataInfo. This screen does not subscribe to events and loads only once, in initViews.
 */
package com.talveno.mall.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.adapter.MineHouseMatchLogisticsInfoListAdapter;
import com.talveno.mall.module.mine.bean.MineHouseMatchLogisticsInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

/**
 * 物流信息
 */
public class MineHouseMatchLogisticsInfoActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.tv_courier_company)
    TextView tvCourierCompany;
    @BindView(R.id.tv_shipment_number)
    TextView tvShipmentNumber;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Order id from the launching intent. It stays null if there is no intent or no "id" extra,
     * and is passed unchanged to the request.
     */
    private String id;

    private MineHouseMatchLogisticsInfoListAdapter listAdapter;

    /**
     * The last successful response, null until the request succeeds.
     */
    private MineHouseMatchLogisticsInfo data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_house_match_logistics_info;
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
        // Sends the order id with the login id and password, bound to DESTROY. BaseSubscriber is
        // built with no arguments here, while the card screens pass the activity and a dialog
        // flag.
        HttpApi.Instance().getApiService().getMineHouseMatchLogisticsInfo(id,
                AppConfig.getLoginInfo().getId(),
                AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<MineHouseMatchLogisticsInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<MineHouseMatchLogisticsInfo> result) {
                        // Status 1 counts as success. Any other status shows the server message as
                        // a toast, and nothing is rendered.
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
            // The header shows only when both the company and the number are non-null. For
            // example, a company with a null number hides the whole header instead of showing half
            // of it.
            if (data.getExpress_title() != null && data.getExpress_no() != null) {
                layoutTop.setVisibility(View.VISIBLE);
                // Each value is shown after a fixed Chinese label.
                tvCourierCompany.setText("物流公司：" + data.getExpress_title());
                tvShipmentNumber.setText("物流单号：" + data.getExpress_no());
            } else {
                layoutTop.setVisibility(View.GONE);
            }
            if (data.getExpress_detail() != null) {
                MineHouseMatchLogisticsInfo.ExpressDetailBean express_detail = data.getExpress_detail();
                List<MineHouseMatchLogisticsInfo.ExpressDetailBean.DataBean> list = express_detail.getData();
                // Only a non-null, non-empty list is set. A null or empty list leaves the adapter
                // as it was, which on this single load means no rows.
                if (list != null && list.size() > 0) {
                    listAdapter.setNewData(list);
                }
            }
            // Bound whether or not rows were set, so a response with no tracking entries shows the
            // empty-tips image and message.
            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
        }
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is enabled here, as on the card list screen.
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false));
        listAdapter = new MineHouseMatchLogisticsInfoListAdapter(R.layout.item_logistics_info_list);
        recyclerView.setAdapter(listAdapter);
    }
}
