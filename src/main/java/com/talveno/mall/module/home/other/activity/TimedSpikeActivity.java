/*
 * Shows a timed flash-sale screen where a horizontal strip of time slots, loaded from the server,
 * stays in step with a ViewPager holding one page per slot. initViews sets up the status bar,
 * starts the request in loadData and then builds the strip in initRecyclerView; the response
 * callback relies on timeListAdapter and linearLayoutManager, which that second call creates. On
 * success the slot list is filled, the slot flagged by getIs_qgz() == 1 is selected, and 300 ms
 * later initViewPager builds the pages. After that, tapping a slot moves the pager, and swiping
 * the pager moves the strip selection.
 */
package com.talveno.mall.module.home.other.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.utils.DisplayUtils;
import com.talveno.mall.module.home.other.adapter.TimeListAdapter;
import com.talveno.mall.module.home.other.adapter.TimedSpikePagerAdapter;
import com.talveno.mall.module.home.other.bean.TimedSpikeProductListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 限时抢购界面
 */
public class TimedSpikeActivity extends BaseAppCompatActivity {

    @BindView(R.id.time_recycler_view)
    RecyclerView timeRecyclerView;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Draws the time slots and tracks which one is highlighted through setSelectPosition.
     */
    private TimeListAdapter timeListAdapter;
    /**
     * Kept as a field so the response callback can scroll the strip to the active slot with an
     * offset.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Index of the slot the pager opens on; stays 0 when no slot is flagged by getIs_qgz() == 1.
     */
    private int currentPosition = 0;

    /**
     * Also handed to the pager adapter, so the strip and the pages share one list and one index
     * space.
     */
    private List<TimedSpikeProductListInfo.TimeBean> timeList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_timed_spike;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.red_title_bar_color)
                .statusBarDarkFont(false)
                .init();

        // Only issues the request; initRecyclerView must have created the adapter and layout
        // manager by the time the response callback reads them.
        loadData();
        initRecyclerView();
    }

    private void loadData() {
        HttpApi.Instance().getApiService().getTimedSpikeTimeList("")
                .compose(RxSchedulers.<BaseBean<TimedSpikeProductListInfo>>transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<TimedSpikeProductListInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<TimedSpikeProductListInfo> result) {
                        if (result.getStatus() == 1) {
                            TimedSpikeProductListInfo data = result.getData();

                            // Appends rather than replaces, so calling loadData a second time
                            // would duplicate the slots.
                            timeList.addAll(data.getTime());
                            timeListAdapter.setNewData(timeList);

                            // The loop does not break, so if several slots are flagged the last
                            // one wins.
                            for (int i = 0; i < timeList.size(); i++) {
                                if (timeList.get(i).getIs_qgz() == 1) {
                                    currentPosition = i;

                                    timeListAdapter.setSelectPosition(i);
                                    // The offset is half of what is left of getwidth after 64dp,
                                    // which centres a 64dp-wide item; for example, 1080 px at
                                    // density 3 gives (1080 - 192) / 2 = 444 px from the left
                                    // edge.
                                    linearLayoutManager.scrollToPositionWithOffset(i, (DisplayUtils.getwidth(that) - DisplayUtils.dip2px(that, 64)) / 2);
                                }
                            }

                            // The pager is built after a 300 ms delay, bound to DESTROY so it is
                            // not built on a destroyed activity.
                            Flowable.timer(300, TimeUnit.MILLISECONDS)
                                    .compose(RxSchedulers.<Long>transformer())
                                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe(new BaseSubscriber<Long>(that, true) {
                                        @Override
                                        public void doOnNext(Long result) {
                                            initViewPager();
                                        }
                                    });
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void initViewPager() {
        // A limit equal to the slot count keeps every page alive once created, so switching slots
        // does not recreate fragments.
        viewPager.setOffscreenPageLimit(timeList.size());

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed
        // state; the others stay started.
        TimedSpikePagerAdapter adapter = new TimedSpikePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, timeList);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager pushes its index back to the strip, so both widgets show the
                // same slot.
                timeListAdapter.setSelectPosition(position);
                timeRecyclerView.smoothScrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Called after the listener is added, so moving to a non-zero slot also runs
        // onPageSelected.
        viewPager.setCurrentItem(currentPosition);
    }

    private void initRecyclerView() {
        timeRecyclerView.setHasFixedSize(true);
        timeRecyclerView.setNestedScrollingEnabled(false);

        linearLayoutManager = new LinearLayoutManager(that, RecyclerView.HORIZONTAL, false);
        timeRecyclerView.setLayoutManager(linearLayoutManager);

        timeListAdapter = new TimeListAdapter(R.layout.item_time_list);
        timeRecyclerView.setAdapter(timeListAdapter);

        timeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                timeListAdapter.setSelectPosition(position);
                timeRecyclerView.smoothScrollToPosition(position);
                // Jumps without animation; when the page changes, onPageSelected repeats the same
                // select-and-scroll, which has no further effect.
                viewPager.setCurrentItem(position, false);
            }
        });
    }

    @OnClick(R.id.back_layout)
    public void onViewClicked() {
        finish();
    }
}
