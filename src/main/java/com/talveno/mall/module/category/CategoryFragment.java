/*
 * Shows the category page: an auto-playing banner, a flow of search-keyword tags and a
 * three-column grid of categories, all filled from one category-data request. finishCreateView
 * starts that request and then builds the grid adapter and refresh layout. The reply handler needs
 * listAdapter and refreshLayout to be set by the time a reply arrives. Every successful reply
 * rebuilds the banner and tag adapter and replaces the grid data. Pull-to-refresh repeats the same
 * request. The fields top_banner and search_keywords keep the latest lists so the click handlers
 * can index them by the clicked position.
 */
package com.talveno.mall.module.category;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseLazyFragment;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.utils.ACache;
import com.talveno.mall.common.utils.BannerJumpHelper;
import com.talveno.mall.module.category.adapter.CategoryListAdapter;
import com.talveno.mall.module.category.bean.CategoryDataInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Objects;

public class CategoryFragment extends BaseLazyFragment {

    @BindView(R.id.banner_view)
    Banner bannerView;
    @BindView(R.id.tag_layout)
    TagFlowLayout tagLayout;
    @BindView(R.id.category_recycler_view)
    RecyclerView categoryRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Holds the last successful reply; setDataInfo reads it and does nothing while it is still
     * null.
     */
    private CategoryDataInfo data;
    /**
     * Kept as a field because the banner click listener looks up the clicked entry by position, so
     * it must be the same list that was handed to the banner as images.
     */
    private List<CategoryDataInfo.TopBannerBean> top_banner;
    /**
     * Kept so the tag click listener can read the keyword at the clicked position from the list
     * the tag adapter was built on.
     */
    private List<CategoryDataInfo.SearchKeywordsBean> search_keywords;
    private CategoryListAdapter listAdapter;

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_category;
    }

    @Override
    public void finishCreateView(Bundle state) {
        //初始化
        loadData();
        initRecyclerView();
        initRefreshLayout();
    }

    private void initBannerView() {
        // Called again on every successful load: it passes the current top_banner list as the
        // images and restarts the banner. GlideImageLoader turns each TopBannerBean into its
        // picture.
        bannerView.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                .setImageLoader(new GlideImageLoader())
                .setImages(top_banner)
                .setBannerAnimation(Transformer.Default)
                .setDelayTime(5000)
                .isAutoPlay(true)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // When url_type equals "1", the jump stays in the app, using the module
                        // id, the url id and the cached business-user tips string. Any other value
                        // opens the bean's url in the web activity.
                        if (top_banner.get(position).getUrl_type().equals("1")) {
                            BannerJumpHelper.internalJump(that, top_banner.get(position).getModule_id(), top_banner.get(position).getUrl_id(), ACache.get(that).getAsString(ConstantManager.BUSINESS_USER_TIPS));
                        } else {
                            StartIntentManager.startWebActivity(that, top_banner.get(position).getUrl());
                        }
                    }
                })
                .start();
    }

    private void initRecyclerView() {
        categoryRecyclerView.setHasFixedSize(true);
        categoryRecyclerView.setNestedScrollingEnabled(false);
        // Three cells per row.
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(that, 3));
        listAdapter = new CategoryListAdapter(R.layout.item_category_list);
        categoryRecyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // requireNonNull throws here if the adapter returns no item for the clicked
                // position, instead of passing null on.
                StartIntentManager.startCategoryDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId());
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(that));
        // Only pull-down refresh is used, because the whole category data comes back in one
        // response with no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-runs the same request; the reply sees state Refreshing, redraws and then
                // closes the header.
                loadData();
            }
        });
    }

    private void loadData() {
        // Fetches the category data and is unsubscribed when the fragment reaches DESTROY, so no
        // reply touches views that have been released.
        HttpApi.Instance().getApiService().getCategoryData()
                .compose(RxSchedulers.<BaseBean<CategoryDataInfo>>transformer())
                .compose(this.<BaseBean<CategoryDataInfo>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<CategoryDataInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<CategoryDataInfo> result) {
                        // Status 1 counts as success. Any other status shows the server message
                        // and closes the refresh header.
                        if (result.getStatus() == 1) {
                            data = result.getData();

                            // The reply is drawn only in Refreshing (pull-to-refresh) or None
                            // (first load). In any other state it is stored in data but not shown.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                setDataInfo();
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.None) {
                                setDataInfo();
                            }
                        } else {
                            ToastUtils.showShort(result.getMsg());
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Closing the header here keeps a failed pull-to-refresh from spinning on.
                        refreshLayout.finishRefresh();
                    }
                });
    }

    private void setDataInfo() {
        // Pushes the stored reply into all three views. The banner and tags are rebuilt from
        // scratch, and the grid data is replaced, not appended.
        if (data != null) {
            top_banner = data.getTop_banner();
            initBannerView();

            search_keywords = data.getSearch_keywords();
            initTagLayout();

            List<CategoryDataInfo.CategoryBean> category = data.getCategory();
            listAdapter.setNewData(category);
        }
    }

    private void initTagLayout() {
        // Each keyword becomes a TextView inflated from item_search_tag with attachToRoot false;
        // the view is returned for the flow layout to place.
        TagAdapter<CategoryDataInfo.SearchKeywordsBean> tagAdapter = new TagAdapter<CategoryDataInfo.SearchKeywordsBean>(search_keywords) {
            @Override
            public View getView(FlowLayout parent, int position, CategoryDataInfo.SearchKeywordsBean item) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_search_tag, tagLayout, false);
                tv.setText(item.getKeywords());
                return tv;
            }
        };
        tagLayout.setAdapter(tagAdapter);
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                StartIntentManager.startSearchActivity(that, search_keywords.get(position).getKeywords());
                return false;
            }
        });
    }

    @OnClick(R.id.iv_search)
    public void onViewClicked() {
        // An empty keyword opens search with no preset query.
        StartIntentManager.startSearchActivity(that, "");
    }

    /**
     * The banner's images are the TopBannerBean objects themselves, so path is cast back to one
     * and its save path is loaded, center-cropped and cached on disk.
     */
    private static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context)
                    .load(((CategoryDataInfo.TopBannerBean) path).getSave_path())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }
}
