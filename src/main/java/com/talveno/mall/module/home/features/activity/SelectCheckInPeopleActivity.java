/*
 * Shows the logged-in user's saved check-in occupants, lets the user mark several of them, and
 * hands the chosen ones back through EventBus before closing. Control starts in initViews, which
 * requests the list from the server and builds the RecyclerView whose adapter holds both the rows
 * and the selected positions. Row taps toggle selection, a row's child view opens the edit screen,
 * and the add layout opens the add screen. An update event from elsewhere triggers a fresh load.
 * The activity registers on the default EventBus when created and unregisters when destroyed.
 */
package com.talveno.mall.module.home.features.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.common.views.multipleRecyclerView.DragSelectRecyclerView;
import com.talveno.mall.module.home.features.adapter.SelectCheckInPeopleListAdapter;
import com.talveno.mall.module.home.features.bean.OccupantsListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类名：SelectCheckInPeopleActivity
 * 功能：选择入住人页面
 * 说明：
 */
public class SelectCheckInPeopleActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    DragSelectRecyclerView recyclerView;

    /**
     * Created in initRecyclerView; it owns both the fetched occupants and the list of selected
     * positions that the confirm button reads.
     */
    private SelectCheckInPeopleListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_check_in_people;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        // doOnNext writes to listAdapter, which initRecyclerView assigns next, so the response
        // must be delivered after initViews has finished.
        loadData();
        initRecyclerView();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Sends the stored login id and password. The DESTROY binding ends the subscription when
        // the activity is destroyed, so no result reaches a destroyed screen.
        HttpApi.Instance().getApiService()
                .getOccupantsList(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.<BaseBean<List<OccupantsListInfo>>>transformer())
                .compose(this.<BaseBean<List<OccupantsListInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<OccupantsListInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<OccupantsListInfo>> result) {
                        // Status 1 is treated as success. Any other status leaves the current rows
                        // unchanged and shows the server's message instead.
                        if (result.getStatus() == 1) {
                            List<OccupantsListInfo> data = result.getData();
                            // Replaces every row with the fresh list. Selected positions are kept
                            // by the adapter, not by this call.
                            listAdapter.setNewData(data);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false));

        listAdapter = new SelectCheckInPeopleListAdapter(R.layout.item_select_check_in_people_list);
        recyclerView.setAdapter(listAdapter);

        // A plain row tap only flips that row's selected state; nothing leaves the screen.
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                listAdapter.toggleSelected(position);
            }
        });
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped occupant's id so the edit screen opens that record.
                StartIntentManager.startEditCheckInPeopleActivity(that, listAdapter.getData().get(position).getId());
            }
        });
    }

    @OnClick({R.id.btn_determine, R.id.layout_add_people})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_determine:
                // If the list is empty or nothing is selected, the button does nothing and the
                // screen stays open.
                if (listAdapter.getData().size() > 0 && listAdapter.getSelectedIndices().size() > 0) {
                    List<OccupantsListInfo> list = new ArrayList<>();
                    // Copies the items in the order getSelectedIndices returns them. For example,
                    // indices [2, 0] give [item 2, item 0].
                    for (int j = 0; j < listAdapter.getSelectedIndices().size(); j++) {
                        list.add(listAdapter.getData().get(listAdapter.getSelectedIndices().get(j)));
                    }
                    MessageEvent event = new MessageEvent();
                    event.setEventType(ConstantManager.SELECT_OCCUPANTS_REFRESH);
                    event.setOccupantsList(list);
                    EventBus.getDefault().post(event);
                    // Closes only after the event is posted, so subscribers receive the list while
                    // this screen is still being closed.
                    finish();
                }
                break;
            case R.id.layout_add_people:
                StartIntentManager.startAddCheckInPeopleActivity(that);
                break;
            default:
                break;
        }
    }

    //在主线程中执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Only UPDATE_OCCUPANTS_REFRESH causes a reload. Every other event type, including this
        // screen's own SELECT_OCCUPANTS_REFRESH, is ignored here.
        if (event.getEventType().equals(ConstantManager.UPDATE_OCCUPANTS_REFRESH)) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this);
    }
}
