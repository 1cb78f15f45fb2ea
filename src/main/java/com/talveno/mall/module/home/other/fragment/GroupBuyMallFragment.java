/*
 * Loads the group-buy categories once, puts an extra entry in front of them and shows the result
 * twice: as a horizontal tab strip and as a ViewPager with one page per entry, both built from the
 * same list. Positions line up, so tab n and page n are the same category. A tab tap moves the
 * pager, and a page swipe moves the tab selection and scrolls the strip to it. The pager is built
 * only after a successful reply, since it needs the full list.
 */
package com.talveno.mall.module.home.other.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseLazyFragment;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.module.home.other.adapter.GroupBuyMallPagerAdapter;
import com.talveno.mall.module.home.other.adapter.GroupBuyMallTabRecyclerAdapter;
import com.talveno.mall.module.home.other.bean.GroupBuyCategoryListInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团商城 Fragment
 */
public class GroupBuyMallFragment extends BaseLazyFragment {

    @BindView(R.id.tab_recycler_view)
    RecyclerView tabRecyclerView;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private GroupBuyMallTabRecyclerAdapter tabRecyclerAdapter;
    /**
     * Shared by the tab adapter and the pager adapter; its index is the position used for both
     * tabs and pages.
     */
    private List<GroupBuyCategoryListInfo.CategoryBean> categoryList = new ArrayList<>();

    public static GroupBuyMallFragment newInstance() {
        return new GroupBuyMallFragment();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_group_buy_mall;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The reply handler calls tabRecyclerAdapter, so it relies on initRecyclerView having
        // created it before the reply arrives.
        loadData();
        initRecyclerView();
    }

    private void loadData() {
        HttpApi.Instance().getApiService().getGroupBuyCategoryList("", 1)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<GroupBuyCategoryListInfo>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<GroupBuyCategoryListInfo> result) {
                        if (result.getStatus() == 1) {
                            GroupBuyCategoryListInfo data = result.getData();
                            List<GroupBuyCategoryListInfo.CategoryBean> list = data.getCategory();
                            // The added entry takes index 0, shifting every server category up by
                            // one; e.g. the server's first category becomes tab and page 1.
                            list.add(0, new GroupBuyCategoryListInfo.CategoryBean("", "全部"));
                            categoryList.addAll(list);
                            // setNewData receives categoryList itself, the same list the pager
                            // below is built from.
                            tabRecyclerAdapter.setNewData(categoryList);

                            initViewPager();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void initViewPager() {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page, while the others
        // stay in the started state.
        GroupBuyMallPagerAdapter pagerAdapter =
                new GroupBuyMallPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, categoryList);
        // Keeps every page alive once created; with four server categories plus the added entry,
        // the limit is 5.
        viewPager.setOffscreenPageLimit(categoryList.size());
        viewPager.setAdapter(pagerAdapter);
        // 设置 ViewPager 的翻页监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabRecyclerAdapter.setSelectPosition(position);
                // 滚动到选中的索引
                tabRecyclerView.smoothScrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initRecyclerView() {
        tabRecyclerView.setHasFixedSize(true);
        tabRecyclerView.setNestedScrollingEnabled(true);
        tabRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.HORIZONTAL, false));
        // 实例化适配器
        tabRecyclerAdapter = new GroupBuyMallTabRecyclerAdapter(R.layout.item_group_buy_mall_tab_text);
        tabRecyclerView.setAdapter(tabRecyclerAdapter);
        // 设置列表项点击监听
        tabRecyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // setCurrentItem(position, false) jumps without animation. When the page actually
                // changes, onPageSelected also runs and applies the same selection again.
                tabRecyclerAdapter.setSelectPosition(position);
                // 滚动到选中的索引
                tabRecyclerView.smoothScrollToPosition(position);

                // 切换页面，不使用平滑滚动
                viewPager.setCurrentItem(position, false);
            }
        });
    }

}
