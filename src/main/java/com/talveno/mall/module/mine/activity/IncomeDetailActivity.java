/*
 * Income detail screen: a header shows the total, thawed, to-be-thawed and refund amounts from one
 * API request, above three tabbed pages from IncomeDetailPagerAdapter linked to a
 * SlidingTabLayout. initUI builds the pager before loadData sends the request with the logged-in
 * user's id and password from AppConfig. A status of 1 fills the four amounts, and any other
 * status shows the server message. The request is disposed on destroy, and the back arrow closes
 * the screen.
 */
package com.talveno.mall.module.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.module.mine.adapter.IncomeDetailPagerAdapter;
import com.talveno.mall.module.mine.bean.IncomeDetailInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Arrays;
import java.util.List;

/**
 * 收益详情界面
 */
public class IncomeDetailActivity extends BaseAppCompatActivity {

    @BindView(R.id.tv_income_amount)
    TextView tvIncomeAmount;
    @BindView(R.id.tv_thawed_income)
    TextView tvThawedIncome;
    @BindView(R.id.tv_to_be_thawed_income)
    TextView tvToBeThawedIncome;
    @BindView(R.id.tv_refund_income)
    TextView tvRefundIncome;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Tab titles in page order. The list is handed to the pager adapter, and its size also sets
     * the pager's offscreen limit.
     */
    private List<String> titleList = Arrays.asList("已解冻收益", "待解冻收益", "退款收益");

    @Override
    public int getLayoutId() {
        return R.layout.activity_income_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // 设置沉浸状态栏
        ImmersionBar.with(this).statusBarColor(R.color.app_theme_color).statusBarDarkFont(false).init();
        initUI();
        loadData();
    }

    private void initUI() {
        // 1: 只有当前页面的 Fragment 进入 RESUMED 状态
        IncomeDetailPagerAdapter pagerAdapter = new IncomeDetailPagerAdapter(getSupportFragmentManager(), 1, titleList);
        // With three pages, the farthest page is two away from any current page. A limit of 3
        // therefore keeps every page alive after the pager is set up, instead of rebuilding pages
        // on swipe.
        viewPager.setOffscreenPageLimit(titleList.size());
        viewPager.setAdapter(pagerAdapter);
        // The tab layout reads its titles and page count from the adapter, so setViewPager has to
        // follow setAdapter.
        tabLayout.setViewPager(viewPager);
    }

    private void loadData() {
        HttpApi.Instance().getApiService().getIncomeDetail(1, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(this.<BaseBean<IncomeDetailInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<IncomeDetailInfo>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<IncomeDetailInfo> result) {
                        if (result.getStatus() == 1){
                            IncomeDetailInfo detailInfo = result.getData();
                            tvIncomeAmount.setText(detailInfo.getTotal());
                            tvThawedIncome.setText(detailInfo.getAlredy_frozen());
                            tvToBeThawedIncome.setText(detailInfo.getProgress_frozen());
                            tvRefundIncome.setText(detailInfo.getRefund_frozen());
                        }else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    @OnClick(R.id.iv_left_back)
    public void onViewClicked() {
        finish();
    }
}
