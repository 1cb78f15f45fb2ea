/*
 * Hosts a two-tab pager titled "会务" and "餐饮", linked to a SlidingTabLayout, which opens on the tab
 * given by the "index" intent extra. initViews reads that index before initTabLayout so that
 * setCurrentTab can use it.
 */
package com.talveno.mall.module.home.features.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.home.features.adapter.ConferenceCateringPagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 会议餐饮
 */

public class ConferenceRestaurantActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private List<String> titleList = Arrays.asList("会务", "餐饮");
    /**
     * Zero-based tab to open first; it is 0 when there is no intent or no extra.
     */
    private int index;

    @Override
    public int getLayoutId() {
        return R.layout.activity_conference_restaurant;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            index = intent.getIntExtra("index", 0);
        }
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        initTabLayout();
    }

    /**
     * 初始化TabLayout
     */
    private void initTabLayout() {
        //设置viewPager适配器
        ConferenceCateringPagerAdapter pagerAdapter = new ConferenceCateringPagerAdapter(getSupportFragmentManager(), 1, titleList);
        // The offscreen limit equals the tab count, so both pages stay alive while switching tabs.
        viewPager.setOffscreenPageLimit(titleList.size());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // Called after setViewPager, because the tab layout selects tabs through the linked pager.
        tabLayout.setCurrentTab(index);
    }
}
