/*
 * Shows the signed-in user's gift cards in a vertical list, fetched with the stored login id and
 * password, and reloads that list whenever an activation-refresh message arrives on the default
 * EventBus. onCreate registers the activity with the bus and onDestroy unregisters it, so the
 * subscriber only receives events while the activity is alive. initViews styles the status bar,
 * wires the title bar's right action, starts the request and then builds the adapter that the
 * response handler fills. Tapping a row opens the order details page for that card's id.
 */
package com.talveno.mall.module.mine.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.event.MessageEvent;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.adapter.MineGiftCardListAdapter;
import com.talveno.mall.module.mine.bean.MineGiftCardListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineGiftCardActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private MineGiftCardListAdapter listAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_gift_card;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check stops a second register call on the same instance, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        //状态栏颜色设置
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        initUI();
        // The request is issued before initRecyclerView creates listAdapter, and doOnNext writes
        // into that field, so the response must be handled after initRecyclerView has returned.
        loadData(true);
        initRecyclerView();
    }

    private void initUI() {
        // The right-hand title action opens the activation page with an empty card number and
        // password and a 0, unlike the details screen, which passes the order's own card number
        // and password.
        titleBar.setRightAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* 激活礼卡跳转激活页面 */
                StartIntentManager.startActivationGiftCardActivity(that, "", "", 0);
            }
        });
    }

    /**
     * isShowDialog goes straight to BaseSubscriber: true for the first load from initViews, false
     * for the reload triggered from onEventMainThread.
     */
    private void loadData(boolean isShowDialog) {
        HttpApi.Instance().getApiService()
                .getMineGiftCardList(
                        AppConfig.getLoginInfo().getId()
                        , AppConfig.getLoginInfo().getPassword()
                )
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<MineGiftCardListInfo>>(that, isShowDialog) {
                    @Override
                    public void doOnNext(BaseBean<MineGiftCardListInfo> result) {
                        // Status 1 is treated as success; any other status only toasts the
                        // server's message and leaves the current rows untouched.
                        if (result.getStatus() == 1) {
                            MineGiftCardListInfo data = result.getData();
                            listAdapter.setNewData(data.getList());
                            // The empty view is bound after every successful load, whatever the
                            // size of the returned list.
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
        listAdapter = new MineGiftCardListAdapter(R.layout.item_mine_gift_card_list);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // requireNonNull turns a missing item at this position into a NullPointerException
                // instead of passing a null id on.
                StartIntentManager.startMineGiftCardOrderDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId());
            }
        });
    }

    /**
     * EventBus 接收消息
     *
     * @param event 自定义消息
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        String eventType = event.getEventType();
        // Only the activation-refresh event type reloads, with the dialog flag false; every other
        // MessageEvent is ignored.
        if (eventType.equals(ConstantManager.MINE_GIFT_CARD_ACTIVATION_REFRESH)) {
            loadData(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate; without it the bus would keep a reference
        // to the destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
