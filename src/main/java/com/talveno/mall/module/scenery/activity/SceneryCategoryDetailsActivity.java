/*
 * Shows one scenery category as a group-chat header above a paged list of scenery entries.
 * initViews reads the category id and title from the intent and starts three requests: an IM token
 * refresh that reconnects RongIMHelper, a group-chat fetch that fills the header through
 * setDataInfo, and the first page of the list. The shared page counter and the refresh layout's
 * current state decide whether a list response replaces or appends to the adapter. Pull-to-refresh
 * resets page to 1 and load-more increments it before calling loadDataList. Every request is bound
 * to the activity's DESTROY event, so its subscription is disposed when the screen is destroyed.
 */
package com.talveno.mall.module.scenery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.im.RongIMHelper;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.scenery.adapter.SceneryListAdapter;
import com.talveno.mall.module.scenery.bean.GroupChatDataInfo;
import com.talveno.mall.module.scenery.bean.RefreshIMTokenInfo;
import com.talveno.mall.module.scenery.bean.SceneryListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.util.List;
import java.util.Objects;

public class SceneryCategoryDetailsActivity extends BaseAppCompatActivity {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_join_group_chat)
    TextView tvJoinGroupChat;
    @BindView(R.id.layout_group_chat)
    RelativeLayout layoutGroupChat;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Category id from the "id" extra; it is sent to getGroupChatData, getSceneryList and
     * joinGroupChat, and is null if the intent lacks the extra.
     */
    private String id;
    private String title;
    /**
     * One-based page index for getSceneryList; onLoadMore raises it before requesting and a failed
     * load-more lowers it again, so it keeps pointing at the last page actually shown.
     */
    private int page = 1;
    private SceneryListAdapter listAdapter;
    /**
     * Group chat info from getGroupChatData; it stays null until that call succeeds, which is why
     * the click handlers check it before use.
     */
    private GroupChatDataInfo data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scenery_category_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            title = intent.getStringExtra("title");
        }
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        initUI();
        loadData();
        // True asks the subscriber to show its loading dialog for the first page; refresh and
        // load-more pass false because the refresh layout shows its own indicator.
        loadDataList(true);
        initRecyclerView();
        initRefreshLayout();
    }

    private void initUI() {
        titleBar.setTitle(title);
    }

    /**
     * 加载数据
     */
    private void loadData() {

        // Asks the server for a fresh IM token using the stored login id and password; on status 1
        // it connects with the new token, otherwise it only logs. This request and the group-chat
        // request below run side by side and neither waits for the other.
        HttpApi.Instance()
                .getApiService()
                .refreshIMToken(AppConfig.getLoginInfo().getId(),AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<RefreshIMTokenInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<RefreshIMTokenInfo> result) {

                        if (result.getStatus() == 1) {

                            RefreshIMTokenInfo data = result.getData();

                            RongIMHelper.connect(data.getToken());

                        } else {
                            LogUtils.e("融云IM_Token刷新失败");
                        }
                    }
                });

        // Fetches the category's group chat; on status 1 the result is kept in the field and shown
        // in the header, otherwise the server message is toasted and the header is left as the
        // layout defines it.
        HttpApi.Instance()
                .getApiService()
                .getGroupChatData(id, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<GroupChatDataInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<GroupChatDataInfo> result) {

                        if (result.getStatus() == 1) {

                            data = result.getData();

                            setDataInfo();

                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    /**
     * 加载 list
     */
    private void loadDataList(boolean isShowDialog) {

        // Requests the current value of page for this category; the second constructor argument of
        // the subscriber is the dialog flag passed in by the caller.
        HttpApi.Instance()
                .getApiService()
                .getSceneryList(id, "", page)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<SceneryListInfo>>>(that, isShowDialog) {
                    @Override
                    public void doOnNext(BaseBean<List<SceneryListInfo>> result) {

                        if (result.getStatus() == 1) {

                            List<SceneryListInfo> data = result.getData();

                            // The refresh layout's state shows which action started this call:
                            // Refreshing means pull-to-refresh, so the list is replaced; Loading
                            // means load-more, so the page is appended; None means the first load
                            // from initViews, so the list is replaced. For example, a load-more
                            // for page 2 lands in the Loading branch, adds the items and stops the
                            // footer.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                listAdapter.setNewData(data);
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                if (page != 1) {
                                    listAdapter.addData(data);
                                    refreshLayout.finishLoadMore();
                                }
                            } else if (refreshLayout.getState() == RefreshState.None) {
                                listAdapter.setNewData(data);
                            }

                            // Rebinds the empty view after each successful load so that an empty
                            // result shows the placeholder image and text instead of a blank list.
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);

                        } else {
                            ToastUtils.showShort(result.getMsg());
                            // Rolls back the increment made in onLoadMore so the next pull asks
                            // for the same page again; for example a failed page 3 puts page back
                            // to 2 and the next load-more retries 3. Both finish calls stop
                            // whichever indicator is running.
                            if (refreshLayout.getState() == RefreshState.Loading) {
                                page--;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                        // Network and parse errors get the same rollback as a non-1 status, after
                        // the base subscriber's own error handling has run.
                        if (refreshLayout.getState() == RefreshState.Loading) {
                            page--;
                        }

                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }


    /**
     * Fills the header from the group chat info; the intro line falls back to the title when the
     * intro is empty. The join button is shown only when is_join is 0, and the header is clickable
     * only when is_join is not 0, so tapping the header opens the chat only for members.
     */
    private void setDataInfo() {
        if (data != null) {
            layoutGroupChat.setVisibility(View.VISIBLE);

            Glide.with(that)
                    .load(data.getImage())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_default_group_avatar)
                    .error(R.drawable.ic_default_group_avatar)
                    .dontAnimate()
                    .into(ivAvatar);

            tvTitle.setText(data.getTitle());

            tvIntro.setText(TextUtils.isEmpty(data.getIntro())?data.getTitle():data.getIntro());

            tvJoinGroupChat.setVisibility(data.getIs_join() == 0 ? View.VISIBLE : View.GONE);
            layoutGroupChat.setClickable(data.getIs_join() != 0);
        }
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        listAdapter = new SceneryListAdapter(R.layout.item_scenery_list);
        recyclerView.setAdapter(listAdapter);

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items of type "0" open the article details screen and every other type opens the
                // activity details screen, both keyed by the item's id.
                if (Objects.requireNonNull(listAdapter.getItem(position)).getType().equals("0")){
                    StartIntentManager.startArticleDetailsActivity(that,Objects.requireNonNull(listAdapter.getItem(position)).getId());
                }else {
                    StartIntentManager.startActivityDetailsActivity(that,Objects.requireNonNull(listAdapter.getItem(position)).getId());
                }
            }
        });

    }

    /**
     * 初始化 refreshLayout
     */
    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        // Load-more runs only when the user pulls up, never automatically at the list bottom, and
        // not at all while the items do not fill the screen.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; loadDataList lowers it again if the
                // request fails.
                page++;
                loadDataList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 while the layout is Refreshing makes the response replace
                // the adapter's data instead of appending to it.
                page = 1;
                loadDataList(false);
            }
        });
    }


    @OnClick({R.id.layout_group_chat, R.id.tv_join_group_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_group_chat:
                if (data != null) {
                    // Opens the group conversation by group id and title; this branch is reached
                    // only when the header is clickable, which setDataInfo and a successful join
                    // allow.
                    RongIM.getInstance().startGroupChat(that, data.getId(), data.getTitle());
                }
                break;
            case R.id.tv_join_group_chat:

                if (data != null) {
                    // Sends the category id together with the group id and login credentials; on
                    // success the join button is hidden and the header made clickable, the same
                    // view state setDataInfo gives a member.
                    HttpApi.Instance()
                            .getApiService()
                            .joinGroupChat(id, data.getId(), AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                            .compose(RxSchedulers.transformer())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                                @Override
                                public void doOnNext(BaseBean<String> result) {

                                    if (result.getStatus() == 1) {

                                        ToastUtils.showShort(result.getMsg());
                                        tvJoinGroupChat.setVisibility(View.GONE);
                                        layoutGroupChat.setClickable(true);

                                    } else {
                                        ToastUtils.showShort(result.getMsg());
                                    }
                                }
                            });
                }
                break;
        }
    }
}
