/*
 * Income ranking screen: it shows the user's own rank and a ranked list for one of three periods,
 * chosen with the week, month and total tabs. type holds the chosen period, and loadData sends it
 * with the logged-in id and password. A status of 1 writes the position and replaces the list, and
 * any other status shows the server message. Each tab click sets type, requests again, then bolds
 * its own label and shows its indicator while clearing the other two. Requests are disposed on
 * destroy.
 */
package com.talveno.mall.module.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.module.mine.adapter.IncomeRankListAdapter;
import com.talveno.mall.module.mine.bean.IncomeRankListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 收益排行界面
 */
public class IncomeRankActivity extends BaseAppCompatActivity {

    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.tv_week_rank)
    TextView tvWeekRank;
    @BindView(R.id.iv_week_rank_tips)
    ImageView ivWeekRankTips;
    @BindView(R.id.tv_month_rank)
    TextView tvMonthRank;
    @BindView(R.id.iv_month_rank_tips)
    ImageView ivMonthRankTips;
    @BindView(R.id.tv_total_rank)
    TextView tvTotalRank;
    @BindView(R.id.iv_total_rank_tips)
    ImageView ivTotalRankTips;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private IncomeRankListAdapter listAdapter;
    /**
     * Ranking period sent to the API, set by the tab handlers: 1 week, 2 month, 3 total. It starts
     * at 1, so the first load asks for the week ranking.
     */
    private int type = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_income_rank;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // 设置沉浸状态栏
        ImmersionBar.with(this).statusBarColor(R.color.income_rank_title_bar_color).statusBarDarkFont(false).init();
        // The list adapter is created in initRecyclerView after this call. The response handler
        // uses it, so it must exist before a result is delivered.
        loadData();
        initRecyclerView();
    }

    private void loadData() {
        HttpApi.Instance().getApiService().getIncomeRankList(type, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(this.<BaseBean<IncomeRankListInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<IncomeRankListInfo>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<IncomeRankListInfo> result) {
                        if (result.getStatus() == 1){
                            IncomeRankListInfo data = result.getData();
                            // String.valueOf hands setText text, so a numeric position is not
                            // taken as a string resource id by setText(int).
                            tvRank.setText(String.valueOf(data.getPosition()));
                            // setNewData replaces the whole list, so the previous period's rows
                            // are dropped rather than added to.
                            listAdapter.setNewData(data.getList());
                        }else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        listAdapter = new IncomeRankListAdapter(R.layout.item_income_rank_list);
        recyclerView.setAdapter(listAdapter);
    }

    @OnClick({R.id.iv_left_back, R.id.layout_week_rank, R.id.layout_month_rank, R.id.layout_total_rank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left_back:
                finish();
                break;
            case R.id.layout_week_rank:
                type = 1;
                // The request goes out before the tab styling changes. The labels switch at once,
                // and the list follows when the response arrives.
                loadData();
                tvWeekRank.getPaint().setFakeBoldText(true);
                ivWeekRankTips.setVisibility(View.VISIBLE);
                tvMonthRank.getPaint().setFakeBoldText(false);
                // INVISIBLE rather than GONE keeps the indicator's space, so the tab row does not
                // shift when the selection moves.
                ivMonthRankTips.setVisibility(View.INVISIBLE);
                tvTotalRank.getPaint().setFakeBoldText(false);
                ivTotalRankTips.setVisibility(View.INVISIBLE);
                break;
            case R.id.layout_month_rank:
                type = 2;
                loadData();
                tvWeekRank.getPaint().setFakeBoldText(false);
                ivWeekRankTips.setVisibility(View.INVISIBLE);
                tvMonthRank.getPaint().setFakeBoldText(true);
                ivMonthRankTips.setVisibility(View.VISIBLE);
                tvTotalRank.getPaint().setFakeBoldText(false);
                ivTotalRankTips.setVisibility(View.INVISIBLE);
                break;
            case R.id.layout_total_rank:
                type = 3;
                loadData();
                tvWeekRank.getPaint().setFakeBoldText(false);
                ivWeekRankTips.setVisibility(View.INVISIBLE);
                tvMonthRank.getPaint().setFakeBoldText(false);
                ivMonthRankTips.setVisibility(View.INVISIBLE);
                tvTotalRank.getPaint().setFakeBoldText(true);
                ivTotalRankTips.setVisibility(View.VISIBLE);
                break;
            // Only the four ids listed in @OnClick reach this method, so this branch does nothing.
            default:
                break;
        }
    }
}
