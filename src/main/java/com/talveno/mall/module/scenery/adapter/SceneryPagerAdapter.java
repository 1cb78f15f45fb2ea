/*
 * Supplies pages to a view pager: position 0 gets a category fragment and every other position
 * gets an author fragment. The page count and the titles both come from titleList.
 */
package com.talveno.mall.module.scenery.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talveno.mall.module.scenery.fragment.SceneryAuthorFragment;
import com.talveno.mall.module.scenery.fragment.SceneryCategoryFragment;

import java.util.List;

/**
 * 风物: categories, then authors.
 */
public class SceneryPagerAdapter extends FragmentPagerAdapter {

    private List<String> titleList;

    public SceneryPagerAdapter(@NonNull FragmentManager fm, int behavior, List<String> titleList) {
        super(fm, behavior);
        this.titleList = titleList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Only position 0 is special, so a titleList of three entries gives one category page and
        // two author pages.
        if (position == 0) {
            return SceneryCategoryFragment.newInstance();
        } else {
            return SceneryAuthorFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        // The count follows the title list, not the number of fragment kinds; a null list throws
        // here.
        return titleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
