/*
 * Shows one flash-sale time slot: a top banner, a countdown and the slot's product list.
 * newInstance stores the slot time and title as arguments. The time is sent to the API, and the
 * title decides whether the time row is shown. The response is kept in `data`, and setDataInfo
 * fills the banner, countdown and list from it. The countdown is stopped in onStop and restarted
 * in onStart, shifted by the seconds elapsed since the data was loaded.
 */
package com.talveno.mall.module.home.other.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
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
import com.talveno.mall.common.views.CountdownTextView;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.module.home.other.adapter.TimedSpikeProductListAdapter;
import com.talveno.mall.module.home.other.bean.TimedSpikeProductListInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.Objects;

public class TimedSpikeProductListFragment extends BaseLazyFragment {
    @BindView(R.id.iv_ads_picture)
    RoundedImageView ivAdsPicture;
    @BindView(R.id.count_down_text_view)
    CountdownTextView countdownTextView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.layout_time)
    LinearLayout layoutTime;
    @BindView(R.id.view_time_line)
    View viewTimeLine;

    private TimedSpikeProductListAdapter listAdapter;
    /**
     * Last successful response; it stays null until one arrives. The banner click and onStart read
     * it later.
     */
    private TimedSpikeProductListInfo data;
    private String time, title;
    /**
     * SystemClock.elapsedRealtime at the moment the countdown was first started. onStart uses it
     * to work out how much time has passed.
     */
    private long loadedAt;

    /**
     * Passing the values as arguments lets them survive fragment recreation, which constructor
     * fields would not.
     */
    public static TimedSpikeProductListFragment newInstance(String time, String title) {
        TimedSpikeProductListFragment fragment = new TimedSpikeProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("time", time);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_timed_spike_product_list;
    }

    @Override
    public void finishCreateView(Bundle state) {
        Bundle bundle = getArguments();
        // initUI dereferences `title`, so the fragment must be created through newInstance with a
        // non-null title.
        if (bundle != null) {
            time = bundle.getString("time");
            title = bundle.getString("title");
        }
        initUI();
        loadData();
        initRecyclerView();
    }

    private void initUI() {
        // A title containing "即将开始" (about to start) hides the time row and its line. Any other
        // title shows them.
        if (title.contains("即将开始")) {
            layoutTime.setVisibility(View.GONE);
            viewTimeLine.setVisibility(View.GONE);
        } else {
            layoutTime.setVisibility(View.VISIBLE);
            viewTimeLine.setVisibility(View.VISIBLE);
        }
    }

    private void loadData() {
        HttpApi.Instance().getApiService()
                .getTimedSpikeProductList(time)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<TimedSpikeProductListInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<TimedSpikeProductListInfo> result) {
                        if (result.getStatus() == 1) {
                            data = result.getData();
                            setDataInfo();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void setDataInfo() {
        if (data != null) {
            // Only the first banner entry is used. A failed image load shows the default banner
            // drawable.
            if (data.getTop_banner().size() > 0) {
                Glide.with(that)
                        .load(data.getTop_banner().get(0).getSave_path())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.ic_default_timed_spike_banner)
                        .into(ivAdsPicture);
            }
            // The listener is set even when there is no banner, so the check inside is what keeps
            // an empty list from being indexed.
            ivAdsPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No banner to jump to
                    if (data.getTop_banner().isEmpty()) {
                        return;
                    }
                    // A url type of "1" jumps inside the app using the banner's module id, url id
                    // and a cached string. Any other type opens the banner's url in a web page.
                    if (data.getTop_banner().get(0).getUrl_type().equals("1")) {
                        BannerJumpHelper.internalJump(that,
                                data.getTop_banner().get(0).getModule_id(),
                                data.getTop_banner().get(0).getUrl_id(),
                                ACache.get(that).getAsString(
                                        ConstantManager.BUSINESS_USER_TIPS));
                    } else {
                        StartIntentManager.startWebActivity(that,
                                data.getTop_banner().get(0).getUrl());
                    }
                }
            });
            // Starts from the response's final time with no offset, and loadedAt records that
            // moment for later restarts.
            countdownTextView.init("%s", data.getFinal_time());
            countdownTextView.start(0);
            loadedAt = SystemClock.elapsedRealtime();
            recyclerView.setVisibility(View.VISIBLE);
            listAdapter.setNewData(data.getList());
            EmptyView.bindTimedSpikeEmptyView(that, listAdapter, R.drawable.ic_empty_tips,
                    "暂时没有数据哦~", true);
        }
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        listAdapter = new TimedSpikeProductListAdapter(R.layout.item_timed_spike_product_list);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A `pfss_storage` of "0" opens the regular product page by product id. Any other
                // value opens the flash-sale product page with the item id, flash-sale id and sku
                // id.
                if (Objects.requireNonNull(listAdapter.getItem(position))
                        .getPfss_storage().equals("0")) {
                    StartIntentManager.startProductDetailsActivity(that,
                            Objects.requireNonNull(listAdapter.getItem(position)).getProduct_id());
                } else {
                    StartIntentManager.startTimedSpikeProductDetailsActivity(that,
                            Objects.requireNonNull(listAdapter.getItem(position)).getId(),
                            Objects.requireNonNull(listAdapter.getItem(position)).getProduct_flash_sale_id(),
                            Objects.requireNonNull(listAdapter.getItem(position)).getPfss_sku_id());
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped on the first start, before any data has arrived; setDataInfo starts the
        // countdown then.
        if (countdownTextView != null && data != null) {
            countdownTextView.init("%s", data.getFinal_time());
            // Offsets the countdown by the whole seconds since loading. Loaded at 10,000 ms and
            // restarted at 75,500 ms gives 65,500 / 1000 = 65 seconds, since integer division
            // truncates.
            countdownTextView.start((SystemClock.elapsedRealtime() - loadedAt) / 1000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (countdownTextView != null) {
            // Stops the countdown while the fragment is not visible; onStart restarts it with the
            // elapsed offset.
            countdownTextView.stop();
        }
    }

}
