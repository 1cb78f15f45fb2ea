/*
 * Lists the user's equity entries for one category and opens a product or room detail screen when
 * an entry is tapped. newInstance stores the category in the arguments. finishCreateView reads it
 * back, starts the request and then builds the list. A successful response replaces the rows and
 * attaches an empty-state view. A failed status shows only the server message.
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
import com.talveno.mall.common.utils.DateUtils;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.module.mine.adapter.MineEquityListAdapter;
import com.talveno.mall.module.mine.bean.MineEquityListInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class MineEquityFragment extends BaseLazyFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private MineEquityListAdapter listAdapter;

    /**
     * Category sent with the request. It stays 0 when the fragment has no arguments bundle.
     */
    private int type;

    public static MineEquityFragment newInstance(int type) {
        MineEquityFragment fragment = new MineEquityFragment();

        Bundle bundle = new Bundle();
        // This key must match the one read in finishCreateView, or type silently falls back to 0.
        bundle.putInt("type", type);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_mine_equity;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }

        // The request starts before initRecyclerView assigns listAdapter, which the response
        // callback then uses.
        loadData();
        initRecyclerView();
    }

    private void loadData() {
        HttpApi.Instance().getApiService().getMineEquityList(type, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<MineEquityListInfo>>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<List<MineEquityListInfo>> result) {
                        if (result.getStatus() == 1) {
                            List<MineEquityListInfo> data = result.getData();
                            listAdapter.setNewData(data);

                            // The empty view is attached after each successful load, so an empty
                            // result shows the tips image and message instead of a blank list.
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
        recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        listAdapter = new MineEquityListAdapter(R.layout.item_mine_equity_list);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A type string of "0" opens the product detail page by product_id. Any other
                // value opens the room detail page with today and tomorrow as yyyy-MM-dd dates and
                // a final argument of 1. For example, entering on some day D passes D and D+1.
                if (Objects.requireNonNull(listAdapter.getItem(position)).getType().equals("0")) {
                    StartIntentManager.startProductDetailsActivity(that,
                            Objects.requireNonNull(listAdapter.getItem(position)).getProduct_id());
                } else {
                    StartIntentManager.startAccommodationRoomDetailsActivity(that,
                            Objects.requireNonNull(listAdapter.getItem(position)).getRoom_id(),
                            DateUtils.getCurrentDate("yyyy-MM-dd"),
                            DateUtils.getCurrentDateByOffset("yyyy-MM-dd", Calendar.DATE, 1),
                            1);
                }
            }
        });
    }
}
