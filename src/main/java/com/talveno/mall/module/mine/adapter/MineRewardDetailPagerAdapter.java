/*
 * Builds the reward-detail tabs of a ViewPager: each position picks the type code at the same
 * index of typeList and a MineRewardDetailFragment is created for it, while the caller's titles
 * set the count and labels.
 */
package com.talveno.mall.module.mine.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talveno.mall.module.mine.fragment.MineRewardDetailFragment;

import java.util.Arrays;
import java.util.List;

/**
 * 返佣明细: one list per tab, of the reward type at the same position.
 */
public class MineRewardDetailPagerAdapter extends FragmentPagerAdapter {

    // 收入, 支出, 待发放
    private List<String> typeList = Arrays.asList("10", "20", "30");
    private List<String> titleList;

    public MineRewardDetailPagerAdapter(@NonNull FragmentManager fm, int behavior, List<String> titleList) {
        super(fm, behavior);
        this.titleList = titleList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Position 1 yields "20"; a titleList with more than three entries makes this get throw
        // IndexOutOfBoundsException.
        return MineRewardDetailFragment.newInstance(typeList.get(position));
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
