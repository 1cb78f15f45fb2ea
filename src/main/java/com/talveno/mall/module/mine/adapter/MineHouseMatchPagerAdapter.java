/*
 * Feeds a ViewPager one MineHouseMatchFragment per tab, with tab count and titles taken from
 * titleList.
 */
package com.talveno.mall.module.mine.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talveno.mall.module.mine.fragment.MineHouseMatchFragment;

import java.util.List;

/**
 * 我的宅配: one list per tab, type 1 in use and 2 finished.
 */
public class MineHouseMatchPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> titleList;

    public MineHouseMatchPagerAdapter(@NonNull FragmentManager fm, int behavior, List<String> titleList) {
        super(fm, behavior);
        this.titleList = titleList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Positions start at 0 but types at 1, so position 1 gives type 2.
        return MineHouseMatchFragment.newInstance(position + 1);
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
