/*
 * Shows the logged-in user's saved addresses and, depending on the type extra, either opens a
 * tapped address for editing or returns it to the caller. The list is fetched from the server into
 * an AddressListAdapter. Each row has a swipe-out delete item that calls the server and then
 * fetches the list again. Adding and editing happen in other screens. This activity stays
 * subscribed on EventBus and reloads when an ADD_AND_EDIT_ADDRESS_REFRESH event arrives, such as
 * the one AddAddressActivity posts after saving. It registers in onCreate and unregisters in
 * onDestroy.
 */
package com.talveno.mall.module.cart.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.cart.adapter.AddressListAdapter;
import com.talveno.mall.module.cart.bean.AddressListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.swipe_menu_recycler_view)
    SwipeMenuRecyclerView swipeMenuRecyclerView;

    private AddressListAdapter listAdapter;
    /**
     * Mode from the launching intent. "0" makes a row tap open the editor; any other value returns
     * the tapped address as the result.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard avoids the EventBus error raised when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
        }
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        // loadData runs before initRecyclerView assigns listAdapter, so the response handler
        // relies on the request completing after initViews returns.
        loadData(true);
        initRecyclerView();
    }

    private void loadData(boolean isShowDialog) {
        HttpApi.Instance().getApiService().getAddressList(
                AppConfig.getLoginInfo().getId(),
                AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<AddressListInfo>>>(that, isShowDialog) {
                    @Override
                    public void doOnNext(BaseBean<List<AddressListInfo>> result) {
                        if (result.getStatus() == 1) {
                            List<AddressListInfo> data = result.getData();
                            // setNewData replaces the whole list. The empty view is bound after
                            // each successful load, so an empty result shows the tips image and
                            // text.
                            listAdapter.setNewData(data);
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void initRecyclerView() {
        swipeMenuRecyclerView.setHasFixedSize(true);
        swipeMenuRecyclerView.setNestedScrollingEnabled(false);
        swipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false));
        // The creator adds a single delete item to the right menu of every row, whatever the view
        // type.
        swipeMenuRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // 各种文字属性设置。
                SwipeMenuItem deleteItem = new SwipeMenuItem(that);
                deleteItem.setText("删除");
                deleteItem.setBackground(R.color.red);
                deleteItem.setWidth(225);
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setTextColor(Color.parseColor("#ffffff"));
                rightMenu.addMenuItem(deleteItem);
            }
        });
        swipeMenuRecyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu is closed before the request, so the row slides back whether or not the
                // call succeeds.
                menuBridge.closeMenu();
                // The adapter position identifies the row whose menu was tapped. requireNonNull
                // throws if the adapter has no item there, rather than sending a null id.
                int adapterPosition = menuBridge.getAdapterPosition();
                HttpApi.Instance().getApiService().deleteAddress(
                        AppConfig.getLoginInfo().getId(),
                        AppConfig.getLoginInfo().getPassword(),
                        Objects.requireNonNull(listAdapter.getItem(adapterPosition)).getId())
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort("删除成功");
                                    // After a delete, the list is fetched again without a dialog
                                    // instead of removing the row locally, so the list matches the
                                    // server.
                                    loadData(false);
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
            }
        });
        listAdapter = new AddressListAdapter(R.layout.item_address_list);
        swipeMenuRecyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The edit button inside a row opens the editor in either mode.
                if (view.getId() == R.id.item_edit) {
                    StartIntentManager.startEditAddressActivity(that, listAdapter.getItem(position));
                }
            }
        });
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (type.equals("0")) {
                    StartIntentManager.startEditAddressActivity(that, listAdapter.getItem(position));
                } else {
                    Intent intent = new Intent();
                    // The chosen AddressListInfo is returned under the key "address" with
                    // RESULT_OK, and then the screen closes.
                    intent.putExtra("address", listAdapter.getData().get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.button_add_address)
    public void onViewClicked() {
        StartIntentManager.startAddAddressActivity(that);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Only the address refresh event triggers a quiet reload; other event types are ignored.
        if (event.getEventType().equals(ConstantManager.ADD_AND_EDIT_ADDRESS_REFRESH)) {
            loadData(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate, so the bus no longer holds the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
