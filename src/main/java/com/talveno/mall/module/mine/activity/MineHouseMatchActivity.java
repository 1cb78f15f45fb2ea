/*
 * Shows a two-tab pager screen for the user's cards. After the status bar is set to white with
 * dark text, a pager adapter is built from the fixed title list and attached to the ViewPager. The
 * SlidingTabLayout is then bound to that pager, so tab labels and swipes stay in step.
 */
package com.talveno.mall.module.mine.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.adapter.MineHouseMatchPagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 我的宅配
 */
public class MineHouseMatchActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Tab titles in display order. The adapter and the offscreen limit both take their size from
     * this list, so adding a title adds a page.
     */
    private List<String> titleList = Arrays.asList("使用中", "已完成");

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_house_match;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        initUI();
    }

    private void initUI() {
        MineHouseMatchPagerAdapter pagerAdapter = new MineHouseMatchPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, titleList);
        // With two titles the limit is 2, so the page that is not showing is kept alive instead of
        // being rebuilt on each swipe.
        viewPager.setOffscreenPageLimit(titleList.size());
        viewPager.setAdapter(pagerAdapter);
        // Runs after setAdapter, so the tab layout finds the pager's adapter when it builds its
        // tabs.
        tabLayout.setViewPager(viewPager);
    }
}
