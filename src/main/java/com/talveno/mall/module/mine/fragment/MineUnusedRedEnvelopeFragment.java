/*
 * Fetches the signed-in user's red envelope data and shows its two lists, list and use_list, each
 * in a two-column grid. Items in the second grid have a receive button that posts a claim.
 * finishCreateView starts the fetch, then builds both grids and their adapters. The reply callback
 * fills the adapters and shows each header only when its list has rows. A successful claim re-runs
 * loadData, so both grids and headers come from a fresh server reply. Requests are tied to the
 * fragment's lifetime and carry the stored login id and password.
 */
package com.talveno.mall.module.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.talveno.mall.module.mine.adapter.MineAvailableRedEnvelopeListAdapter;
import com.talveno.mall.module.mine.adapter.MineUnusedRedEnvelopeListAdapter;
import com.talveno.mall.module.mine.bean.MineRedEnvelopeListInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;
import java.util.Objects;

/**
 * 未使用红包 Fragment
 */
public class MineUnusedRedEnvelopeFragment extends BaseLazyFragment {

    /**
     * Header above the first grid, visible only while list has at least one entry.
     */
    @BindView(R.id.tv_red_envelope_tips)
    TextView tvRedEnvelopeTips;

    /**
     * Header above the second grid, visible only while use_list has at least one entry.
     */
    @BindView(R.id.tv_available_red_envelope_tips)
    TextView tvAvailableRedEnvelopeTips;

    @BindView(R.id.red_envelope_recycler_view)
    RecyclerView redEnvelopeRecyclerView;

    @BindView(R.id.available_red_envelope_recycler_view)
    RecyclerView availableRedEnvelopeRecyclerView;

    /**
     * Assigned in initRecyclerView and used by the loadData callback, so it has to exist before a
     * reply is handled.
     */
    private MineUnusedRedEnvelopeListAdapter unusedRedEnvelopeListAdapter;

    /**
     * Holds use_list rows. Its items are looked up by position when a receive button is tapped.
     */
    private MineAvailableRedEnvelopeListAdapter availableRedEnvelopeListAdapter;

    public static MineUnusedRedEnvelopeFragment newInstance() {
        return new MineUnusedRedEnvelopeFragment();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_mine_unused_red_envelope;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The callback reads both adapter fields, so no reply may be handled before
        // initRecyclerView below has created them.
        loadData();
        initRecyclerView();
    }

    private void loadData() {
        // The first argument is 1 here and 2 in MineUsedRedEnvelopeFragment, which uses the same
        // endpoint. bindUntilEvent(DESTROY) disposes the request when the fragment is destroyed,
        // so the callback then stops touching its views.
        HttpApi.Instance().getApiService()
                .getMineRedEnvelopeList(
                        1,
                        AppConfig.getLoginInfo().getId(),
                        AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<MineRedEnvelopeListInfo>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<MineRedEnvelopeListInfo> result) {
                        // Only status 1 updates the grids. Any other status just toasts the server
                        // message and keeps the current rows.
                        if (result.getStatus() == 1) {
                            MineRedEnvelopeListInfo data = result.getData();
                            List<MineRedEnvelopeListInfo.ListBean> list = data.getList();
                            List<MineRedEnvelopeListInfo.UseListBean> use_list = data.getUse_list();
                            // list goes to the adapter as returned. For the header, null and empty
                            // both count as no rows, so 4 entries show it and 0 or null hide it.
                            unusedRedEnvelopeListAdapter.setNewData(list);
                            if (list != null && list.size() > 0) {
                                tvRedEnvelopeTips.setVisibility(View.VISIBLE);
                            } else {
                                tvRedEnvelopeTips.setVisibility(View.GONE);
                            }
                            availableRedEnvelopeListAdapter.setNewData(use_list);
                            if (use_list != null && use_list.size() > 0) {
                                tvAvailableRedEnvelopeTips.setVisibility(View.VISIBLE);
                            } else {
                                tvAvailableRedEnvelopeTips.setVisibility(View.GONE);
                                // With use_list null or empty, the placeholder image and text are
                                // bound to the first grid's adapter.
                                EmptyView.bindEmptyView(that, unusedRedEnvelopeListAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                            }
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void initRecyclerView() {
        // Nested scrolling is switched off for both grids in this layout, while the used-envelope
        // screen leaves it on. A fixed size spares the view from re-measuring on item changes.
        redEnvelopeRecyclerView.setHasFixedSize(true);
        redEnvelopeRecyclerView.setNestedScrollingEnabled(false);
        // Two columns fill row by row, so 5 envelopes take 3 rows with one cell in the last.
        redEnvelopeRecyclerView.setLayoutManager(new GridLayoutManager(that, 2));
        unusedRedEnvelopeListAdapter = new MineUnusedRedEnvelopeListAdapter(R.layout.item_mine_unused_red_envelope_list);
        redEnvelopeRecyclerView.setAdapter(unusedRedEnvelopeListAdapter);

        availableRedEnvelopeRecyclerView.setHasFixedSize(true);
        availableRedEnvelopeRecyclerView.setNestedScrollingEnabled(false);
        availableRedEnvelopeRecyclerView.setLayoutManager(new GridLayoutManager(that, 2));
        availableRedEnvelopeListAdapter = new MineAvailableRedEnvelopeListAdapter(R.layout.item_mine_available_red_envelope_list);
        availableRedEnvelopeRecyclerView.setAdapter(availableRedEnvelopeListAdapter);
        // Only clicks on a child with id item_receive start a claim.
        availableRedEnvelopeListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.item_receive) {
                    // requireNonNull throws a NullPointerException if getItem yields nothing for
                    // position. Otherwise that item's id is sent with the login id and password.
                    HttpApi.Instance().getApiService()
                            .receiveRedEnvelope(
                                    Objects.requireNonNull(availableRedEnvelopeListAdapter.getItem(position)).getId(),
                                    AppConfig.getLoginInfo().getId(),
                                    AppConfig.getLoginInfo().getPassword())
                            .compose(RxSchedulers.transformer())
                            .compose(bindUntilEvent(FragmentEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                                @Override
                                public void doOnNext(BaseBean<String> result) {
                                    // The server message is toasted either way, but only status 1
                                    // calls loadData to rebuild both grids and headers.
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
