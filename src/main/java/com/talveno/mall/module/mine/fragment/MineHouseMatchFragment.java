/*
 * Fetches the logged-in user's house-layout pairing list once, when the view is created, and shows
 * it as a vertical list. newInstance stores an int type in the arguments, and finishCreateView
 * reads it back, starts the request, then builds the adapter. The same type decides whether
 * tapping a row opens the setup screen.
 */
package com.talveno.mall.module.mine.fragment;

import android.os.Bundle;
import android.view.View;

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
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.module.mine.adapter.MineHouseMatchListAdapter;
import com.talveno.mall.module.mine.bean.MineHouseMatchListInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;
import java.util.Objects;

/**
 * 我的户型搭配
 */

public class MineHouseMatchFragment extends BaseLazyFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in initRecyclerView. The response handler in loadData writes into it, so it has to
     * exist by the time a successful response is handled.
     */
    private MineHouseMatchListAdapter listAdapter;
    private List<MineHouseMatchListInfo> data;
    /**
     * Stays 0 when there are no arguments or no "type" key, because Bundle.getInt defaults to 0.
     */
    private int type;

    public static MineHouseMatchFragment newInstance(int type) {
        MineHouseMatchFragment fragment = new MineHouseMatchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_mine_house_match;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }

        loadData();

        initRecyclerView();
    }

    private void loadData() {
        // Sends the type with the login id and password. Binding to DESTROY disposes the
        // subscription when the fragment is destroyed, so no callback reaches the views after
        // that.
        HttpApi.Instance().getApiService().getMineHouseMatchList(type, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<MineHouseMatchListInfo>>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<List<MineHouseMatchListInfo>> result) {
                        // Only a status of 1 counts as success. Any other value just shows the
                        // server message and leaves the current rows in place.
                        if (result.getStatus() == 1) {
                            data = result.getData();
                            listAdapter.setNewData(data);
                            // Runs after every successful load, including an empty one, so the
                            // adapter has the tip icon and text to show when there are no rows.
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

        LinearLayoutManager layoutManager = new LinearLayoutManager(that, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        listAdapter = new MineHouseMatchListAdapter(R.layout.item_mine_house_match_list);
        recyclerView.setAdapter(listAdapter);

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only type 1 reacts to taps; a fragment built with newInstance(2) shows the list
                // but ignores row clicks.
                if (type == 1) {
                    StartIntentManager.startMineHouseMatchSetUpActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId());
                }
            }
        });
    }
}
