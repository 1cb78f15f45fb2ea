/*
 * Lists the logged-in user's saved invoice entries and lets the user delete, edit, create or pick
 * one. loadData asks the server for the list with the user's id and password and fills
 * listAdapter. A successful delete from the swipe menu, or an INVOICE_LIST_REFRESH event on
 * EventBus, runs loadData again, so the list is always re-fetched rather than patched locally.
 * Tapping a row returns that entry to the caller and closes the screen. The activity is registered
 * with EventBus in onCreate and unregistered in onDestroy, so it gets refresh events only while it
 * exists.
 */
package com.talveno.mall.module.cart.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.talveno.mall.module.cart.adapter.InvoiceListAdapter;
import com.talveno.mall.module.cart.bean.InvoiceListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 发票
 */
public class InvoiceActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.swipe_menu_recycler_view)
    SwipeMenuRecyclerView swipeMenuRecyclerView;

    private InvoiceListAdapter listAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard is needed because EventBus throws if the same subscriber is registered twice,
        // for example if onCreate runs again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        // The list request starts before initRecyclerView creates listAdapter; the response
        // handler fills listAdapter when the request completes.
        loadData();
        initRecyclerView();
    }

    /**
     * 获取发票列表
     */
    private void loadData() {
        HttpApi.Instance().getApiService()
                .getInvoiceList(
                        AppConfig.getLoginInfo().getId(),
                        AppConfig.getLoginInfo().getPassword()
                )
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<InvoiceListInfo>>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<List<InvoiceListInfo>> result) {
                        // Status 1 means success and replaces the whole list; any other status
                        // leaves the current rows and shows the server's message.
                        if (result.getStatus() == 1) {
                            listAdapter.setNewData(result.getData());
                            // The empty view is bound after the data is set, so a null or empty
                            // result shows the empty-tips image and text instead of a blank list.
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView() {
        this.swipeMenuRecyclerView.setHasFixedSize(true);
        this.swipeMenuRecyclerView.setNestedScrollingEnabled(false);
        this.swipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        // 设置菜单创建器
        this.swipeMenuRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // Each row gets the same single delete button, whatever its position.
                SwipeMenuItem deleteItem = new SwipeMenuItem(that);
                deleteItem.setText("删除");
                deleteItem.setBackground(R.color.red);
                deleteItem.setWidth(225);
                // MATCH_PARENT makes the button as tall as the row it slides out of.
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setTextColor(Color.parseColor("#ffffff"));
                // 添加右侧的，如果不添加，则右侧不会出现菜单。
                rightMenu.addMenuItem(deleteItem);
            }
        });
        // 设置菜单的点击监听器
        this.swipeMenuRecyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu closes before the request, so the row slides back whatever the server
                // answers.
                menuBridge.closeMenu();
                // 获取Item position
                int adapterPosition = menuBridge.getAdapterPosition();
                // 删除 api
                HashMap<String, Object> params = new HashMap<>();
                // The id comes from the row at the swiped adapter position; requireNonNull throws
                // NullPointerException if the adapter has no item there.
                params.put("id", Objects.requireNonNull(listAdapter.getItem(adapterPosition)).getId());
                params.put("uid", AppConfig.getLoginInfo().getId());
                params.put("password", AppConfig.getLoginInfo().getPassword());
                // The delete request carries the invoice id plus the user's id and password, the
                // same credentials loadData sends.
                HttpApi.Instance().getApiService().deleteInvoice(params)
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort("删除成功");
                                    // 请求刷新数据api
                                    loadData();
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
            }
        });
        listAdapter = new InvoiceListAdapter(R.layout.item_invoice_list);
        this.swipeMenuRecyclerView.setAdapter(listAdapter);
        // 设置Item子控件点击事件
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only the item_edit child is handled; clicks on any other child view with a
                // registered id do nothing.
                switch (view.getId()) {
                    case R.id.item_edit:
                        // 进入编辑页面
                        StartIntentManager.startElectronicInvoiceActivity(
                                that,
                                Objects.requireNonNull(listAdapter.getItem(position)).getId(),
                                Objects.requireNonNull(listAdapter.getItem(position)).getType(),
                                Objects.requireNonNull(listAdapter.getItem(position)).getName(),
                                Objects.requireNonNull(listAdapter.getItem(position)).getCompany_name(),
                                Objects.requireNonNull(listAdapter.getItem(position)).getOrg_code(),
                                Objects.requireNonNull(listAdapter.getItem(position)).getTicket_type()
                        );
                        break;
                }
            }
        });
        // Item点击事件
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Tapping a row picks that invoice: the caller receives it under "invoice" with
                // RESULT_OK. InvoiceListInfo must stay Serializable to travel as an extra.
                Intent intent = new Intent();
                intent.putExtra("invoice", listAdapter.getItem(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 点击事件
     */
    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // This overload passes no invoice fields, unlike the edit path, which passes the tapped
        // entry's values.
        StartIntentManager.startElectronicInvoiceActivity(that);
    }

    /**
     * 事件总线接收消息
     *
     * @param event 事件
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // Events of any other type are ignored; only INVOICE_LIST_REFRESH triggers a reload.
        if (event.getEventType().equals(ConstantManager.INVOICE_LIST_REFRESH)) {
            // 请求刷新数据api
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate, so the bus keeps no reference to
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
