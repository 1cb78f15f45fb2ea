/*
 * Shows the reward summary above three tabbed pages: income, expense and pending. It builds the
 * pager and tabs, then requests the summary once at start and again whenever a tab is selected.
 * Each request sends the type code for the selected tab (10, 20 or 30), the login id and password,
 * and page 1. A reply with status 1 fills the four amount fields; any other status shows the
 * server message as a toast.
 */
package com.talveno.mall.module.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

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
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.adapter.MineRewardDetailPagerAdapter;
import com.talveno.mall.module.mine.bean.MineRewardDetailInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Arrays;
import java.util.List;

/**
 *  返佣详情
 */
public class MineRewardDetailActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_available_balance)
    TextView tvAvailableBalance;
    @BindView(R.id.tv_wait_issue_amount)
    TextView tvWaitIssueAmount;
    @BindView(R.id.tv_cumulative_cash_back_amount)
    TextView tvCumulativeCashBackAmount;
    @BindView(R.id.tv_used_amount)
    TextView tvUsedAmount;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Type code sent with every request. It starts at 10 to match the first tab and is rewritten
     * in onPageSelected before each reload.
     */
    private String type="10";
    /**
     * Tab titles for income, expense and pending. Their order fixes the position-to-type mapping
     * in onPageSelected, and their count sets the offscreen page limit.
     */
    private List<String> titleList= Arrays.asList("收入", "支出", "待发放");

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_reward_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        initUI();
        loadData();
    }

    private void initUI() {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches the
        // resumed state; the others stay started.
        MineRewardDetailPagerAdapter pagerAdapter = new MineRewardDetailPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, titleList);
        // The limit equals the page count (3), so swiping between tabs never destroys a page.
        viewPager.setOffscreenPageLimit(titleList.size());
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the tabs can be built from the pager's adapter and titles.
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps position to type. For example, swiping to the second tab (position 1) sets
                // type to 20 before the reload. A position above 2 leaves the previous type in
                // place.
                if (position==0){
                    type="10";//收入
                }else if (position==1){
                    type="20";//支出
                }else if (position==2){
                    type="30";//待发放
                }
                // The reload runs on every selection, including a return to a tab already visited.
                loadData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void loadData(){
        // The page argument is always 1. The summary fields are refreshed with whichever type was
        // selected last.
        HttpApi.Instance().getApiService().getMineRewardDetail(type, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword(), 1)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<MineRewardDetailInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<MineRewardDetailInfo> result) {
                        // Status 1 is treated as success. Any other status shows getMsg() as a
                        // short toast and leaves the amounts as they were.
                        if (result.getStatus() == 1) {
                            MineRewardDetailInfo data = result.getData();
                            tvAvailableBalance.setText(data.getBalance());
                            tvWaitIssueAmount.setText(data.getStay_out());
                            tvCumulativeCashBackAmount.setText(data.getConsume_money());
                            tvUsedAmount.setText(data.getExpend());
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

}
