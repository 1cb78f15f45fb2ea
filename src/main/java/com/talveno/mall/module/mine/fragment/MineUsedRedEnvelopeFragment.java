/*
 * Fetches red envelope data with 2 as the first argument and shows its list field in a two-column
 * grid, with no item clicks. finishCreateView starts the fetch and then creates the adapter that
 * the reply callback fills.
 */
package com.talveno.mall.module.mine.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.talveno.mall.module.mine.adapter.MineUsedRedEnvelopeListAdapter;
import com.talveno.mall.module.mine.bean.MineRedEnvelopeListInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * 已使用红包 Fragment
 */
public class MineUsedRedEnvelopeFragment extends BaseLazyFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Assigned in initRecyclerView and filled by the loadData callback, so it must be set before
     * any reply is handled.
     */
    private MineUsedRedEnvelopeListAdapter listAdapter;

    public static MineUsedRedEnvelopeFragment newInstance() {
        return new MineUsedRedEnvelopeFragment();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_mine_used_red_envelope;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The reply callback reads listAdapter, so initRecyclerView below must have run before a
        // reply arrives.
        loadData();
        initRecyclerView();
    }

    private void loadData() {
        // Same endpoint as MineUnusedRedEnvelopeFragment, with 2 in place of 1. The request is
        // disposed when the fragment is destroyed.
        HttpApi.Instance().getApiService()
                .getMineRedEnvelopeList(
                        2,
                        AppConfig.getLoginInfo().getId(),
                        AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<MineRedEnvelopeListInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<MineRedEnvelopeListInfo> result) {
                        // Only status 1 changes the grid; other statuses toast the server's
                        // message.
                        if (result.getStatus() == 1) {
                            MineRedEnvelopeListInfo data = result.getData();
                            // Only list is shown; use_list is not read on this screen.
                            listAdapter.setNewData(data.getList());
                            // The placeholder is bound after every successful reply, not only when
                            // list has no rows.
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        // Two columns fill row by row, so 3 envelopes take 2 rows with one cell in the second.
        recyclerView.setLayoutManager(new GridLayoutManager(that, 2));
        listAdapter = new MineUsedRedEnvelopeListAdapter(R.layout.item_mine_used_red_envelope_list);
        recyclerView.setAdapter(listAdapter);
    }
}
