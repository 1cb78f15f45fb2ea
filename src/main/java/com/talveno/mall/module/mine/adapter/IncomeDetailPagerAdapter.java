/*
 * Feeds a ViewPager one IncomeDetailFragment per tab, with tab count and titles taken from
 * titleList.
 */
package com.talveno.mall.module.mine.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talveno.mall.module.mine.fragment.IncomeDetailFragment;

import java.util.List;

/**
 * 收益明细: one list per tab, type 1 thawed, 2 to be thawed, 3 refunded.
 */
public class IncomeDetailPagerAdapter extends FragmentPagerAdapter {

    private List<String> titleList;

    public IncomeDetailPagerAdapter(@NonNull FragmentManager fm, int behavior, List<String> titleList) {
        // behavior is passed unchanged to FragmentPagerAdapter, where it sets how far off-screen
        // pages move through their lifecycle.
        super(fm, behavior);
        this.titleList = titleList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Positions start at 0 but types at 1, so position 0 gives type 1 and position 2 gives
        // type 3; a titleList of four entries would ask for type 4.
        return IncomeDetailFragment.newInstance(position + 1);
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
