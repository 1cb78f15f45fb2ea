/*
 * Supplies one fragment page per product label, with the first page showing all products instead
 * of a label's own list.
 */
package com.talveno.mall.module.home.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talveno.mall.module.home.main.bean.HomeDataInfo;
import com.talveno.mall.module.home.main.fragment.HomeAllProductListFragment;
import com.talveno.mall.module.home.main.fragment.HomeLabelProductListFragment;

import java.util.List;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    //标签列表 - 数据
    private List<HomeDataInfo.ProductLableBean> labelProductList;

    public HomePagerAdapter(@NonNull FragmentManager fm, int behavior, List<HomeDataInfo.ProductLableBean> labelProductList) {
        super(fm, behavior);
        this.labelProductList = labelProductList;
    }


    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Position 0 never reads the list, so the label at index 0 is not shown as a label page;
        // every other position uses the id of the label at the same index, for example position 2
        // loads the products of labelProductList.get(2).
        if (position == 0) {
            return HomeAllProductListFragment.newInstance();
        } else {
            return HomeLabelProductListFragment.newInstance(labelProductList.get(position).getId());
        }
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return labelProductList == null ? 0 : labelProductList.size();
    }


}
