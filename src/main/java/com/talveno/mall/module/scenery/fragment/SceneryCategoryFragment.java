/*
 * Loads the scenery category list once, when the view is created, and shows it in a two-column
 * grid. The single response carries an object whose category list fills the adapter; there is no
 * paging or refresh. Tapping a cell opens that category's detail screen with its id and title.
 */
package com.talveno.mall.module.scenery.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.module.scenery.adapter.SceneryCategoryListAdapter;
import com.talveno.mall.module.scenery.bean.SceneryCategoryListInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;
import java.util.Objects;

/**
 * 景区分类
 */
public class SceneryCategoryFragment extends BaseLazyFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private SceneryCategoryListAdapter listAdapter;

    public static SceneryCategoryFragment newInstance() {
        SceneryCategoryFragment fragment = new SceneryCategoryFragment();
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_scenery_category;
    }

    @Override
    public void finishCreateView(Bundle state) {
        loadData();
        initRecyclerView();
    }

    private void loadData() {
        // There is no onError override here, so request failures get only BaseSubscriber's
        // handling.
        HttpApi.Instance()
                .getApiService()
                .getSceneryCategoryList()
                .compose(RxSchedulers.transformer())
                .compose(this.<BaseBean<SceneryCategoryListInfo>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<SceneryCategoryListInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<SceneryCategoryListInfo> result) {
                        // Status 1 marks success; any other status only shows the server message
                        // and leaves the grid unchanged.
                        if (result.getStatus() == 1) {
                            SceneryCategoryListInfo data = result.getData();
                            // A null data object leaves the grid unchanged and also skips binding
                            // the empty view.
                            if (data != null) {
                                List<SceneryCategoryListInfo.CategoryBean> category = data.getCategory();
                                // Replaces the whole grid contents with the category list from the
                                // response.
                                listAdapter.setNewData(category);
                                EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                            }
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        // Two cells per row; for example, a list of 5 categories fills three rows, the last
        // holding one cell.
        GridLayoutManager layoutManager = new GridLayoutManager(that, 2);
        recyclerView.setLayoutManager(layoutManager);
        listAdapter = new SceneryCategoryListAdapter(R.layout.item_scenery_category_list);
        recyclerView.setAdapter(listAdapter);

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // requireNonNull throws a NullPointerException rather than pass on a null item for
                // the tapped position.
                StartIntentManager.startSceneryCategoryDetailsActivity(that,
                        Objects.requireNonNull(listAdapter.getItem(position)).getId(),
                        Objects.requireNonNull(listAdapter.getItem(position)).getTitle());
            }
        });
    }
}
