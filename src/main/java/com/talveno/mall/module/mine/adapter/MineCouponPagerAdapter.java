/*
 * Feeds a ViewPager a different coupon page for each position in getItem, with tab count and
 * titles taken from the titleList given to the constructor.
 */
package com.talveno.mall.module.mine.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talveno.mall.module.mine.fragment.MineExpiredCouponFragment;
import com.talveno.mall.module.mine.fragment.MineUnusedCouponFragment;
import com.talveno.mall.module.mine.fragment.MineUsedCouponFragment;

import java.util.List;

/**
 * 我的优惠券: unused, used and expired coupons, in that order.
 */
public class MineCouponPagerAdapter extends FragmentPagerAdapter {

    private List<String> titleList;

    public MineCouponPagerAdapter(@NonNull FragmentManager fm, int behavior, List<String> titleList) {
        super(fm, behavior);
        this.titleList = titleList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Positions 0 and 1 are matched exactly, and default catches 2 and every higher position,
        // so a titleList of four entries would show a second expired page.
        switch (position) {
            case 0:
                return MineUnusedCouponFragment.newInstance();
            case 1:
                return MineUsedCouponFragment.newInstance();
            default:
                return MineExpiredCouponFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        // The count follows titleList alone, so a list of two entries never reaches the expired
        // page.
        return titleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
