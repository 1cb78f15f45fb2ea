/*
 * Shows two card pages in a ViewPager with a SlidingTabLayout tab strip, opening on the tab whose
 * position comes in the "index" intent extra. initViews reads that extra and styles the status
 * bar, then initTabLayout builds the pager adapter from the fixed two-entry title list and links
 * the tab strip to the pager.
 */
package com.talveno.mall.module.home.other.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.home.other.adapter.HeartCardPagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 宅配卡和猩礼卡
 */
public class HeartCardActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private List<String> titleList = Arrays.asList("宅配卡", "猩礼卡");
    /**
     * Tab position selected on open; stays 0 when the intent is null or carries no "index" extra.
     */
    private int index;

    @Override
    public int getLayoutId() {
        return R.layout.activity_heart_card;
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

    private void initTabLayout() {
        HeartCardPagerAdapter pagerAdapter = new HeartCardPagerAdapter(
                getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, titleList);
        // The limit equals the page count (2), so both pages are kept alive while switching
        // between them.
        viewPager.setOffscreenPageLimit(titleList.size());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // Runs after setViewPager so that the tab strip is already bound to the pager whose page
        // it selects.
        tabLayout.setCurrentTab(index);
    }
}
