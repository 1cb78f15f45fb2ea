/*
 * Shows the user's collections as a two-tab pager, one tab for each entry in titleList. The same
 * title list feeds the pager adapter, sets the offscreen page limit and labels the tabs through
 * the pager. initViews first sets a white status bar with dark icons and then wires the pager and
 * tabs.
 */
package com.talveno.mall.module.mine.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.adapter.MineCollectionPagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 我的收藏
 */
public class MineCollectionActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private List<String> titleList = Arrays.asList("产品", "风物");

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_collection;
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
        MineCollectionPagerAdapter pagerAdapter = new MineCollectionPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, titleList);
        // The limit equals the number of titles (2), so both pages stay created once visited; the
        // resume-only-current behavior still resumes just the visible page.
        viewPager.setOffscreenPageLimit(titleList.size());
        viewPager.setAdapter(pagerAdapter);
        // The tab layout takes its titles and page count from the pager's adapter, so the adapter
        // must be set first.
        tabLayout.setViewPager(viewPager);
    }
}
