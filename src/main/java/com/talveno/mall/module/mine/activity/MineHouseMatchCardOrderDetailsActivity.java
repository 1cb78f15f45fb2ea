/*
 * Shows one card order, found by the "id" intent extra: cover image, title, intro, a list of
 * product rights, order number, pay type and creation time, plus activation and give-away buttons.
 * initViews reads the id, starts the details request and then sets up the rights list. A
 * successful response is stored in data and copied to the views by setDataInfo. Activation opens
 * the activation screen with the card number and password from data. Give-away opens a share
 * dialog whose click shares data's share URL with the cover image. An activation-refresh event on
 * the default EventBus loads the details again.
 */
package com.talveno.mall.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.dialog.ShareDialogFragment;
import com.talveno.mall.common.event.MessageEvent;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.share.ShareHelper;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.adapter.MineHouseMatchCardDetailsProductRightsListAdapter;
import com.talveno.mall.module.mine.bean.MineHouseMatchCardOrderDetailsInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 宅配卡订单详情
 */
public class MineHouseMatchCardOrderDetailsActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_cover)
    RoundedImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_activation)
    TextView tvActivation;
    @BindView(R.id.tv_give_away)
    TextView tvGiveAway;

    /**
     * Order id from the launching intent. It stays null if there is no intent or no "id" extra,
     * and is sent unchanged to the details request.
     */
    private String id;

    private MineHouseMatchCardDetailsProductRightsListAdapter listAdapter;

    /**
     * The last successful response, null until the first load. Both click paths check it, so
     * activation and sharing do nothing before data arrives.
     */
    private MineHouseMatchCardOrderDetailsInfo data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_house_match_card_order_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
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
        loadData();
        initRecyclerView();
    }

    private void loadData() {
        // Sends the order id with the login id and password. The subscription is bound to DESTROY,
        // and BaseSubscriber always gets true here, so every load, including event reloads, passes
        // the same flag.
        HttpApi.Instance().getApiService().getMineHouseMatchCardOrderDetails(id,
                AppConfig.getLoginInfo().getId(),
                AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<MineHouseMatchCardOrderDetailsInfo>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<MineHouseMatchCardOrderDetailsInfo> result) {
                        // Status 1 counts as success. Otherwise the server message is shown as a
                        // toast, and the previous data and views stay as they were.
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
        // If the successful response carries no data, every view is left unchanged.
        if (data != null) {
            //封面
            Glide.with(that)
                    .load(data.getDelivery_info().getDelivery().getImage())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivCover);
            tvTitle.setText(data.getDelivery_info().getDelivery().getTitle());
            tvIntro.setText(data.getDelivery_info().getDelivery().getIntro());
            //产品权益配置
            listAdapter.setNewData(data.getDelivery_info().getProduct());
            tvOrderNumber.setText(data.getOrder_no());
            tvPayType.setText(data.getPay_type());
            tvPayTime.setText(data.getCreate_time());
            //使用状态为"0"时显示激活、转赠
            if (data.getUsage_state().equals("0")) {
                tvActivation.setVisibility(View.VISIBLE);
                tvGiveAway.setVisibility(View.VISIBLE);
            } else {
                tvActivation.setVisibility(View.GONE);
                tvGiveAway.setVisibility(View.GONE);
            }
        }
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off for this list, while the list screens for cards and logistics
        // turn it on.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false));
        listAdapter = new MineHouseMatchCardDetailsProductRightsListAdapter(R.layout.item_card_details_rights_list);
        recyclerView.setAdapter(listAdapter);
    }

    @OnClick({R.id.tv_activation, R.id.tv_give_away})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_activation://激活
                if (data != null) {
                    // Hands the loaded order's card number and password to the activation screen.
                    // The null check keeps a tap before the first load from doing anything.
                    StartIntentManager.startActivationHouseMatchCardActivity(that, data.getCard_number(), data.getCard_password());
                }
                break;
            case R.id.tv_give_away://转赠
                // The dialog opens even before data has loaded. Only its click checks data, then
                // shares a fixed title and text with data's share URL and cover image, passing the
                // four boolean flags to ShareHelper in this order.
                ShareDialogFragment.showDialog(getSupportFragmentManager(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data != null) {
                            ShareHelper.share(that, new ShareHelper.ShareBean("示例商城", "示例宅配卡转赠", data.getShare_url(), data.getDelivery_info().getDelivery().getImage()), false, false, true, false);
                        }
                    }
                });
                break;
        }
    }

    /**
     * 接收消息
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // Unlike the card list, this reload goes through loadData, which always asks
        // BaseSubscriber for the dialog.
        if (event.getEventType().equals(ConstantManager.MINE_HOUSE_MATCH_CARD_ACTIVATION_REFRESH)) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the bus from delivering further events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
