/*
 * Fetches the signed-in user's coupon data and shows its two lists, list and use_list, in two
 * vertical RecyclerViews. Items in the second list have a receive button that posts a claim to the
 * server. finishCreateView starts the fetch and then builds both lists. The reply callback fills
 * the two adapters and shows or hides each list's header text depending on whether that list has
 * rows. A successful claim calls loadData again, so both lists and both headers are rebuilt from a
 * fresh reply.
 */
package com.talveno.mall.module.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseLazyFragment;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.module.mine.adapter.MineAvailableCouponListAdapter;
import com.talveno.mall.module.mine.adapter.MineUnusedCouponListAdapter;
import com.talveno.mall.module.mine.bean.MineCouponListInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;
import java.util.Objects;

/**
 * 我的优惠券-未使用优惠券 Fragment
 */
public class MineUnusedCouponFragment extends BaseLazyFragment {

    /**
     * Header above the first list, shown only while list has at least one entry.
     */
    @BindView(R.id.tv_coupon_tips)
    TextView tvCouponTips;

    /**
     * Header above the second list, shown only while use_list has at least one entry.
     */
    @BindView(R.id.tv_available_coupon_tips)
    TextView tvAvailableCouponTips;

    @BindView(R.id.coupon_recycler_view)
    RecyclerView couponRecyclerView;

    @BindView(R.id.available_coupon_recycler_view)
    RecyclerView availableCouponRecyclerView;

    /**
     * Created in initRecyclerView and written by the loadData callback, so it must exist before
     * any reply is handled.
     */
    private MineUnusedCouponListAdapter unusedCouponListAdapter;

    /**
     * Holds use_list rows. It is also the adapter whose items are looked up by position when a
     * receive button is tapped.
     */
    private MineAvailableCouponListAdapter availableCouponListAdapter;

    public static MineUnusedCouponFragment newInstance() {
        return new MineUnusedCouponFragment();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_mine_unused_coupon;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The reply callback reads both adapters, so a reply must not be handled before
        // initRecyclerView below has run.
        loadData();
        initRecyclerView();
    }

    private void loadData() {
        // The first argument is 1 here and 2 in MineUsedCouponFragment, which calls the same
        // endpoint. The login id and password are read again on each call. bindUntilEvent(DESTROY)
        // disposes the subscription when the fragment is destroyed, so the callback stops touching
        // its views after that.
        HttpApi.Instance().getApiService()
                .getMineCouponList(
                        1,
                        AppConfig.getLoginInfo().getId(),
                        AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<MineCouponListInfo>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<MineCouponListInfo> result) {
                        // Status 1 is the success path. Any other status only shows the server's
                        // message and leaves both lists as they were.
                        if (result.getStatus() == 1) {
                            MineCouponListInfo data = result.getData();
                            List<MineCouponListInfo.ListBean> list = data.getList();
                            List<MineCouponListInfo.UseListBean> use_list = data.getUse_list();
                            // The adapter gets list as returned, null included, and the header
                            // check treats null and empty alike. For example, 3 entries show the
                            // header, while 0 or null hide it.
                            unusedCouponListAdapter.setNewData(list);
                            if (list != null && list.size() > 0) {
                                tvCouponTips.setVisibility(View.VISIBLE);
                            } else {
                                tvCouponTips.setVisibility(View.GONE);
                            }
                            availableCouponListAdapter.setNewData(use_list);
                            if (use_list != null && use_list.size() > 0) {
                                tvAvailableCouponTips.setVisibility(View.VISIBLE);
                            } else {
                                tvAvailableCouponTips.setVisibility(View.GONE);
                                // When use_list is null or empty, the placeholder image and text
                                // are bound to the first list's adapter.
                                EmptyView.bindEmptyView(that, unusedCouponListAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                            }
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void initRecyclerView() {
        // A fixed size lets RecyclerView skip re-measuring itself when items change. Nested
        // scrolling is off for both lists here, while the single-list used-coupon screen leaves it
        // on.
        couponRecyclerView.setHasFixedSize(true);
        couponRecyclerView.setNestedScrollingEnabled(false);
        couponRecyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false));
        unusedCouponListAdapter = new MineUnusedCouponListAdapter(R.layout.item_mine_unused_coupon_list);
        couponRecyclerView.setAdapter(unusedCouponListAdapter);

        availableCouponRecyclerView.setHasFixedSize(true);
        availableCouponRecyclerView.setNestedScrollingEnabled(false);
        availableCouponRecyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false));
        availableCouponListAdapter = new MineAvailableCouponListAdapter(R.layout.item_mine_available_coupon_list);
        availableCouponRecyclerView.setAdapter(availableCouponListAdapter);
        // Only a tap on a row child with id item_receive sends a claim; other child clicks do
        // nothing.
        availableCouponListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.item_receive) {
                    // requireNonNull throws a NullPointerException if the adapter returns no item
                    // for position. Otherwise that item's id is the one claimed.
                    HttpApi.Instance().getApiService()
                            .receiveCoupon(
                                    Objects.requireNonNull(availableCouponListAdapter.getItem(position)).getId(),
                                    AppConfig.getLoginInfo().getId(),
                                    AppConfig.getLoginInfo().getPassword())
                            .compose(RxSchedulers.transformer())
                            .compose(bindUntilEvent(FragmentEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                                @Override
                                public void doOnNext(BaseBean<String> result) {
                                    // Both outcomes toast the server's message, but only success
                                    // re-runs loadData to refresh both lists and headers.
                                    if (result.getStatus() == 1) {
                                        ToastUtils.showShort(result.getMsg());
                                        loadData();
                                    } else {
                                        ToastUtils.showShort(result.getMsg());
                                    }
                                }
                            });
                }
            }
        });
    }
}
