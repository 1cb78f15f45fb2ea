/*
 * Lists the signed-in user's income detail entries of one type. newInstance puts the type in the
 * fragment arguments, finishCreateView reads it back, and loadData sends it with the login id and
 * password. On status 1 the adapter's list is replaced; otherwise only the server message is
 * toasted and the list keeps its contents.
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
import com.talveno.mall.module.mine.adapter.IncomeDetailListAdapter;
import com.talveno.mall.module.mine.bean.IncomeDetailInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * 个人中心
 * 收益明细
 */
public class IncomeDetailFragment extends BaseLazyFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    // 明细类型
    private int type;
    private IncomeDetailListAdapter listAdapter;

    /**
     * Keeping type in the arguments bundle rather than a constructor lets it survive the fragment
     * being recreated by the system.
     */
    public static IncomeDetailFragment newInstance(int type) {
        IncomeDetailFragment fragment = new IncomeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_income_detail;
    }

    @Override
    public void finishCreateView(Bundle state) {
        Bundle bundle = getArguments();
        // Without arguments, type keeps its default of 0; getInt also returns 0 when the key is
        // missing.
        if (bundle != null) {
            type = bundle.getInt("type");
        }
        // The request starts before initRecyclerView, so listAdapter must be set by the time the
        // response arrives.
        loadData();
        initRecyclerView();
    }

    // 获取数据
    private void loadData() {
        HttpApi.Instance().getApiService().getIncomeDetail(type, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.<BaseBean<IncomeDetailInfo>>transformer())
                .compose(this.<BaseBean<IncomeDetailInfo>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<IncomeDetailInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<IncomeDetailInfo> result) {
                        // No empty view is bound here, so a successful empty response just leaves
                        // a blank list.
                        if (result.getStatus() == 1) {
                            IncomeDetailInfo data = result.getData();
                            listAdapter.setNewData(data.getList());
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false));
        // Rows use item_income_detail_list; no click listener is attached, so entries cannot be
        // tapped.
        listAdapter = new IncomeDetailListAdapter(R.layout.item_income_detail_list);
        recyclerView.setAdapter(listAdapter);
    }
}
