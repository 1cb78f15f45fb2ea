/*
 * Shows the progress of one after-sale request, whose id comes from the launching intent.
 * initViews starts the progress request, then builds the list adapter. When the response arrives,
 * setDataInfo highlights one of five step circles and labels according to the status string, may
 * reveal the bottom layout, and fills the list. The stored response also decides what the title
 * bar's right action does: for status "10" it sends a cancel request and closes the screen on
 * success, and for any other status it opens the requisition screen. Both requests send the
 * logged-in user's id and password from AppConfig.
 */
package com.talveno.mall.module.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.talveno.mall.common.views.DividerItemDecoration;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.adapter.AfterSaleOrderProgressListAdapter;
import com.talveno.mall.module.mine.bean.AfterSaleProgressInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 售后订单进度
 */
public class AfterSaleOrderProgressActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    // 一二三四五，文字背景，文字颜色
    @BindView(R.id.tv_schedule_one)
    TextView tvScheduleOne;
    @BindView(R.id.tv_schedule_two)
    TextView tvScheduleTwo;
    @BindView(R.id.tv_schedule_three)
    TextView tvScheduleThree;
    @BindView(R.id.tv_schedule_four)
    TextView tvScheduleFour;
    @BindView(R.id.tv_schedule_five)
    TextView tvScheduleFive;

    // 进度，处理内容
    @BindView(R.id.tv_schedule_text_one)
    TextView tvScheduleTextOne;
    @BindView(R.id.tv_schedule_text_two)
    TextView tvScheduleTextTwo;
    @BindView(R.id.tv_schedule_text_three)
    TextView tvScheduleTextThree;
    @BindView(R.id.tv_schedule_text_four)
    TextView tvScheduleTextFour;
    @BindView(R.id.tv_schedule_text_five)
    TextView tvScheduleTextFive;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Hidden by the layout until setDataInfo sees status "20"; nothing in this class hides it
     * again.
     */
    @BindView(R.id.layout_bottom)
    RelativeLayout layoutBottom;

    /**
     * After-sale id read from the "id" intent extra, and null if the intent has no such extra. The
     * same value goes to the progress and cancel requests and to the requisition,
     * delivery-information and (indirectly) logistics screens.
     */
    private String id;

    /**
     * Stays null until a progress response with status 1 arrives, so the title bar's right action
     * does nothing before the first successful load.
     */
    private AfterSaleProgressInfo data;
    /**
     * Created in initRecyclerView, and setDataInfo writes the response list into it.
     */
    private AfterSaleOrderProgressListAdapter listAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_after_sale_order_progress;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }

        // Sets a white status bar with dark icons so the icons stay readable on it.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        initUI();
        // loadData runs before initRecyclerView, yet its callback calls setDataInfo, which uses
        // listAdapter. The response must therefore be handled only after initViews has returned
        // and the adapter exists.
        loadData();
        initRecyclerView();
    }

    private void initUI() {

        // The action branches on the status of the last loaded response, so it always reflects
        // what the screen is currently showing.
        titleBar.setRightAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    // Only status "10" offers cancellation. The request is bound to DESTROY so
                    // that a reply arriving after the screen closes is dropped.
                    if (data.getStatus().equals("10")) {
                        HttpApi.Instance().getApiService()
                                .cancelAfterSaleApply(id,
                                        AppConfig.getLoginInfo().getId(),
                                        AppConfig.getLoginInfo().getPassword())
                                .compose(RxSchedulers.<BaseBean<String>>transformer())
                                .compose(AfterSaleOrderProgressActivity.this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                                    @Override
                                    public void doOnNext(BaseBean<String> result) {
                                        // A result status of 1 means success. The refresh event is
                                        // posted before finish() so that EventBus subscribers see
                                        // it while this screen is still closing. On failure the
                                        // server message is shown and the screen stays open.
                                        if (result.getStatus() == 1) {
                                            ToastUtils.showShort("取消成功");
                                            EventBus.getDefault().post(new MessageEvent(ConstantManager.APPLY_AFTER_SALE_REFRESH));
                                            finish();
                                        } else {
                                            ToastUtils.showShort(result.getMsg());
                                        }
                                    }
                                });
                    } else {
                        // Every status other than "10" opens the requisition screen for the same
                        // id instead of cancelling.
                        StartIntentManager.startAfterSaleRequisitionActivity(that, id);
                    }
                }

            }
        });
    }

    /**
     * Fetches progress for id with the stored login credentials. Only a result status of 1
     * replaces data and redraws the screen; any other status just shows the server message and
     * keeps the previous state.
     */
    private void loadData() {
        HttpApi.Instance().getApiService()
                .getAfterSaleProgress(id,
                        AppConfig.getLoginInfo().getId(),
                        AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.<BaseBean<AfterSaleProgressInfo>>transformer())
                .compose(AfterSaleOrderProgressActivity.this.<BaseBean<AfterSaleProgressInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<AfterSaleProgressInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<AfterSaleProgressInfo> result) {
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
     * Exactly one of the five steps is highlighted: a green-circle background, white number text
     * and a green label, while the other four get the stroke circle and grey text. For example,
     * status "30" highlights step three and greys steps one, two, four and five. Each case sets
     * all five steps, so a second call overwrites the first without leftovers.
     */
    private void setDataInfo() {
        if (data != null) {
            String status = data.getStatus();
            // A status that matches none of the cases leaves every step as the layout or a
            // previous call left it, but the list is still refreshed below.
            switch (status) {
                case "10":
                    tvScheduleOne.setBackgroundResource(R.drawable.shape_green_circle_bg);
                    tvScheduleOne.setTextColor(Color.parseColor("#ffffff"));
                    tvScheduleTextOne.setTextColor(Color.parseColor("#33BB44"));

                    tvScheduleTwo.setBackgroundResource(R.drawable.shape_white_stroke_circle_bg);
                    tvScheduleTwo.setTextColor(Color.parseColor("#999999"));
                    tvScheduleTextTwo.setTextColor(Color.parseColor("#999999"));
                    tvScheduleThree.setBackgroundResource(R.drawable.shape_white_stroke_circle_bg);
                    tvScheduleThree.setTextColor(Color.parseColor("#999999"));
                    tvScheduleTextThree.setTextColor(Color.parseColor("#999999"));
                    tvScheduleFour.setBackgroundResource(R.drawable.shape_white_stroke_circle_bg);
                    tvScheduleFour.setTextColor(Color.parseColor("#999999"));
                    tvScheduleTextFour.setTextColor(Color.parseColor("#999999"));
                    tvScheduleFive.setBackgroundResource(R.drawable.shape_white_stroke_circle_bg);
                    tvScheduleFive.setTextColor(Color.parseColor("#999999"));
                    tvScheduleTextFive.setTextColor(Color.parseColor("#999999"));
                    break;

                // Statuses "26", "20" and "90" all map to step two; only "20" also shows the
                // bottom layout further down.
                case "26":
                case "20":
                case "90":
                    tvScheduleOne.setBackgroundResource(R.drawable.shape_white_stroke_circle_bg);
                    tvScheduleOne.setTextColor(Color.parseColor("#999999"));
                    tvScheduleTextOne.setTextColor(Color.parseColor("#999999"));
                    tvScheduleTwo.setBackgroundResource(R.drawable.shape_green_circle_bg);
                    tvScheduleTwo.setTextColor(Color.parseColor("#ffffff"));
                    tvScheduleTextTwo.setTextColor(Color.parseColor("#33BB44"));
                    tvScheduleThree.setBackgroundResource(R.drawable.shape_white_stroke_circle_bg);
                    tvScheduleThree.setTextColor(Color.parseColor("#999999"));
                    tvScheduleTextThree.setTextColor(Color.parseColor("#999999"));
                    tvScheduleFour.setBackgroundResource(R.drawable.shape_white_stroke_circle_bg);
                    tvScheduleFour.setTextColor(Color.parseColor("#999999"));
                    tvScheduleTextFour.setTextColor(Color.parseColor("#999999"));
                    tvScheduleFive.setBackgroundResource(R.drawable.shape_white_stroke_circle_bg);
                    tvScheduleFive.setTextColor(Color.parseColor("#999999"));
                    tvScheduleTextFive.setTextColor(Color.parseColor("#999999"));
                    break;

                // Status "30" highlights step three.
                case "30":
                    tvScheduleOne.setBackgroundResource(R.drawable.shape_white_stroke_circle_bg);
                    tvScheduleOne.setTextColor(Color.parseColor("#999999"));
                    tvScheduleTextOne.setTextColor(Color.parseColor("#999999"));
                    tvScheduleTwo.setBackgroundResource(R.drawable.shape_white_stroke_circle_bg);
                    tvScheduleTwo.setTextColor(Color.parseColor("#999999"));
                    tvScheduleTextTwo.setTextColor(Color.parseColor("#999999"));

                    tvScheduleThree.setBackgroundResource(R.drawable.shape_green_circle_bg);
                    tvScheduleThree.setTextColor(Color.parseColor("#ffffff"));
                    tvScheduleTextThree.setTextColor(Color.parseColor("#33BB44"));

                    tvScheduleFour.setBackgroundResource(R.drawable.shape_white_stroke_circle_bg);
                    tvScheduleFour.setTextColor(Color.parseColor("#999999"));
                    tvScheduleTextFour.setTextColor(Color.parseColor("#999999"));
                    tvScheduleFive.setBackgroundResource(R.drawable.shape_white_stroke_circle_bg);
                    tvScheduleFive.setTextColor(Color.parseColor("#999999"));
                    tvScheduleTextFive.setTextColor(Color.parseColor("#999999"));
                    break;

                // Status "40" highlights step four.
                case "40":
                    tvScheduleOne.setBackgroundResource(R.drawable.shape_white_stroke_circle_bg);
                    tvScheduleOne.setTextColor(Color.parseColor("#999999"));
                    tvScheduleTextOne.setTextColor(Color.parseColor("#999999"));
                    tvScheduleTwo.setBackgroundResource(R.drawable.shape_white_stroke_circle_bg);
                    tvScheduleTwo.setTextColor(Color.parseColor("#999999"));
                    tvScheduleTextTwo.setTextColor(Color.parseColor("#999999"));
                    tvScheduleThree.setBackgroundResource(R.drawable.shape_white_stroke_circle_bg);
                    tvScheduleThree.setTextColor(Color.parseColor("#999999"));
                    tvScheduleTextThree.setTextColor(Color.parseColor("#999999"));

                    tvScheduleFour.setBackgroundResource(R.drawable.shape_green_circle_bg);
                    tvScheduleFour.setTextColor(Color.parseColor("#ffffff"));
                    tvScheduleTextFour.setTextColor(Color.parseColor("#33BB44"));
                    tvScheduleFive.setBackgroundResource(R.drawable.shape_white_stroke_circle_bg);
                    tvScheduleFive.setTextColor(Color.parseColor("#999999"));
                    tvScheduleTextFive.setTextColor(Color.parseColor("#999999"));
                    break;

                // Status "60" highlights step five, the last step.
                case "60":
                    tvScheduleOne.setBackgroundResource(R.drawable.shape_white_stroke_circle_bg);
                    tvScheduleOne.setTextColor(Color.parseColor("#999999"));
                    tvScheduleTextOne.setTextColor(Color.parseColor("#999999"));
                    tvScheduleTwo.setBackgroundResource(R.drawable.shape_white_stroke_circle_bg);
                    tvScheduleTwo.setTextColor(Color.parseColor("#999999"));
                    tvScheduleTextTwo.setTextColor(Color.parseColor("#999999"));
                    tvScheduleThree.setBackgroundResource(R.drawable.shape_white_stroke_circle_bg);
                    tvScheduleThree.setTextColor(Color.parseColor("#999999"));
                    tvScheduleTextThree.setTextColor(Color.parseColor("#999999"));
                    tvScheduleFour.setBackgroundResource(R.drawable.shape_white_stroke_circle_bg);
                    tvScheduleFour.setTextColor(Color.parseColor("#999999"));
                    tvScheduleTextFour.setTextColor(Color.parseColor("#999999"));

                    tvScheduleFive.setBackgroundResource(R.drawable.shape_green_circle_bg);
                    tvScheduleFive.setTextColor(Color.parseColor("#ffffff"));
                    tvScheduleTextFive.setTextColor(Color.parseColor("#33BB44"));
                    break;
            }
            // Checked separately from the switch because "20" shares its case with "26" and "90",
            // which must not show the bottom layout.
            if (status.equals("20")) {
                layoutBottom.setVisibility(View.VISIBLE);
            }

            // Replaces the whole list with the entries from this response rather than appending to
            // it.
            listAdapter.setNewData(data.getList());
        }
    }

    /**
     * Sets up a vertical list with dividers. The adapter is attached at once, so setDataInfo can
     * fill it as soon as a response arrives.
     */
    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(that));
        recyclerView.addItemDecoration(new DividerItemDecoration(AfterSaleOrderProgressActivity.this));
        listAdapter = new AfterSaleOrderProgressListAdapter(R.layout.item_after_sale_order_progress_list);
        recyclerView.setAdapter(listAdapter);
        // Handles taps on child views inside list rows. Only the track-logistics child does
        // anything.
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_track_logistics:
                        // Opens logistics tracking with the tapped row's own id. requireNonNull
                        // throws if the adapter returns no item at that position.
                        StartIntentManager.startAfterSaleTrackLogisticsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId());
                        break;
                }
            }
        });

    }


    /**
     * Opens the delivery-information form for this after-sale id, using the same id as the
     * progress request.
     */
    @OnClick(R.id.btn_express_information)
    public void onViewClicked() {
        StartIntentManager.startFillInDeliveryInformationActivity(that, id);
    }
}
