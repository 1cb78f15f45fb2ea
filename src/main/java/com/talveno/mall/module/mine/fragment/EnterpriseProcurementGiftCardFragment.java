/*
 * Lists the signed-in user's enterprise procurement gift cards vertically and opens a card's
 * details screen on tap. finishCreateView starts the request and then builds the RecyclerView and
 * adapter. The response callback writes into that adapter, so the adapter must exist by the time
 * the response is delivered. The subscription is tied to the fragment and dropped at DESTROY, so
 * no callback runs against a destroyed fragment. Status 1 fills the list; any other status only
 * toasts the server message.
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
import com.talveno.mall.module.mine.adapter.EnterpriseProcurementGiftCardListAdapter;
import com.talveno.mall.module.mine.bean.EnterpriseProcurementGiftCardListInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.Objects;

/**
 * 企业采购
 * 企业采购卡
 */
public class EnterpriseProcurementGiftCardFragment extends BaseLazyFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in initRecyclerView; the request callback and the click listener both read it.
     */
    private EnterpriseProcurementGiftCardListAdapter listAdapter;

    public static EnterpriseProcurementGiftCardFragment newInstance() {
        return new EnterpriseProcurementGiftCardFragment();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_enterprise_procurement_gift_card;
    }

    @Override
    public void finishCreateView(Bundle state) {
        loadData();
        initRecyclerView();
    }

    // 获取礼品卡列表数据
    private void loadData() {
        // Login id and password are read from AppConfig on each call; the leading 1 is passed
        // through as the endpoint's first argument.
        HttpApi.Instance().getApiService().getEnterpriseProcurementGiftCardList(1, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.<BaseBean<EnterpriseProcurementGiftCardListInfo>>transformer())
                .compose(this.<BaseBean<EnterpriseProcurementGiftCardListInfo>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<EnterpriseProcurementGiftCardListInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<EnterpriseProcurementGiftCardListInfo> result) {
                        // Only status 1 counts as success; there is no paging here, so the whole
                        // list is replaced each time.
                        if (result.getStatus() == 1) {
                            EnterpriseProcurementGiftCardListInfo data = result.getData();
                            listAdapter.setNewData(data.getList());
                            // EmptyView gets the adapter only after the new list is set, on every
                            // successful load.
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void initRecyclerView() {
        // Fixed size lets RecyclerView skip re-measuring itself when its items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false));
        listAdapter = new EnterpriseProcurementGiftCardListAdapter(R.layout.item_enterprise_procurement_gift_card_list);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // requireNonNull throws a NullPointerException if the tapped position has no item,
                // instead of passing a null card onward.
                StartIntentManager.startEnterpriseProcurementGiftCardDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId());
            }
        });
    }
}
