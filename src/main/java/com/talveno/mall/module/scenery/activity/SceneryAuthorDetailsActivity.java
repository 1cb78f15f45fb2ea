/*
 * Shows an author's header, with avatar, name and description taken from intent extras, above a
 * paged list of entries fetched from the scenery list endpoint with the author id. initViews reads
 * the four extras, fills the header, starts the first page with the subscriber flag set to true,
 * then builds the list and the pull gestures, whose loads pass false. Each response is placed by
 * the refresh layout's state: replace on refresh or first load, append on load-more, and a failed
 * load-more steps the page back. Tapping an item opens article details when its type is "0" and
 * activity details otherwise, both keyed by the item id.
 */
package com.talveno.mall.module.scenery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.module.scenery.adapter.SceneryListAdapter;
import com.talveno.mall.module.scenery.bean.SceneryListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Objects;

public class SceneryAuthorDetailsActivity extends BaseAppCompatActivity {

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.layout_author_info)
    RelativeLayout layoutAuthorInfo;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Author id from the "id" extra, sent as the second argument of the list request; null when
     * the extra is missing.
     */
    private String id;
    /**
     * Avatar image address from the "url" extra, handed to Glide in initUI.
     */
    private String url;
    /**
     * Author name from the "name" extra; initUI shows it in two views.
     */
    private String name;
    /**
     * Description text from the "desc" extra, shown under the name.
     */
    private String desc;
    /**
     * One-based page shared by loadData and the listeners; refresh resets it to 1, load-more
     * raises it first, failures of a load-more lower it again.
     */
    private int page = 1;
    private SceneryListAdapter listAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scenery_author_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            url = intent.getStringExtra("url");
            name = intent.getStringExtra("name");
            desc = intent.getStringExtra("desc");
        }

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        initUI();
        // Only this first load passes true as the subscriber's second argument; refresh and
        // load-more both pass false.
        loadData(true);
        initRecyclerView();
        initRefreshLayout();
    }

    private void initUI() {
        tvAuthor.setText(name);

        // The default avatar shows while the image loads and when loading fails;
        // DiskCacheStrategy.ALL keeps both the source and the cropped result on disk, and
        // dontAnimate skips Glide's transition.
        Glide.with(that)
                .load(url)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_default_user_avatar)
                .error(R.drawable.ic_default_user_avatar)
                .dontAnimate()
                .into(ivAvatar);
        // The name also fills tvAuthor above, so both views show the same extra.
        tvName.setText(name);
        tvDesc.setText(desc);
    }

    private void loadData(boolean isShowDialog) {
        // The first argument is an empty string; only the author id and page vary between calls.
        HttpApi.Instance().getApiService()
                .getSceneryList("", id, page)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<SceneryListInfo>>>(that, isShowDialog) {
                    @Override
                    public void doOnNext(BaseBean<List<SceneryListInfo>> result) {
                        if (result.getStatus() == 1) {
                            List<SceneryListInfo> data = result.getData();
                            // Refreshing replaces the list and closes the header, Loading appends
                            // pages past the first and closes the footer, and None (the first
                            // load) replaces only.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                listAdapter.setNewData(data);
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                // With page 1 in the Loading state nothing is added and the footer
                                // is not finished here.
                                if (page == 1) {
                                    // doNothing
                                } else {
                                    listAdapter.addData(data);
                                    refreshLayout.finishLoadMore();
                                }
                            } else if (refreshLayout.getState() == RefreshState.None) {
                                listAdapter.setNewData(data);
                            }
                        } else {
                            ToastUtils.showShort(result.getMsg());
                            // Only a load-more is rolled back, e.g. page raised from 3 to 4 then
                            // failing returns it to 3, so the next pull retries page 4.
                            if (refreshLayout.getState() == RefreshState.Loading) {
                                page--;
                            }
                            // Both indicators are finished because the failing request may have
                            // come from either gesture.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Network or parsing errors get the same rollback and indicator closing as
                        // a bad status, after the base subscriber's own handling.
                        if (refreshLayout.getState() == RefreshState.Loading) {
                            page--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // The list takes no part in nested scrolling with its parents.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false));

        listAdapter = new SceneryListAdapter(R.layout.item_scenery_list);
        recyclerView.setAdapter(listAdapter);

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // requireNonNull throws if getItem returns null for the position; type "0" opens
                // article details, any other value opens activity details with the item id.
                if (Objects.requireNonNull(listAdapter.getItem(position)).getType().equals("0")) {
                    // 攻略
                    StartIntentManager.startArticleDetailsActivity(that,
                            Objects.requireNonNull(listAdapter.getItem(position)).getId());
                } else {
                    // 活动
                    StartIntentManager.startActivityDetailsActivity(that,
                            Objects.requireNonNull(listAdapter.getItem(position)).getId());
                }
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        refreshLayout.setRefreshFooter(new ClassicsFooter(that));
        refreshLayout.setEnableLoadMore(true);
        // Load-more starts only from an explicit pull-up and not while the items do not fill the
        // screen.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raising the page first makes loadData ask for the next page, e.g. 1 shown,
                // pull-up requests 2.
                page++;
                loadData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting from 1 lets the Refreshing branch replace the whole list with the
                // first page.
                page = 1;
                loadData(false);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The back icon just closes this screen.
        finish();
    }
}
