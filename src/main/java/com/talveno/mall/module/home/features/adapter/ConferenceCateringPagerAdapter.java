/*
 * Feeds a tabbed pager with a new conference fragment at position 0 and a new restaurant fragment
 * at every later position. Both the tab count and the tab labels come from the title list passed
 * in. The fragment manager and the behavior flag go straight to FragmentPagerAdapter. That class
 * calls getItem only when it has no stored fragment for a position.
 */
package com.talveno.mall.module.home.features.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talveno.mall.module.home.features.fragment.ConferenceFragment;
import com.talveno.mall.module.home.features.fragment.RestaurantFragment;

import java.util.List;

/**
 * 会议餐饮: conferences, then restaurants.
 */
public class ConferenceCateringPagerAdapter extends FragmentPagerAdapter {

    private List<String> titleList;

    public ConferenceCateringPagerAdapter(@NonNull FragmentManager fm, int behavior, List<String> titleList) {
        super(fm, behavior);
        this.titleList = titleList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Only position 0 gets the conference page. With a title list of three, positions 1 and 2
        // would both show restaurant pages.
        if (position == 0) {
            return ConferenceFragment.newInstance();
        } else {
            return RestaurantFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        // The count comes from titleList, not from the two page kinds. The list must hold one
        // title per page, in page order, or getItem and getPageTitle fall out of step.
        return titleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
