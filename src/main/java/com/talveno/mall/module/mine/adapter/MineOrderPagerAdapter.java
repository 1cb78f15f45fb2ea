/*
 * Feeds a ViewPager one MineOrderFragment per tab; titleList sets the tab count and titles, and
 * statusList gives the status for the page at the same position.
 */
package com.talveno.mall.module.mine.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talveno.mall.module.mine.fragment.MineOrderFragment;

import java.util.List;

/**
 * One order list page per tab, each filtered by the order status at the same position.
 */
public class MineOrderPagerAdapter extends FragmentPagerAdapter {

    private List<String> titleList;
    private List<String> statusList;

    public MineOrderPagerAdapter(@NonNull FragmentManager fm, int behavior, List<String> titleList, List<String> statusList) {
        super(fm, behavior);
        this.titleList = titleList;
        this.statusList = statusList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // statusList is read at the same position as titleList, so it needs at least as many
        // entries; a shorter list throws IndexOutOfBoundsException when a later tab is built.
        return MineOrderFragment.newInstance(statusList.get(position));
    }

    @Override
    public int getCount() {
        // Only titleList sets the count, so extra entries in statusList are never read.
        return titleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
