/*
 * Lists the logged-in user's cards in a vertical list, and a tap on a row opens the order details
 * screen for that card. initViews sets the status bar, calls loadData and only then calls
 * initRecyclerView, so doOnNext depends on the response arriving after the listAdapter field has
 * been set. The screen also subscribes to the default EventBus and reloads the list when an
 * activation-refresh event arrives. It registers in onCreate and unregisters in onDestroy.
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
import com.talveno.mall.module.mine.adapter.MineHouseMatchCardListAdapter;
import com.talveno.mall.module.mine.bean.MineHouseMatchCardListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的宅配卡
 */
public class MineHouseMatchCardActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in initRecyclerView and null until then. Each successful load replaces its contents.
     */
    private MineHouseMatchCardListAdapter listAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_house_match_card;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        loadData(true);
        initRecyclerView();
    }

    /**
     * isShowDialog goes to BaseSubscriber together with the activity. The first load from
     * initViews passes true, and the event-driven reload passes false.
     */
    private void loadData(boolean isShowDialog) {
        // Sends the login id and password from AppConfig. Binding to DESTROY ends the subscription
        // when the activity is destroyed, so no result arrives after that.
        HttpApi.Instance().getApiService().getMineHouseMatchCardList(
                AppConfig.getLoginInfo().getId(),
                AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<MineHouseMatchCardListInfo>>(that, isShowDialog) {
                    @Override
                    public void doOnNext(BaseBean<MineHouseMatchCardListInfo> result) {
                        // Status 1 counts as success. Any other status shows the server message as
                        // a short toast and leaves the current list untouched.
                        if (result.getStatus() == 1) {
                            MineHouseMatchCardListInfo data = result.getData();
                            // setNewData replaces the whole list, so a reload after activation
                            // shows the server's current cards instead of adding rows.
                            listAdapter.setNewData(data.getList());
                            // The empty view is bound after the data is set, so an empty list
                            // shows the empty-tips image and message.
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
        recyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false));
        listAdapter = new MineHouseMatchCardListAdapter(R.layout.item_mine_house_match_card_list);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped row's card id. requireNonNull throws if the adapter has no
                // item at that position, so a null id is never passed on.
                StartIntentManager.startMineHouseMatchCardOrderDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId());
            }
        });
    }

    /**
     * 接收消息
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // Only the activation-refresh event type triggers a reload. Any other MessageEvent posted
        // on the default bus is ignored.
        if (event.getEventType().equals(ConstantManager.MINE_HOUSE_MATCH_CARD_ACTIVATION_REFRESH)) {
            loadData(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the bus from delivering further events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
