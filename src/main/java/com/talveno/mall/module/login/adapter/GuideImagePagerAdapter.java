/*
 * Feeds a pager with guide-image pages, one per entry in the given list of image resource ids,
 * each page built on demand through GuideImageFragment.newInstance.
 */
package com.talveno.mall.module.login.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talveno.mall.module.login.fragment.GuideImageFragment;

import java.util.List;

public class GuideImagePagerAdapter extends FragmentStatePagerAdapter {

    private List<Integer> imageList;

    public GuideImagePagerAdapter(@NonNull FragmentManager fm, int behavior, List<Integer> imageList) {
        super(fm, behavior);
        this.imageList = imageList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The pager calls this whenever it needs a page, so a new fragment is made each time;
        // position must lie in 0 to getCount()-1 or List.get throws.
        return GuideImageFragment.newInstance(imageList.get(position));
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

}
