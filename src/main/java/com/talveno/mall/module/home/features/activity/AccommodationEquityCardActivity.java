/*
 * Lists the equity cards available for one room, lets the user select several, and returns the
 * chosen card ids to the screen that started it. initViews reads the room id, starts the request,
 * and sets up the list, where each tap toggles that row's selection in the adapter. A successful
 * response replaces the list data, restyles the confirm button as active or greyed, and binds the
 * empty view. Confirm turns the selected indices into card ids, sets RESULT_OK with an
 * "equityCardIds" extra, and finishes. If nothing is loaded or nothing is selected, it does
 * nothing.
 */
package com.talveno.mall.module.home.features.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.common.views.multipleRecyclerView.DragSelectRecyclerView;
import com.talveno.mall.module.home.features.adapter.AccommodationEquityCardListAdapter;
import com.talveno.mall.module.home.features.bean.AccommodationEquityCardListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 住宿 --- 权益卡列表
 */

public class AccommodationEquityCardActivity extends BaseAppCompatActivity {
    @BindView(R.id.btn_determine)
    TextView btnDetermine;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    DragSelectRecyclerView recyclerView;
    private AccommodationEquityCardListAdapter listAdapter;

    /**
     * Room id from the launching Intent, sent as room_id.
     */
    private String id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_accommodation_equity_card;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true) // 状态栏深色字体
                .init();

        // The response handler uses listAdapter, which initRecyclerView creates on the next line.
        loadData();
        initRecyclerView();
    }

    private void loadData() {

        // The request carries the stored login's uid and password together with the room id.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", AppConfig.getLoginInfo().getId());
        hashMap.put("password", AppConfig.getLoginInfo().getPassword());
        hashMap.put("room_id", id);

        HttpApi.Instance().getApiService().getAccommodationEquityCardList(hashMap)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<AccommodationEquityCardListInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<AccommodationEquityCardListInfo>> result) {
                        if (result.getStatus() == 1) {
                            List<AccommodationEquityCardListInfo> data = result.getData();

                            // Replaces any earlier list, and a null list is passed through as is.
                            listAdapter.setNewData(data);

                            // Only the button's look changes here. Whether confirm does anything
                            // is decided by the check in onViewClicked.
                            if (data != null && data.size() > 0) {
                                btnDetermine.setBackgroundResource(R.drawable.shape_orange_round_4_bg);
                                btnDetermine.setTextColor(Color.parseColor("#ffffff"));
                            } else {
                                btnDetermine.setBackgroundResource(R.drawable.shape_dark_white_round_4_bg);
                                btnDetermine.setTextColor(Color.parseColor("#999999"));
                            }

                            // The empty view is bound after the data is set, so it appears when
                            // the list came back empty.
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }

                });

    }

    private void initRecyclerView() {

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        listAdapter = new AccommodationEquityCardListAdapter(R.layout.item_equity_card_list);
        recyclerView.setAdapter(listAdapter);

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection state lives in the adapter, and confirm reads it back through
                // getSelectedIndices.
                listAdapter.toggleSelected(position);
            }
        });

    }

    @OnClick(R.id.btn_determine)
    public void onViewClicked() {
        // Returns nothing and keeps the screen open unless at least one card is loaded and at
        // least one is selected.
        if (listAdapter.getData().size() > 0 && listAdapter.getSelectedIndices().size() > 0) {
            ArrayList<String> ids = new ArrayList<>();
            for (int i = 0; i < listAdapter.getSelectedIndices().size(); i++) {
                // Each selected index points into the adapter data, and ids keep the order of
                // getSelectedIndices. For example, indices [0, 2] give the ids of the first and
                // third cards.
                ids.add(listAdapter.getData().get(listAdapter.getSelectedIndices().get(i)).getId());
            }

            Intent intent = new Intent();
            intent.putStringArrayListExtra("equityCardIds", ids);
            // The ids reach the caller through its activity result, under the key "equityCardIds".
            setResult(RESULT_OK, intent);
            finish();
        }

    }

}
