/*
 * Shows the user's orders in five tabs, one per order status, and opens on the tab that matches
 * the "status" extra. initViews reads the extra before initUI builds the pager, so status is set
 * before the switch that picks the starting tab. Leaving through onBackPressed posts an event
 * asking other screens to refresh their order counts.
 */
package com.talveno.mall.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.event.MessageEvent;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.adapter.MineOrderPagerAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的订单
 */
public class MineOrderActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * statusList and titles are paired by index: tab i shows titles.get(i) and its page gets
     * statusList.get(i), the first pair being the 全部 tab with an empty status. Both lists must
     * keep the same length and order.
     */
    private List<String> statusList = Arrays.asList("", "10", "20", "30", "40");
    private List<String> titles = Arrays.asList("全部", "待付款", "待发货", "已发货", "待评价");

    private String status;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_order;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        Intent intent = getIntent();
        if (intent != null) {
            status = intent.getStringExtra("status");
        }

        initUI();
    }


    private void initUI() {
        titleBar.setLeftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The 500 ms timer emits one value that doOnNext ignores; the subscriber is built with the
        // activity and true, so any effect comes from BaseSubscriber itself during that wait.
        Flowable.timer(500, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Long>(that, true) {
                    @Override
                    public void doOnNext(Long result) {

                    }
                });

        MineOrderPagerAdapter adapter = new MineOrderPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, titles, statusList);
        // An offscreen limit equal to the tab count keeps all five pages once created, while
        // RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed state.
        viewPager.setOffscreenPageLimit(titles.size());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);

        // Each code selects the tab whose statusList entry equals it, e.g. "30" selects tab 3,
        // 已发货; codes not listed here, such as the empty one, keep tab 0.
        switch (status) {
            case "10":
                viewPager.setCurrentItem(1);
                break;
            case "20":
                viewPager.setCurrentItem(2);
                break;
            case "30":
                viewPager.setCurrentItem(3);
                break;
            case "40":
                viewPager.setCurrentItem(4);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // The title bar's back action also calls this method, so both ways out post
        // MINE_ORDER_NUMBER_REFRESH after the default back handling.
        super.onBackPressed();
        EventBus.getDefault().post(new MessageEvent(ConstantManager.MINE_ORDER_NUMBER_REFRESH));
    }
}
