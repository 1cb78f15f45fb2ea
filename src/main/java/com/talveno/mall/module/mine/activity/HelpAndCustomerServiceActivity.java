/*
 * Serves as the help and customer-service hub. It loads the help categories into a vertical list,
 * and tapping a category opens the help list for that category's id and title. Four buttons open
 * the orders screen, after-sale service, the feedback form, or an online customer-service chat
 * through RongIM that is set up with the current user's profile.
 */
package com.talveno.mall.module.mine.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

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
import com.talveno.mall.common.im.IMUserInfoProvider;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.adapter.HelpCategoryListAdapter;
import com.talveno.mall.module.mine.bean.HelpCategoryListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.UserInfo;

import java.util.List;
import java.util.Objects;

/**
 * 描述: 帮助与客服
 */
public class HelpAndCustomerServiceActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in initRecyclerView. loadData runs first and its callback uses this field, so the
     * adapter must exist by the time the category response is delivered.
     */
    private HelpCategoryListAdapter listAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_help_and_customer_service;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        loadData();
        initRecyclerView();
    }

    /**
     * 描述：加载数据
     */
    private void loadData() {
        HttpApi.Instance().getApiService().getHelpCategory()
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<HelpCategoryListInfo>>>(that, true) {

                    @Override
                    public void doOnNext(BaseBean<List<HelpCategoryListInfo>> result) {
                        if (result.getStatus() == 1) {
                            List<HelpCategoryListInfo> data = result.getData();
                            // Replaces the whole list with the server's categories.
                            listAdapter.setNewData(data);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    /**
     * 描述：初始化RecyclerView
     */
    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        listAdapter = new HelpCategoryListAdapter(R.layout.item_help_category_list);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // requireNonNull throws if the adapter has no item at the tapped position.
                StartIntentManager.startHelpListActivity(that,
                        Objects.requireNonNull(listAdapter.getItem(position)).getId(),
                        Objects.requireNonNull(listAdapter.getItem(position)).getTitle());
            }
        });
    }

    @OnClick({R.id.tv_modify_order, R.id.tv_after_sale_service, R.id.tv_feed_back, R.id.tv_online_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_modify_order:
                StartIntentManager.startMineOrderActivity(that, "");
                break;
            case R.id.tv_after_sale_service:
                StartIntentManager.startAfterSaleServiceActivity(that);
                break;
            case R.id.tv_feed_back:
                StartIntentManager.startFeedBackActivity(that);
                break;
            case R.id.tv_online_service:
                // Registers the user-info provider and sets the current user's id, nickname and
                // avatar before the chat opens, so the chat has a profile for this user.
                RongIM.setUserInfoProvider(IMUserInfoProvider.getInstance(), true);
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(AppConfig.getUserInfo().getId(), AppConfig.getUserInfo().getNickname(), Uri.parse(AppConfig.getUserInfo().getUser_img())));


                CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();

                // 设置客户信息
                CSCustomServiceInfo csInfo = csBuilder.userId(AppConfig.getUserInfo().getId())
                        .nickName(AppConfig.getUserInfo().getNickname())
                        .portraitUrl(AppConfig.getUserInfo().getUser_img())
                        .referrer("10001").build();

                // Opens the chat with "service" as the service id and "在线客服" as the title.
                RongIM.getInstance().startCustomerServiceChat(that, "service", "在线客服" ,csInfo);
                break;
        }
    }
}
