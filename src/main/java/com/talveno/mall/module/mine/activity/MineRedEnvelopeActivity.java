/*
 * Shows the user's red envelopes on three swipeable tabs, one per title in titleList, with the
 * ViewPager and SlidingTabLayout kept in step.
 */
package com.talveno.mall.module.mine.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.adapter.MineRedEnvelopePagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 我的红包页面
 */
public class MineRedEnvelopeActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;//TabLayout

    @BindView(R.id.view_pager)
    ViewPager viewPager;//ViewPager

    /**
     * Tab titles in display order. The same list feeds the pager adapter and the offscreen limit,
     * so its size sets how many pages are kept.
     */
    private List<String> titleList = Arrays.asList("未使用", "已使用", "已失效");

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_red_envelope;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        initUI();
    }

    //初始化UI
    private void initUI() {
        MineRedEnvelopePagerAdapter pagerAdapter = new MineRedEnvelopePagerAdapter(getSupportFragmentManager(), 1, titleList);
        // The limit equals the tab count (3), so all pages stay alive and are not rebuilt when the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(titleList.size());
        viewPager.setAdapter(pagerAdapter);
        // Bound last, because SlidingTabLayout reads its tabs from the pager's adapter, which must
        // already be set.
        tabLayout.setViewPager(viewPager);
    }
}
