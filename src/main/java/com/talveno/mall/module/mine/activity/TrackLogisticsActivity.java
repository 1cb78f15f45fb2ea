/*
 * Order tracking. It reads an "id" extra and requests that order's logistics record together with
 * the signed-in account. It then shows the courier name, the shipment number and the tracking
 * entries in a vertical RecyclerView. The response is stored in data, and setData draws it into
 * the adapter built by initRecyclerView.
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
import com.talveno.mall.module.mine.adapter.LogisticsInfoListAdapter;
import com.talveno.mall.module.mine.bean.LogisticsInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

public class TrackLogisticsActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_courier_company)
    TextView tvCourierCompany;
    @BindView(R.id.tv_shipment_number)
    TextView tvShipmentNumber;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Last successful response; null until one arrives.
     */
    private LogisticsInfo data;
    private LogisticsInfoListAdapter listAdapter;
    /**
     * Taken from the "id" intent extra. It stays null when the extra is absent and is passed to
     * the request as is.
     */
    private String id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_track_logistics;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = getIntent().getStringExtra("id");
        }

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        // loadData runs before initRecyclerView, but setData needs listAdapter. This order relies
        // on the response arriving after initViews has returned.
        loadData();
        initRecyclerView();
    }

    private void loadData() {
        HttpApi.Instance().getApiService()
                .getLogisticsInformation(id, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<LogisticsInfo>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<LogisticsInfo> result) {
                        // On failure only the server message is shown, and the labels and list
                        // keep their layout state.
                        if (result.getStatus() == 1) {
                            data = result.getData();

                            setData();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void setData() {
        // Each level is checked for null. If data is missing nothing changes. If express_detail is
        // missing, or its entry list is null or empty, the two labels are set but the list is left
        // as it was.
        if (data != null) {
            tvCourierCompany.setText("物流公司：" + data.getExpress_title());
            tvShipmentNumber.setText("物流单号：" + data.getExpress_no());

            if (data.getExpress_detail() != null) {
                LogisticsInfo.ExpressDetailBean express_detail = data.getExpress_detail();

                List<LogisticsInfo.ExpressDetailBean.DataBean> list = express_detail.getData();
                if (list != null && list.size() > 0) {
                    // setNewData replaces the adapter's list with the entries in the order the
                    // server sent them.
                    listAdapter.setNewData(list);
                }
            }
        }
    }

    private void initRecyclerView() {
        // setHasFixedSize tells the RecyclerView that adapter changes don't alter its own size, so
        // it can skip relaying itself out on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(that,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Each tracking entry is inflated from item_logistics_info_list.
        listAdapter = new LogisticsInfoListAdapter(R.layout.item_logistics_info_list);
        recyclerView.setAdapter(listAdapter);
    }
}
