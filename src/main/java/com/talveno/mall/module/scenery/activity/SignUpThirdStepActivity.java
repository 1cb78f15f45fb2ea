/*
 * Final step of the activity sign-up: the user picks WeChat Pay or Alipay, the sign-up is
 * submitted to create an order, and that order is then paid through PayUtil. Tapping pay sends the
 * entrant JSON and the count from the previous step. A successful response stores the order in
 * data and calls orderPay, which requests payment parameters for the chosen method and hands them
 * to PayUtil. Only a successful payment opens the success screen and closes this screen together
 * with the earlier sign-up screens. On failure or cancel the user stays here.
 */
package com.talveno.mall.module.scenery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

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
import com.talveno.mall.module.scenery.bean.ActivitySignUpOrderInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;

public class SignUpThirdStepActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.check_we_chat_pay)
    CheckBox checkWeChatPay;
    @BindView(R.id.check_ali_pay)
    CheckBox checkAliPay;

    /**
     * Chosen payment method: 0 until a choice is made, 1 for WeChat Pay and 2 for Alipay. It is
     * sent with the sign-up and also tells orderPay which payment request to make.
     */
    private int payType;
    private String id;
    /**
     * Entrant count, which defaults to 1 when the extra is absent.
     */
    private int num;
    private String json;
    /**
     * Pay amount as text from the previous step, passed unchanged to the success screen.
     */
    private String price;
    /**
     * Order created by the sign-up request. orderPay reads its order number, and the success
     * screen receives its id.
     */
    private ActivitySignUpOrderInfo data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_up_third_step;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            num = intent.getIntExtra("num", 1);
            json = intent.getStringExtra("json");
            price = intent.getStringExtra("price");
        }
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }


    /**
     * This must run only after a successful sign-up has set data, because the request carries
     * data's order number. It reads payType at that moment, so the method used is the one selected
     * when the sign-up response arrives.
     */
    private void orderPay() {
        //用户ID，密码，订单号，支付类型
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppConfig.getLoginInfo().getId());
        map.put("password", AppConfig.getLoginInfo().getPassword());
        map.put("order_no", data.getOrder_no());
        // The type field marks the order as an activity sign-up. The same constant is passed to
        // the success screen.
        map.put("type", ConstantManager.PAY_TYPE_SCENERY_ACTIVITY);

        // A payType other than 1 or 2 makes no request, and tapping pay already rules out 0.
        switch (payType) {
            case 1:
                HttpApi.Instance().getApiService().weChatPay(map)
                        .compose(RxSchedulers.transformer())
                        .compose(this.<BaseBean<WeChatPayInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<WeChatPayInfo>>() {
                            @Override
                            public void doOnNext(BaseBean<WeChatPayInfo> result) {
                                WeChatPayInfo info = result.getData();
                                // A non-success status or missing payment data shows the server
                                // message and returns before any payment starts.
                                if (result.getStatus() != 1 || info == null) {
                                    //错误提示
                                    ToastUtils.showShort(result.getMsg());
                                    return;
                                }
                                new PayUtil(that).weChatPay(info, PayUtil.WE_CHAT_PAY, new PayUtil.onPayListener() {
                                    @Override
                                    public boolean payFinish(int status) {
                                        // Only SUCCESS moves on. FAILURE and CANCEL just show a
                                        // message and leave this screen open, so tapping pay again
                                        // repeats the sign-up request before paying.
                                        if (status == SUCCESS) {
                                            //成功
                                            ToastUtils.showShort("支付成功");
                                            StartIntentManager.startOtherPaySuccessActivity(that, data.getId(), data.getOrder_no(), price, ConstantManager.PAY_TYPE_SCENERY_ACTIVITY);
                                            // Asks the application to close the details,
                                            // first-step and second-step screens. This screen then
                                            // finishes itself, leaving the success screen that was
                                            // just started.
                                            TalveNoECommerceApp.getInstance().closeActivity(SignUpSecondStepActivity.class, SignUpFirstStepActivity.class, ActivityDetailsActivity.class);
                                            finish();
                                        } else if (status == FAILURE) {
                                            //失败
                                            ToastUtils.showShort("支付失败");
                                        } else if (status == CANCEL) {
                                            //取消
                                            ToastUtils.showShort("支付取消");
                                        }
                                        return super.payFinish(status);
                                    }
                                });
                            }
                        });
                break;
            case 2:
                HttpApi.Instance().getApiService().aliPay(map)
                        .compose(RxSchedulers.transformer())
                        .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>() {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                // Alipay's payment data is a single string. It must be present and
                                // the status must be 1, otherwise only the server message is
                                // shown.
                                if (result.getStatus() != 1 || result.getData() == null) {
                                    //错误提示
                                    ToastUtils.showShort(result.getMsg());
                                    return;
                                }
                                // Success handling matches the WeChat branch: the success screen
                                // opens, the earlier screens are closed and this one finishes.
                                new PayUtil(that).aliPay(result.getData(), PayUtil.ALI_PAY, new PayUtil.onPayListener() {
                                    @Override
                                    public boolean payFinish(int status) {
                                        if (status == SUCCESS) {
                                            //成功
                                            ToastUtils.showShort("支付成功");
                                            StartIntentManager.startOtherPaySuccessActivity(that, data.getId(), data.getOrder_no(), price, ConstantManager.PAY_TYPE_SCENERY_ACTIVITY);
                                            TalveNoECommerceApp.getInstance().closeActivity(SignUpSecondStepActivity.class, SignUpFirstStepActivity.class, ActivityDetailsActivity.class);
                                            finish();
                                        } else if (status == FAILURE) {
                                            //失败
                                            ToastUtils.showShort("支付失败");
                                        } else if (status == CANCEL) {
                                            //取消
                                            ToastUtils.showShort("支付取消");
                                        }
                                        return super.payFinish(status);
                                    }
                                });

                            }
                        });
                break;
        }
    }

    @OnClick({R.id.layout_we_chat_pay, R.id.layout_ali_pay, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_we_chat_pay:
                // Selecting a method ticks its box and clears the other, so at most one box is
                // checked and payType matches the ticked one.
                payType = 1;
                checkAliPay.setChecked(false);
                checkWeChatPay.setChecked(true);
                break;
            case R.id.layout_ali_pay:
                payType = 2;
                checkAliPay.setChecked(true);
                checkWeChatPay.setChecked(false);
                break;
            case R.id.tv_pay:
                // Nothing is sent until a method is chosen, because payType 0 has no branch in
                // orderPay.
                if (payType == 0) {
                    ToastUtils.showShort("请选择支付方式");
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("uid", AppConfig.getLoginInfo().getId());
                map.put("password", AppConfig.getLoginInfo().getPassword());
                map.put("id", id);
                // The entrant JSON built by the previous step and its entrant count are sent
                // exactly as received.
                map.put("data", json);
                map.put("num", num);
                map.put("pay_type", payType);

                HttpApi.Instance().getApiService().activitySignUp(map)
                        .compose(RxSchedulers.transformer())
                        .compose(this.<BaseBean<ActivitySignUpOrderInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<ActivitySignUpOrderInfo>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<ActivitySignUpOrderInfo> result) {
                                // Status 1 with order data starts payment straight away. Status 1
                                // without data does nothing further, and any other status shows
                                // the server message.
                                if (result.getStatus() == 1) {
                                    //成功
                                    data = result.getData();
                                    if (data != null) {
                                        orderPay();
                                    }
                                } else {
                                    //错误提示
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
        }
    }
}
