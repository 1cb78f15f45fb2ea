/*
 * Hosts two pages, titled category and author, in a ViewPager linked to a SlidingTabLayout,
 * opening on the tab given by the "index" extra (0 when absent). Both pages stay alive because the
 * offscreen limit equals the number of titles. Tapping the category area closes the screen and the
 * activity icon opens the participation list.
 */
package com.talveno.mall.module.scenery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.module.scenery.adapter.SceneryPagerAdapter;

import java.util.Arrays;
import java.util.List;

public class SceneryDetailsActivity extends BaseAppCompatActivity {

    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * The order of this list fixes the tab positions, 0 for category and 1 for author, so the
     * "index" extra has to be 0 or 1.
     */
    private List<String> titleList = Arrays.asList("分类", "作者");
    private int index;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scenery_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null){
            index = intent.getIntExtra("index",0);
        }
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        initTabLayout();
    }

    private void initTabLayout(){
        SceneryPagerAdapter pagerAdapter = new SceneryPagerAdapter(getSupportFragmentManager(),1,titleList);
        // Keeps every page in memory, so switching tabs never rebuilds a fragment.
        viewPager.setOffscreenPageLimit(titleList.size());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // Runs after setViewPager so that selecting the tab also moves the linked pager.
        tabLayout.setCurrentTab(index);
    }

    @OnClick({R.id.layout_category, R.id.iv_activity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_category:
                finish();
                break;
            case R.id.iv_activity:

                StartIntentManager.startMineParticipateActivityActivity(that,1);
                break;
        }
    }
}
