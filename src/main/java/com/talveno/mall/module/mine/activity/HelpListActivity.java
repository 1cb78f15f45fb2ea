/*
 * Lists the help entries of one category. The category id and title come from the launching
 * intent, and the title goes into the title bar. The list is fetched from the API by id and shown
 * in a vertical RecyclerView. Tapping an entry opens its details screen with that entry's id and
 * title. The request is disposed when the activity is destroyed.
 */
package com.talveno.mall.module.mine.activity;

import android.content.Intent;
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
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.adapter.HelpListAdapter;
import com.talveno.mall.module.mine.bean.HelpListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;
import java.util.Objects;

/**
 * 某一分类下的帮助列表
 */
public class HelpListActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in initRecyclerView. The response handler in loadData reads it, so it must exist
     * before a result is delivered.
     */
    private HelpListAdapter listAdapter;
    private String id;
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_help_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // 设置沉浸状态栏
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        Intent intent = getIntent();
        // Missing extras leave id and title null, and id is passed to the request as it is, null
        // included.
        if (intent != null){
            id = intent.getStringExtra("id");
            title = intent.getStringExtra("title");
        }
        titleBar.setTitle(title);
        loadData();
        initRecyclerView();
    }

    private void loadData() {
        HttpApi.Instance().getApiService().getHelpList(id)
                .compose(RxSchedulers.transformer())
                .compose(this.<BaseBean<List<HelpListInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<HelpListInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<HelpListInfo>> result) {
                        // Status 1 is the only case treated as success. Any other status shows the
                        // server message as a toast and leaves the list as it was.
                        if (result.getStatus() == 1){
                            List<HelpListInfo> list = result.getData();
                            listAdapter.setNewData(list);
                            // The empty view is bound after the new data is set, so an empty
                            // result shows the empty-tips image and text.
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        }else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        listAdapter = new HelpListAdapter(R.layout.item_help_list);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item at the tapped position is fetched twice, once for the id and once for
                // the title. requireNonNull throws NullPointerException if there is no item at
                // that position.
                StartIntentManager.startHelpDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId(), Objects.requireNonNull(listAdapter.getItem(position)).getTitle());
            }
        });
    }
}
