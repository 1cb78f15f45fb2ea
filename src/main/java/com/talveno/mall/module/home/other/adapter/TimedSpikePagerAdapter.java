/*
 * Supplies one TimedSpikeProductListFragment per time slot to a pager, building each page from
 * that slot's date time and title. FragmentStatePagerAdapter may destroy pages and recreate them
 * through getItem, so each call returns a new fragment.
 */
package com.talveno.mall.module.home.other.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talveno.mall.module.home.other.bean.TimedSpikeProductListInfo;
import com.talveno.mall.module.home.other.fragment.TimedSpikeProductListFragment;

import java.util.List;

public class TimedSpikePagerAdapter extends FragmentStatePagerAdapter {
    private List<TimedSpikeProductListInfo.TimeBean> timeList;

    public TimedSpikePagerAdapter(@NonNull FragmentManager fm, int behavior, List<TimedSpikeProductListInfo.TimeBean> timeList) {
        super(fm, behavior);
        this.timeList = timeList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return TimedSpikeProductListFragment.newInstance(timeList.get(position).getDate_time(), timeList.get(position).getTitle());
    }

    @Override
    public int getCount() {
        // The list is held by reference, so the page count reads its current size.
        return timeList.size();
    }
}
