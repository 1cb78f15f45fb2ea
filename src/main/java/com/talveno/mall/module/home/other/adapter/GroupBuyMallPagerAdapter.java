/*
 * Supplies one product-list fragment per group-buy category, keyed by the category id, to a
 * ViewPager.
 */
package com.talveno.mall.module.home.other.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talveno.mall.module.home.other.bean.GroupBuyCategoryListInfo;
import com.talveno.mall.module.home.other.fragment.GroupBuyMallProductListFragment;

import java.util.List;

public class GroupBuyMallPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Kept by reference, so changes to the caller's list appear only after notifyDataSetChanged.
     */
    private List<GroupBuyCategoryListInfo.CategoryBean> categoryList;

    public GroupBuyMallPagerAdapter(FragmentManager fm, int behavior, List<GroupBuyCategoryListInfo.CategoryBean> categoryList) {
        super(fm, behavior);

        this.categoryList = categoryList;
    }

    @Override
    public Fragment getItem(int position) {
        return GroupBuyMallProductListFragment.newInstance(categoryList.get(position).getId());
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so no fragment is requested.
        return categoryList == null ? 0 : categoryList.size();
    }
}
