/*
 * Shows one scenic-spot ticket order and lets the user act on it according to its state. initViews
 * reads the "id" and "order_no" extras. loadData then fetches the details by order number, and
 * setDataInfo fills the views and picks which buttons and title-bar actions show, based on the
 * status text. Deleting and cancelling send the "id" extra, post SCENIC_ORDER_REFRESH and close
 * the screen, while paying and rebooking need the loaded data. The activity also listens on
 * EventBus for that same event and reloads, registering in onCreate and unregistering in
 * onDestroy.
 */
package com.talveno.mall.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.dialog.WriteOffQrCodeDialogFragment;
import com.talveno.mall.common.event.MessageEvent;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.bean.MineScenicOrderDetailsInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineScenicOrderDetailsActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.iv_cover)
    RoundedImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_ticket_number)
    TextView tvTicketNumber;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_again_destine)
    TextView tvAgainDestine;
    @BindView(R.id.tv_refund)
    TextView tvRefund;

    /**
     * Last order details from the server. It stays null until the first successful load, which is
     * why the pay and rebook handlers check it before use.
     */
    private MineScenicOrderDetailsInfo data;
    /**
     * Order id from the "id" extra, used for the delete, cancel and refund requests, while
     * orderNumber is the key for fetching details.
     */
    private String id;
    private String orderNumber;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_scenic_order_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard prevents a second registration, which EventBus rejects with an exception if
        // the same subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this); // 注册EventBus
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            orderNumber = intent.getStringExtra("order_no");
        }
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        initUI();
        loadData();
    }

    private void initUI() {
        titleBar.setRightAction(new View.OnClickListener() {  // 删除订单
            @Override
            public void onClick(View v) {
                // Deletes the order by id. On status 1 it posts SCENIC_ORDER_REFRESH and closes
                // the screen; any other status only toasts the server message.
                // bindUntilEvent(DESTROY) disposes the request if the activity is destroyed first,
                // so the callback never runs on a finished screen.
                HttpApi.Instance().getApiService().deleteOtherOrder(id, 1, AppConfig.getLoginInfo().getId(),
                        AppConfig.getLoginInfo().getPassword())
                        .compose(RxSchedulers.<BaseBean>transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean>() {
                            @Override
                            public void doOnNext(BaseBean result) {
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort(result.getMsg());
                                    EventBus.getDefault().post(new MessageEvent(ConstantManager.SCENIC_ORDER_REFRESH));
                                    finish();
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
            }
        });
        titleBar.setRightAction2(new View.OnClickListener() {  // 核销二维码
            @Override
            public void onClick(View v) {
                // Shows the QR code of the loaded order; setDataInfo makes this action visible
                // only for paid orders whose usage state is unused.
                WriteOffQrCodeDialogFragment.showDialog(getSupportFragmentManager(), data.getQr_code());
            }
        });
    }

    private void loadData() {
        // Fetches by order number, not by id. A status of 1 stores the data and redraws; any other
        // status only toasts the message and leaves the views as they were.
        HttpApi.Instance().getApiService().getMineScenicOrderDetails(
                AppConfig.getLoginInfo().getId(),
                AppConfig.getLoginInfo().getPassword(),
                orderNumber)
                .compose(RxSchedulers.<BaseBean<MineScenicOrderDetailsInfo>>transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<MineScenicOrderDetailsInfo>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<MineScenicOrderDetailsInfo> result) {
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
            // The status text decides the controls. Unpaid shows cancel and pay, paid shows refund
            // plus the QR action when still unused, and closed hides all three buttons and shows
            // the delete action. Any other text matches no case and leaves visibility unchanged.
            switch (data.getStatus()) {
                case "未支付":
                    tvRefund.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.VISIBLE);
                    tvPay.setVisibility(View.VISIBLE);
                    titleBar.setRightVisible(View.GONE);
                    break;
                case "已支付":
                    tvRefund.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                    tvPay.setVisibility(View.GONE);
                    titleBar.setRightVisible(View.GONE);
                    if (data.getUsage_state().equals("未使用")) {
                        titleBar.setRight2Visible(View.VISIBLE);
                    } else {
                        titleBar.setRight2Visible(View.GONE);
                    }
                    break;
                case "订单关闭":
                    tvRefund.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.GONE);
                    tvPay.setVisibility(View.GONE);
                    titleBar.setRightVisible(View.VISIBLE);
                    break;
            }
            tvOrderStatus.setText(data.getStatus());
            // The paid total gets a currency sign while tvPrice shows the raw value, so a price of
            // "58" reads "￥58" here and "58" below.
            tvPayPrice.setText("￥" + data.getPrice());
            Glide.with(that)
                    .load(data.getImage())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL) /*缓存源资源和转换后的资源*/
                    .into(ivCover);
            tvTitle.setText(data.getTitle());
            tvIntro.setText(data.getIntro());
            tvPrice.setText(data.getPrice());

            tvOrderNumber.setText("订单号：" + data.getOrder_no());
            // Puts both counts on one line, each after a '*'; 2 adult and 1 child tickets end as
            // "成人票*2 儿童票*1".
            tvTicketNumber.setText("购买数量：" + "成人票" + "*" + data.getAdult_num() + " 儿童票" + "*" + data.getChildren_num());
            tvPayTime.setText("支付时间：" + data.getPay_time());
            tvPayType.setText("支付方式：" + data.getPay_type());
            tvRemark.setText("备注：" + data.getRemarks());
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_pay, R.id.tv_again_destine, R.id.tv_refund})
    public void onViewClicked(View view) {
        // Cancel and refund work from the id extra and need no loaded data, while pay and rebook
        // read fields of data and skip silently if nothing has loaded yet.
        switch (view.getId()) {
            case R.id.tv_cancel:
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("uid", AppConfig.getLoginInfo().getId());
                hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                hashMap.put("type", 1);
                hashMap.put("id", id);

                // Same outcome as deleting: success posts SCENIC_ORDER_REFRESH and closes, and
                // failure keeps the screen open with the server message.
                HttpApi.Instance().getApiService().otherCancelOrder(hashMap)
                        .compose(RxSchedulers.<BaseBean<String>>transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort("取消订单成功");
                                    EventBus.getDefault().post(new MessageEvent(ConstantManager.SCENIC_ORDER_REFRESH));
                                    finish();
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
            case R.id.tv_pay:
                if (data != null) {
                    // Hands the order number to the payment screen, tagged with the scenic payment
                    // type.
                    StartIntentManager.startOtherOrderPayActivity(that,
                            ConstantManager.PAY_TYPE_SCENIC, data.getOrder_no());
                }
                break;
            case R.id.tv_again_destine:
                if (data != null) {
                    StartIntentManager.startScenicDetailsActivity(that, data.getScenic_id()); // 跳转到景点
                }
                break;
            case R.id.tv_refund:
                // Opens the refund screen with the order id rather than the order number.
                StartIntentManager.startOtherOrderRefundActivity(that, id, 0);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        // Any posted SCENIC_ORDER_REFRESH reloads the details while this activity is registered;
        // other event types are ignored.
        if (messageEvent.getEventType().equals(ConstantManager.SCENIC_ORDER_REFRESH)) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate. Without it EventBus keeps a reference to the
        // destroyed activity and keeps delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
