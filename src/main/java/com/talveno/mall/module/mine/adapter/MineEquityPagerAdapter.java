/*
 * Feeds a ViewPager one MineEquityFragment per tab, with tab count and titles taken from
 * titleList.
 */
package com.talveno.mall.module.mine.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talveno.mall.module.mine.fragment.MineEquityFragment;

import java.util.List;

/**
 * 我的权益: one equity list per tab, type 1 unused and 2 used.
 */
public class MineEquityPagerAdapter extends FragmentPagerAdapter {

    private List<String> titleList;

    public MineEquityPagerAdapter(@NonNull FragmentManager fm, int behavior, List<String> titleList) {
        super(fm, behavior);
        this.titleList = titleList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Positions start at 0 but types at 1, so position 0 gives type 1 and position 1 gives
        // type 2; a third title would ask for type 3.
        return MineEquityFragment.newInstance(position + 1);
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
