/*
 * Fetches coupon data with 2 as the first argument and shows only its list field in one vertical
 * RecyclerView, with no click handling. finishCreateView starts the fetch and then creates the
 * adapter that the reply callback fills.
 */
package com.talveno.mall.module.mine.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseLazyFragment;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.module.mine.adapter.MineUsedCouponListAdapter;
import com.talveno.mall.module.mine.bean.MineCouponListInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

/**
 * 我的优惠券-已使用优惠券 Fragment
 */
public class MineUsedCouponFragment extends BaseLazyFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in initRecyclerView and filled by the loadData callback, so it must exist before a
     * reply arrives.
     */
    private MineUsedCouponListAdapter listAdapter;

    public static MineUsedCouponFragment newInstance() {
        return new MineUsedCouponFragment();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_mine_used_coupon;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The callback writes into listAdapter, which initRecyclerView below creates, so that must
        // have run before a reply is handled.
        loadData();
        initRecyclerView();
    }

    private void loadData() {
        // Same endpoint as MineUnusedCouponFragment, with 2 instead of 1. This subscriber is built
        // with no arguments, unlike the (that, true) form used there.
        HttpApi.Instance().getApiService()
                .getMineCouponList(
                        2,
                        AppConfig.getLoginInfo().getId(),
                        AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<MineCouponListInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<MineCouponListInfo> result) {
                        // Status 1 fills the list; any other status only toasts the server's
                        // message.
                        if (result.getStatus() == 1) {
                            MineCouponListInfo data = result.getData();
                            // Only list is read from the reply; use_list is not used on this
                            // screen.
                            List<MineCouponListInfo.ListBean> list = data.getList();
                            listAdapter.setNewData(list);
                            // The placeholder is bound after every successful reply, whatever
                            // number of rows list holds.
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // Nested scrolling stays on here, since this layout has a single list, unlike the two-list
        // unused screen.
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false));
        listAdapter = new MineUsedCouponListAdapter(R.layout.item_mine_used_coupon_list);
        recyclerView.setAdapter(listAdapter);
    }
}
