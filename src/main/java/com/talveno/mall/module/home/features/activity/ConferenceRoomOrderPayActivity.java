/*
 * Takes a conference-room booking passed in through intent extras, lets the user choose WeChat Pay
 * or Alipay, and pays for it. The first tap on pay submits the order with the booking fields and
 * the chosen method, keeps the returned order in data, and then calls orderPay. Once data is set,
 * later taps skip submission and go straight to orderPay. orderPay asks the server for payment
 * parameters for the order number on the selected channel and hands them to PayUtil. PayUtil's
 * listener toasts the outcome and, on success, opens the pay-success screen and finishes this one.
 * Every request is bound to the activity's destroy event, so its subscription is disposed when the
 * screen is destroyed.
 */
package com.talveno.mall.module.home.features.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.TalveNoECommerceApp;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.pay.PayUtil;
import com.talveno.mall.common.pay.bean.WeChatPayInfo;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.home.features.bean.ConferenceRoomOrderInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;

/**
 * 会议室支付activity
 */
public class ConferenceRoomOrderPayActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_we_chat_pay_check)
    ImageView ivWeChatPayCheck;
    @BindView(R.id.iv_ali_pay_check)
    ImageView ivAliPayCheck;
    /**
     * Chosen payment channel: 0 means none has been chosen and blocks the pay button, 1 is WeChat
     * Pay and 2 is Alipay. Only the two option rows in onViewClicked set it.
     */
    private int payType; // 默认是没有选择支付 1微信支付 2支付宝支付
    private String id;
    private String company;
    private String mobile;
    private String num;
    private String package_id;
    private String remark;
    private String start_time;
    private String end_time;
    /**
     * Read from the intent with a default of 0 for the start value and 1 for the end value when
     * the extra is absent, then sent unchanged with the order.
     */
    private int start_time_sxw;
    private int end_time_sxw;
    private String price;
    /**
     * Order returned by the submit call. It is null until an order is created; once set, the pay
     * button skips submission and pays this same order instead of placing a new one.
     */
    private ConferenceRoomOrderInfo data;

    @Override public int getLayoutId() {
        return R.layout.activity_other_order_pay;
    }

    @Override public void initViews(Bundle savedInstanceState) {
        // Every booking field comes from an extra. A missing string extra leaves its field null,
        // and that null is put into the order request as is.
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            mobile = intent.getStringExtra("mobile");
            remark = intent.getStringExtra("remark");
            company = intent.getStringExtra("company");
            end_time = intent.getStringExtra("end_time");
            num = intent.getStringExtra("num");
            start_time = intent.getStringExtra("start_time");
            package_id = intent.getStringExtra("package_id");
            end_time_sxw = intent.getIntExtra("end_time_sxw", 1);
            start_time_sxw = intent.getIntExtra("start_time_sxw", 0);
            price = intent.getStringExtra("price");
        }

        // The status bar is made white with dark icons so the icons stay readable on it.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    /**
     * 下单后支付
     */
    private void orderPay() {
        // Needs data to be non-null, because the order number, and later the order id, are read
        // from it; both callers check this first. The same params serve either channel. payType is
        // read at call time, so switching the method after the order exists pays that order on the
        // newly chosen channel.
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppConfig.getLoginInfo().getId());
        params.put("password", AppConfig.getLoginInfo().getPassword());
        params.put("order_no", data.getOrder_no());
        params.put("type", ConstantManager.PAY_TYPE_CONFERENCE_ROOM);
        if (payType == 1) {
            HttpApi.Instance()
                    .getApiService()
                    .weChatPay(params)
                    .compose(RxSchedulers.transformer())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseSubscriber<BaseBean<WeChatPayInfo>>() {
                        @Override public void doOnNext(BaseBean<WeChatPayInfo> result) {
                            // Any status other than 1 is a refusal from the server: its message is
                            // shown and no payment is started.
                            if (result.getStatus() != 1) {
                                ToastUtils.showShort(result.getMsg());
                                return;
                            }
                            WeChatPayInfo info = result.getData();
                            // The returned WeChat parameters go to PayUtil, which reports the
                            // outcome through payFinish with the listener's SUCCESS, FAILURE or
                            // CANCEL code. Any other code only reaches the super call.
                            new PayUtil(that).weChatPay(info, PayUtil.WE_CHAT_PAY, new PayUtil.onPayListener() {
                                @Override public boolean payFinish(int stateCode) {
                                    if (stateCode == SUCCESS) {
                                        ToastUtils.showShort("支付成功");
                                        // On success the success screen gets the order id, the
                                        // order number and the price from the intent extras. The
                                        // confirm-order and details activity classes are then
                                        // passed to closeActivity, and this screen finishes.
                                        StartIntentManager.startOtherPaySuccessActivity
                                                (that, data.getId(), data.getOrder_no(), price,
                                                        ConstantManager.PAY_TYPE_CONFERENCE_ROOM);
                                        TalveNoECommerceApp.getInstance()
                                                .closeActivity(ConferenceRoomConfirmOrderActivity.class,
                                                        ConferenceRoomDetailsActivity.class);
                                        finish();
                                    } else if (stateCode == FAILURE) {
                                        ToastUtils.showShort("支付失败");
                                    } else if (stateCode == CANCEL) {
                                        ToastUtils.showShort("支付取消");
                                    }
                                    // In every branch, the return value is left to the listener's
                                    // default.
                                    return super.payFinish(stateCode);
                                }
                            });
                        }
                    });
        } else if (payType == 2) {
            // The Alipay path mirrors the WeChat one, except that the server's data is a single
            // string handed to PayUtil.aliPay rather than a parameter object.
            HttpApi.Instance()
                    .getApiService()
                    .aliPay(params)
                    .compose(RxSchedulers.transformer())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseSubscriber<BaseBean<String>>() {

                        @Override public void doOnNext(BaseBean<String> result) {
                            if (result.getStatus() != 1) {
                                ToastUtils.showShort(result.getMsg());
                                return;
                            }
                            new PayUtil(that).aliPay(result.getData(), PayUtil.ALI_PAY, new PayUtil.onPayListener() {
                                @Override public boolean payFinish(int stateCode) {
                                    if (stateCode == SUCCESS) {
                                        ToastUtils.showShort("支付成功");
                                        StartIntentManager.startOtherPaySuccessActivity
                                                (that, data.getId(), data.getOrder_no(), price,
                                                        ConstantManager.PAY_TYPE_CONFERENCE_ROOM);
                                        TalveNoECommerceApp.getInstance()
                                                .closeActivity(ConferenceRoomConfirmOrderActivity.class,
                                                        ConferenceRoomDetailsActivity.class);
                                        finish();
                                    } else if (stateCode == FAILURE) {
                                        ToastUtils.showShort("支付失败");
                                    } else if (stateCode == CANCEL) {
                                        ToastUtils.showShort("支付取消");
                                    }
                                    return super.payFinish(stateCode);
                                }
                            });
                        }

                    });
        }
    }

    /**
     * One handler covers the two payment rows and the pay button, told apart by view id.
     */
    @OnClick({R.id.layout_ali_pay, R.id.layout_we_chat_pay, R.id.tv_pay}) public void onViewClicked(
            View view) {
        switch (view.getId()) {
            case R.id.layout_we_chat_pay: // 微信支付
                // Selecting a row marks only its own check icon, so exactly one channel shows as
                // chosen.
                payType = 1;
                ivAliPayCheck.setSelected(false);
                ivWeChatPayCheck.setSelected(true);
                break;
            case R.id.layout_ali_pay: // 支付宝支付
                payType = 2;
                ivAliPayCheck.setSelected(true);
                ivWeChatPayCheck.setSelected(false);
                break;
            case R.id.tv_pay: // 确认支付
                // Nothing is sent until a channel has been chosen.
                if (payType == 0) {
                    ToastUtils.showShort("请选择支付方式");
                    return;
                }
                if (data != null) {
                    orderPay(); // 已下单，直接支付
                    return;
                }
                // First tap: builds the order request from the intent fields, the chosen payType
                // and the logged-in user's id and password.
                HashMap<String, Object> params = new HashMap<>();
                params.put("id", id);
                params.put("package_id", package_id);
                params.put("company", company);
                params.put("mobile", mobile);
                params.put("num", num);
                params.put("remark", remark);
                params.put("pay_type", payType);
                params.put("start_time", start_time);
                params.put("end_time", end_time);
                params.put("start_time_sxw", start_time_sxw);
                params.put("end_time_sxw", end_time_sxw);
                params.put("uid", AppConfig.getLoginInfo().getId());
                params.put("password", AppConfig.getLoginInfo().getPassword());
                HttpApi.Instance()
                        .getApiService()
                        .submitConferenceRoomOrder(params)
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<ConferenceRoomOrderInfo>>(that, true) {
                            // Unlike the payment calls, this subscriber is built with that and
                            // true. On status 1 the message is shown, the order is kept in data,
                            // and payment starts at once. A status-1 reply with null data stores
                            // null, so the next tap submits a new order.
                            @Override public void doOnNext(BaseBean<ConferenceRoomOrderInfo> result) {
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort(result.getMsg());
                                    data = result.getData();
                                    if (data != null) {
                                        orderPay(); // 下单成功后去支付
                                    }
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
        }
    }
}
