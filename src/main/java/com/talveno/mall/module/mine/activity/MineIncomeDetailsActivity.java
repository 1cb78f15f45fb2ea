/*
 * Shows the logged-in user's income amount and links to the income detail, customer and income
 * rank screens. initViews sets a theme-coloured status bar with light icons, then loadData fetches
 * a list and displays the money of its first entry.
 */
package com.talveno.mall.module.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.module.mine.bean.MineIncomeDetailsInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

/**
 * 收入详情
 */
public class MineIncomeDetailsActivity extends BaseAppCompatActivity {

    @BindView(R.id.tv_amount)
    TextView tvAmount;


    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_income_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        ImmersionBar.with(this)
                .statusBarColor(R.color.app_theme_color)
                .statusBarDarkFont(false)
                .init();

        loadData();

    }

    private void loadData() {
        // The request carries only the login id and password from AppConfig; nothing is read from
        // the intent.
        HttpApi.Instance().getApiService().getMineIncomeDetails(AppConfig.getLoginInfo().getId(),
                AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<MineIncomeDetailsInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<MineIncomeDetailsInfo>> result) {
                        // Status 1 means success; otherwise the server message is shown and
                        // tvAmount keeps its layout text.
                        if (result.getStatus() == 1) {
                            List<MineIncomeDetailsInfo> data = result.getData();
                            // Only the first list element is read, and an empty or null money
                            // string is shown as "0" so the amount is never blank.
                            tvAmount.setText(TextUtils.isEmpty(data.get(0).getMoney()) ? "0" : data.get(0).getMoney());
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }


    /**
     * One handler serves all four clickable views by switching on the view id; the back icon only
     * finishes this activity, and each of the other three opens its screen through
     * StartIntentManager.
     */
    @OnClick({R.id.iv_left_back, R.id.layout_income_detail, R.id.layout_mine_customer, R.id.layout_income_rank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left_back:
                finish();
                break;
            case R.id.layout_income_detail:
                // 收入明细
                StartIntentManager.startIncomeDetailActivity(that);
                break;
            case R.id.layout_mine_customer:
                // 我的客户
                StartIntentManager.startMineCustomerActivity(that);
                break;
            case R.id.layout_income_rank:
                // 收入排行
                StartIntentManager.startIncomeRankActivity(that);
                break;
        }
    }

}
