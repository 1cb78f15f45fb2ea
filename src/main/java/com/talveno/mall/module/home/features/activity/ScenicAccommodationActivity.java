/*
 * Shows a screen with one tab per entry in titleList, with pages from
 * ScenicAccommodationPagerAdapter, and opens on the tab given by the launching intent's "index"
 * extra. initViews reads that extra, sets a white status bar with dark icons, and then builds the
 * pager and the tab strip.
 */
package com.talveno.mall.module.home.features.activity;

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
import com.talveno.mall.module.home.features.adapter.ScenicAccommodationPagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 描述：景区或者住宿酒店/民宿
 */
public class ScenicAccommodationActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Tab selected at start. It stays 0, the first tab, when the intent or the extra is absent.
     */
    private int index;
    private List<String> titleList = Arrays.asList("景区", "住宿");

    @Override
    public int getLayoutId() {
        return R.layout.activity_scenic_accommodation;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            index = intent.getIntExtra("index", 0);
        }
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        initTabLayout();
    }

    private void initTabLayout() {
        ScenicAccommodationPagerAdapter adapter =
                new ScenicAccommodationPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, titleList);
        // The off-screen limit equals the number of titles, so every tab's fragment stays alive
        // instead of being rebuilt on each swipe.
        viewPager.setOffscreenPageLimit(titleList.size());
        viewPager.setAdapter(adapter);
        // The tab strip is bound to the pager before setCurrentTab, so the chosen tab has a pager
        // to move.
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(index);
    }
}
