/*
 * Lists the logged-in user's customers. initViews starts the request with the stored user id and
 * password and then creates the adapter; a successful response writes the total count into the
 * header and hands the list to the adapter, while a status other than 1 only toasts the server
 * message.
 */
package com.talveno.mall.module.mine.activity;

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
import com.talveno.mall.module.mine.adapter.MineCustomerListAdapter;
import com.talveno.mall.module.mine.bean.MineCustomerListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class MineCustomerActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private MineCustomerListAdapter listAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_customer;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        // The request starts before initRecyclerView runs, but the result handler uses
        // listAdapter, so the adapter must exist by the time a response is handled.
        loadData();
        initRecyclerView();
    }

    private void loadData() {
        HttpApi.Instance().getApiService().getMineCustomerList(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<MineCustomerListInfo>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<MineCustomerListInfo> result) {
                        if (result.getStatus() == 1) {
                            MineCustomerListInfo data = result.getData();
                            // With a count of 12 the header reads 共12名顾客 (12 customers in total);
                            // data is used without a null check, so a success response must carry
                            // it.
                            tvNumber.setText("共" + data.getCount() + "名顾客");
                            listAdapter.setNewData(data.getList());
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));

        listAdapter = new MineCustomerListAdapter(R.layout.item_mine_customer_list);

        recyclerView.setAdapter(listAdapter);
    }

}
