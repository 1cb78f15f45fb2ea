/*
 * Feeds a ViewPager two kinds of page, picked by position in getItem, while the tab count and
 * titles come from the titleList given to the constructor.
 */
package com.talveno.mall.module.mine.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talveno.mall.module.mine.fragment.EnterpriseProcurementGiftCardFragment;
import com.talveno.mall.module.mine.fragment.EnterpriseProcurementProductFragment;

import java.util.List;

/**
 * 企业采购: products, then gift cards.
 */
public class EnterpriseProcurementVerifiedPagerAdapter extends FragmentPagerAdapter {

    private List<String> titleList;

    public EnterpriseProcurementVerifiedPagerAdapter(@NonNull FragmentManager fm, int behavior, List<String> titleList) {
        super(fm, behavior);
        // The caller's list is kept, not copied, so changing it changes getCount, and the pager
        // must then be told through notifyDataSetChanged.
        this.titleList = titleList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Position 0 gives a new product page; every other position, such as 1 or 2 with a longer
        // titleList, gives a new gift card page.
        if (position == 0) {
            return EnterpriseProcurementProductFragment.newInstance();
        } else {
            return EnterpriseProcurementGiftCardFragment.newInstance();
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
