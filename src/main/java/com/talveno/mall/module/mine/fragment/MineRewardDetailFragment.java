/*
 * Shows one page of reward detail entries for the logged-in user and a given type string.
 * newInstance puts the type into the arguments, and finishCreateView reads it back, starts the
 * request and then sets up the list. A successful response replaces all rows with the list carried
 * inside the returned object. There is no pull-to-refresh or row click handling here.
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
import com.talveno.mall.module.mine.adapter.MineRewardDetailListAdapter;
import com.talveno.mall.module.mine.bean.MineRewardDetailInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

/**
 * 我的奖励明细
 */

public class MineRewardDetailFragment extends BaseLazyFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in initRecyclerView, which runs right after the request starts. The response handler
     * fills it.
     */
    private MineRewardDetailListAdapter listAdapter;
    /**
     * Stays null when the fragment was created without arguments.
     */
    private String type;
    /**
     * Sent as the page number with each request.
     */
    private int page = 1;

    public static MineRewardDetailFragment newInstance(String type) {
        MineRewardDetailFragment fragment = new MineRewardDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_mine_reward_detail;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }

        loadData();

        initRecyclerView();
    }

    private void loadData() {
        // Sends the type, login id, password and page. Binding to DESTROY disposes the
        // subscription when the fragment is destroyed.
        HttpApi.Instance().getApiService().getMineRewardDetail(type, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword(), page)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<MineRewardDetailInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<MineRewardDetailInfo> result) {
                        if (result.getStatus() == 1) {
                            MineRewardDetailInfo data = result.getData();
                            // The payload is an object that wraps the entries. Only its list is
                            // shown, and setNewData replaces whatever rows were there.
                            List<MineRewardDetailInfo.ListBean> list = data.getList();
                            listAdapter.setNewData(list);
                            // Runs after each successful load, so an empty list still has the tip
                            // icon and text to show.
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        } else {
                            // Any status other than 1 only shows the server message and keeps the
                            // current rows.
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(that, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        listAdapter = new MineRewardDetailListAdapter(R.layout.item_mine_reward_detail_list);
        recyclerView.setAdapter(listAdapter);
    }
}
