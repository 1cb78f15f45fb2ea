/*
 * Shows one joined activity in detail. It reads an activity id from the intent and sets up an
 * immersive status bar and a scroll listener. It then requests the details and fills the image,
 * title, time, address, price, payment fields and a list of sign-up entries. Scrolling the page
 * fades the toolbar from transparent to white and switches between two bars, one shown near the
 * top and one once the page has scrolled far enough. Both back buttons simply finish the screen.
 */
package com.talveno.mall.module.scenery.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.utils.DisplayUtils;
import com.talveno.mall.common.utils.SystemBarHelper;
import com.talveno.mall.module.scenery.adapter.MineParticipateActivityDetailsSignUpDataListAdapter;
import com.talveno.mall.module.scenery.bean.MineParticipateActivityDetailsInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class MineParticipateActivityDetailsActivity extends BaseAppCompatActivity {

    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.layout_title_bar)
    RelativeLayout layoutTitleBar;
    @BindView(R.id.layout_top_bar)
    RelativeLayout layoutTopBar;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_activity_time)
    TextView tvActivityTime;
    @BindView(R.id.tv_activity_address)
    TextView tvActivityAddress;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;

    /**
     * Activity id from the intent extra "id", sent to the details request.
     */
    private String id;
    private MineParticipateActivityDetailsSignUpDataListAdapter listAdapter;
    /**
     * Last successful details response. setDataInfo does nothing while it is null.
     */
    private MineParticipateActivityDetailsInfo data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_participate_activity_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        // initUI runs first, so the status bar and scroll listener are in place before content
        // arrives. The request again starts before initRecyclerView creates the adapter that
        // setDataInfo uses.
        initUI();
        loadData();
        initRecyclerView();
    }

    private void initRecyclerView() {

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(that,
                LinearLayoutManager.VERTICAL, false));

        listAdapter = new MineParticipateActivityDetailsSignUpDataListAdapter(R.layout.item_mine_participate_activity_details_sign_up_data_list);
        recyclerView.setAdapter(listAdapter);
    }

    private void initUI() {

        // 改变状态栏字体为黑色
        SystemBarHelper.setStatusBarDarkMode(this);
        // 沉浸式状态栏
        SystemBarHelper.immersiveStatusBar(this, 0);
        // toolBar 设置高度
        SystemBarHelper.setHeightAndPadding(this, toolBar);

        // Both values are converted from dp to pixels, so the fade spans the same visual distance
        // on any screen density. The fade range is their difference.
        final int imageHeight = DisplayUtils.dp2px(that, 240);
        final int toolBarHeight = DisplayUtils.dp2px(that, 49);

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v,
                                       int scrollX,
                                       int scrollY,
                                       int oldScrollX,
                                       int oldScrollY) {

                // For non-negative scrollY this works out to scrollY / (imageHeight -
                // toolBarHeight). The fraction is at least 1, so max never picks 0, and one minus
                // it is zero or negative, which abs flips. Example where 1 dp is 1 px: the range
                // is 191 px. scrollY 0 gives 0, scrollY 100 gives about 0.52, scrollY 150 gives
                // about 0.79, and scrollY 400 gives about 2.09 before the clamp.
                float alphaProportion = 1f - Math.max((toolBarHeight - imageHeight - scrollY) / (float) (toolBarHeight - imageHeight), 0f);
                alphaProportion = Math.abs(alphaProportion);
                // Values of 1 or above are clamped to 1 and then show the title bar like 0.7 up.
                // Between 0.5 and 0.7 nothing toggles, so the bars do not flicker around one
                // threshold.
                if (alphaProportion >= 1) {
                    alphaProportion = 1;
                }
                // With scrollY 150 from the example, 0.79 passes this test, so the title bar shows
                // and the top bar hides. At 100 (0.52) neither branch runs.
                if (alphaProportion > 0.7) {
                    layoutTitleBar.setVisibility(View.VISIBLE);
                    layoutTopBar.setVisibility(View.GONE);
                } else if (alphaProportion < 0.5) {
                    layoutTitleBar.setVisibility(View.GONE);
                    layoutTopBar.setVisibility(View.VISIBLE);
                }

                // Only the alpha channel changes and the colour stays white. scrollY 150 gives
                // (int)(255 * 0.785) = 200, and the clamp keeps alpha at most 255.
                toolBar.setBackgroundColor(Color.argb((int) (255 * alphaProportion), 255, 255, 255));
            }
        });
    }

    private void loadData() {
        // Sends the same logged-in credentials as the other requests. The lifecycle binding
        // disposes the subscription if the screen is destroyed first.
        HttpApi.Instance().getApiService()
                .getMineParticipateActivityDetails(id, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<MineParticipateActivityDetailsInfo>>(that, true) {

                    @Override
                    public void doOnNext(BaseBean<MineParticipateActivityDetailsInfo> result) {

                        // Any status other than 1 only shows the server message and leaves the
                        // page empty.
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

            //图片
            Glide.with(that)
                    .load(data.getImage())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivImage);

            tvTitle.setText(data.getTitle());
            // Time and address get fixed labels, and price gets the ￥ prefix. String concatenation
            // turns a null value into the text "null" after its label.
            tvActivityTime.setText("活动时间：" + data.getStart_time());
            tvActivityAddress.setText("活动地点：" + data.getAddress());
            // Sign-up entries returned with the details fill the nested list.
            listAdapter.setNewData(data.getData());
            tvPrice.setText("￥" + data.getPrice());
            tvPayType.setText(data.getPay_type());
            tvPayTime.setText(data.getPay_time());
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_left_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both back icons finish the screen, whichever bar is currently visible.
            case R.id.iv_back:
            case R.id.iv_left_back:
                finish();
                break;
            default:
                break;
        }
    }
}
