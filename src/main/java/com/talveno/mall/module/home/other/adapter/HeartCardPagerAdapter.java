/*
 * Supplies the pages of a ViewPager: position 0 is a house match card fragment and every other
 * position is a gift card fragment, while the page count and titles come from the title list given
 * at construction. The title list therefore decides how many pages exist; with three titles,
 * positions 1 and 2 both show gift cards.
 */
package com.talveno.mall.module.home.other.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talveno.mall.module.home.other.fragment.GiftCardFragment;
import com.talveno.mall.module.home.other.fragment.HouseMatchCardFragment;

import java.util.List;

/**
 * 宅配卡和猩礼卡: house match cards, then gift cards.
 */
public class HeartCardPagerAdapter extends FragmentPagerAdapter {

    private List<String> titleList;

    /**
     * behavior is passed to FragmentPagerAdapter unchanged; the list is kept by reference, so
     * changing it later changes the count and titles.
     */
    public HeartCardPagerAdapter(@NonNull FragmentManager fm, int behavior, List<String> titleList) {
        super(fm, behavior);
        this.titleList = titleList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return HouseMatchCardFragment.newInstance();
        } else {
            return GiftCardFragment.newInstance();
        }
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
