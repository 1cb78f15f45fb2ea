/*
 * Supplies the three red-envelope list pages to a ViewPager, making each fragment from its tab
 * position. The caller's title list sets both the page count and the tab labels, so its length and
 * order must match the unused, used, expired sequence in getItem.
 */
package com.talveno.mall.module.mine.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talveno.mall.module.mine.fragment.MineExpiredRedEnvelopeFragment;
import com.talveno.mall.module.mine.fragment.MineUnusedRedEnvelopeFragment;
import com.talveno.mall.module.mine.fragment.MineUsedRedEnvelopeFragment;

import java.util.List;

/**
 * 我的红包: unused, used and expired red envelopes, in that order.
 */
public class MineRedEnvelopePagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, not copied, so changing the caller's list changes getCount.
     */
    private List<String> titleList;

    public MineRedEnvelopePagerAdapter(@NonNull FragmentManager fm, int behavior, List<String> titleList) {
        super(fm, behavior);
        this.titleList = titleList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return MineUnusedRedEnvelopeFragment.newInstance();
            case 1:
                return MineUsedRedEnvelopeFragment.newInstance();
            default:
                // Any position other than 0 or 1 lands here, so a fourth title would also show the
                // expired list.
                return MineExpiredRedEnvelopeFragment.newInstance();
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
