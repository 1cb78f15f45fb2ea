/*
 * Full-screen image viewer that pages through a list of image strings passed in the intent. It
 * starts at a given index and keeps a "current/total" counter in step with the page shown.
 */
package com.talveno.mall.module.universal;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.module.universal.adapter.BigImageViewPagerAdapter;
import com.youth.banner.transformer.DepthPageTransformer;

import java.util.ArrayList;

public class BigImageViewActivity extends BaseAppCompatActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_image_index)
    TextView tvImageIndex;
    private int index;
    private ArrayList<String> imageList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_image_view;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing index extra defaults to the first image.
            index = intent.getIntExtra("index", 0);
            imageList = intent.getStringArrayListExtra("imageList");
        }
        // The counter is 1-based: index 2 in a list of 5 shows "3/5".
        tvImageIndex.setText(index + 1 + "/" + imageList.size());
        initViewPager();
    }

    private void initViewPager() {
        // The limit equals the image count, so each page, once built, is kept rather than torn
        // down when it scrolls off screen.
        viewPager.setOffscreenPageLimit(imageList.size());
        BigImageViewPagerAdapter viewPagerAdapter = new BigImageViewPagerAdapter(getSupportFragmentManager(), imageList);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(index);
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // i is the 0-based page position, so the same +1 applies here.
                tvImageIndex.setText(i + 1 + "/" + imageList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public void closeActivity() {
        finish();
    }
}
