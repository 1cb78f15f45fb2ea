/*
 * Hosts two tabs, the group-buy mall and the user's own group buys, and switches between them when
 * a child of bottomLayout is clicked. The child's position in bottomLayout picks the tab:
 * changeLayout disables the chosen tab's views and enables the rest, and changeFragment hides both
 * fragments, then shows the chosen one or adds it under its tag. initViews opens tab 0 before
 * click listeners are attached. Because it registers with EventBus in onCreate and unregisters in
 * onDestroy, a VIEW_MORE_GROUP_BUY_PRODUCT event can switch back to the mall tab from elsewhere.
 */
package com.talveno.mall.module.home.other.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.event.MessageEvent;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.home.other.fragment.GroupBuyMallFragment;
import com.talveno.mall.module.home.other.fragment.MineGroupBuyFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述: 拼团商城
 */
public class GroupBuyActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.layout_group_buy_mall)
    LinearLayout layoutGroupBuyMall;
    @BindView(R.id.layout_group_buy_mine)
    LinearLayout layoutGroupBuyMine;

    /**
     * Tags used to find each tab's fragment in the FragmentManager, so each fragment is created
     * once and then only hidden or shown.
     */
    public static final String fragmentGroupBuyMallTag = "fragmentGroupBuyMall";
    public static final String fragmentMineGroupBuyTag = "fragmentMineGroupBuy";

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_buy;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        initFragment();

        initChildLayoutClick();
    }

    private void initFragment() {
        // Opens the mall tab by sending the first bottom child through the shared listener, which
        // needs bottomLayout to have at least one child.
        onClickListener.onClick(bottomLayout.getChildAt(0));
    }

    private void initChildLayoutClick() {
        int childCount = bottomLayout.getChildCount();
        for (int index = 0; index < childCount; index++) {
            // Every bottom child is cast to LinearLayout; any other child type would throw
            // ClassCastException here.
            LinearLayout childAt = (LinearLayout) bottomLayout.getChildAt(index);
            childAt.setOnClickListener(onClickListener);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Position 0 selects the mall and 1 selects the user's group buys; any other position
            // only hides both fragments.
            int index = bottomLayout.indexOfChild(v);
            changeLayout(index);
            changeFragment(index);
        }
    };


    private void changeFragment(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Fragment groupBuyMallFragment = fragmentManager.findFragmentByTag(fragmentGroupBuyMallTag);
        Fragment mineGroupBuyFragment = fragmentManager.findFragmentByTag(fragmentMineGroupBuyTag);

        // Both fragments are hidden first, so after the commit only the chosen one is visible.
        if (groupBuyMallFragment != null) {
            fragmentTransaction.hide(groupBuyMallFragment);
        }

        if (mineGroupBuyFragment != null) {
            fragmentTransaction.hide(mineGroupBuyFragment);
        }

        switch (index) {
            case 0:
                if (groupBuyMallFragment == null) {
                    groupBuyMallFragment = GroupBuyMallFragment.newInstance();
                    fragmentTransaction.add(R.id.main_container, groupBuyMallFragment, fragmentGroupBuyMallTag);
                } else {
                    fragmentTransaction.show(groupBuyMallFragment);
                }

                layoutGroupBuyMall.setSelected(true);
                layoutGroupBuyMine.setSelected(false);
                break;
            case 1:
                if (mineGroupBuyFragment == null) {
                    mineGroupBuyFragment = MineGroupBuyFragment.newInstance();
                    fragmentTransaction.add(R.id.main_container, mineGroupBuyFragment, fragmentMineGroupBuyTag);
                } else {
                    fragmentTransaction.show(mineGroupBuyFragment);
                }

                layoutGroupBuyMall.setSelected(false);
                layoutGroupBuyMine.setSelected(true);
                break;

        }

        // commitAllowingStateLoss lets a switch go through even after the state has been saved,
        // for example when an event arrives in the background, at the cost of that switch possibly
        // being lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void changeLayout(int index) {
        int childCount = bottomLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (i == index) {
                // The current tab and all its child views are disabled, so clicking it again does
                // nothing until another tab is chosen, while the others are enabled again.
                setEnable(bottomLayout.getChildAt(i), false);
            } else {
                setEnable(bottomLayout.getChildAt(i), true);
            }
        }
    }

    /**
     * Walks the whole view subtree so icons and labels inside a tab take the same enabled state as
     * the tab itself.
     */
    private void setEnable(View item, boolean b) {
        item.setEnabled(b);
        if (item instanceof ViewGroup) {
            int childCount = ((ViewGroup) item).getChildCount();
            for (int i = 0; i < childCount; i++) {
                setEnable(((ViewGroup) item).getChildAt(i), b);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(MessageEvent messageEvent) {
        // Every other event type is ignored; this one runs the same two steps as a click on the
        // first tab.
        if (messageEvent.getEventType().equals(ConstantManager.VIEW_MORE_GROUP_BUY_PRODUCT)) {
            changeLayout(0);
            changeFragment(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
