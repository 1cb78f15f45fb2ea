/*
 * Pays for a restaurant package order. The intent supplies the package id, quantity, remarks and
 * price. The user picks WeChat Pay (payType 1) or Alipay (payType 2). The first pay tap submits
 * the order; when that succeeds, the returned order is kept in data and orderPay requests payment
 * parameters for its order number and hands them to PayUtil. Later taps reuse the stored order and
 * repeat only the payment step, so a failed or cancelled payment does not create a second order.
 * On success it opens the success screen, closes the confirm-order and details activities, and
 * finishes.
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
import com.talveno.mall.module.home.features.bean.RestaurantPackageOrderInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;

/**
 * 餐饮套餐订单支付界面
 */
public class RestaurantPackageOrderPayActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_we_chat_pay_check)
    ImageView ivWeChatPayCheck;
    @BindView(R.id.iv_ali_pay_check)
    ImageView ivAliPayCheck;
    private String id;
    /**
     * Starts at 0, meaning no method chosen; the pay button refuses to proceed until it is 1 or 2.
     */
    private int payType;
    private String remarks;
    /**
     * Defaults to 1 when the extra is missing.
     */
    private int num;
    /**
     * Only forwarded to the success screen; it is not sent with the order.
     */
    private String price;
    /**
     * Set once the order is submitted successfully; while it is non-null, the pay button skips
     * order submission.
     */
    private RestaurantPackageOrderInfo data;

    @Override
    public int getLayoutId() {
        // Uses the shared other-order pay layout, which provides the two payment rows and the pay
        // button.
        return R.layout.activity_other_order_pay;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            num = intent.getIntExtra("num", 1);
            remarks = intent.getStringExtra("remarks");
            price = intent.getStringExtra("price");
        }

        //初始化沉浸式
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @OnClick({R.id.layout_we_chat_pay, R.id.layout_ali_pay, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Selecting a payment row sets payType and toggles the two check icons so only one
            // looks selected.
            case R.id.layout_we_chat_pay:
                payType = 1;
                ivWeChatPayCheck.setSelected(true);
                ivAliPayCheck.setSelected(false);
                break;
            case R.id.layout_ali_pay:
                payType = 2;
                ivWeChatPayCheck.setSelected(false);
                ivAliPayCheck.setSelected(true);
                break;
            case R.id.tv_pay:
                if (payType == 0) {
                    ToastUtils.showShort("请选择支付方式");
                    return;
                }
                // Reuses the order that already exists, so a retry does not submit the package
                // again.
                if (data != null) {
                    orderPay();
                    return;
                }
                HashMap<String, Object> params = new HashMap<>();
                params.put("id", id);
                params.put("num", num);
                params.put("pay_type", payType);
                params.put("remarks", remarks);
                // The user id and password come from the stored login info and are sent with the
                // order request.
                params.put("uid", AppConfig.getLoginInfo().getId());
                params.put("password", AppConfig.getLoginInfo().getPassword());
                HttpApi.Instance().getApiService().submitRestaurantPackageOrder(params)
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<RestaurantPackageOrderInfo>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<RestaurantPackageOrderInfo> result) {
                                // On success, the server message is shown and payment starts at
                                // once. If no order data comes back, nothing more happens and a
                                // later tap submits again.
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort(result.getMsg());
                                    data = result.getData();
                                    if (data != null) {
                                        orderPay();
                                    }
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Callers call this only while data is non-null, because it reads the order number from data.
     * The same params go to either payment endpoint, and the branch is chosen by payType.
     */
    private void orderPay() {
        //请求数据
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppConfig.getLoginInfo().getId());
        params.put("password", AppConfig.getLoginInfo().getPassword());
        params.put("order_no", data.getOrder_no());
        params.put("type", ConstantManager.PAY_TYPE_RESTAURANT_PACKAGE);
        if (payType == 1) {//微信支付
            HttpApi.Instance().getApiService().weChatPay(params)
                    .compose(RxSchedulers.transformer())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseSubscriber<BaseBean<WeChatPayInfo>>() {
                        @Override
                        public void doOnNext(BaseBean<WeChatPayInfo> result) {
                            if (result.getStatus() != 1) {
                                ToastUtils.showShort(result.getMsg());
                                return;
                            }
                            //微信支付
                            WeChatPayInfo info = result.getData();
                            // Hands the server's WeChat payment parameters to PayUtil; the
                            // listener receives the final payment state.
                            new PayUtil(that).weChatPay(info, PayUtil.WE_CHAT_PAY, new PayUtil.onPayListener() {
                                @Override
                                public boolean payFinish(int state) {
                                    if (state == SUCCESS) {
                                        ToastUtils.showShort("支付成功");
                                        // Closing the confirm-order and details activities before
                                        // finishing leaves the success screen in place of the
                                        // whole booking flow.
                                        StartIntentManager.startOtherPaySuccessActivity(that, data.getId(), data.getOrder_no(), price, ConstantManager.PAY_TYPE_RESTAURANT_PACKAGE);
                                        TalveNoECommerceApp.getInstance().closeActivity(RestaurantPackageConfirmOrderActivity.class, RestaurantPackageDetailsActivity.class);
                                        finish();
                                    } else if (state == FAILURE) {
                                        ToastUtils.showShort("支付失败");
                                    } else if (state == CANCEL) {
                                        ToastUtils.showShort("支付取消");
                                    }
                                    // After showing its own message, the listener returns the
                                    // default handling from onPayListener.
                                    return super.payFinish(state);
                                }
                            });
                        }
                    });
        } else if (payType == 2) {//支付宝支付
            // The Alipay endpoint returns its payment data as one string, which is passed
            // unchanged to PayUtil.aliPay. The completion handling matches the WeChat branch.
            HttpApi.Instance().getApiService().aliPay(params)
                    .compose(RxSchedulers.transformer())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseSubscriber<BaseBean<String>>() {
                        @Override
                        public void doOnNext(BaseBean<String> result) {
                            if (result.getStatus() != 1) {
                                ToastUtils.showShort(result.getMsg());
                                return;
                            }
                            new PayUtil(that).aliPay(result.getData(), PayUtil.ALI_PAY, new PayUtil.onPayListener() {
                                @Override
                                public boolean payFinish(int state) {
                                    if (state == SUCCESS) {
                                        ToastUtils.showShort("支付成功");
                                        StartIntentManager.startOtherPaySuccessActivity(that, data.getId(), data.getOrder_no(), price, ConstantManager.PAY_TYPE_RESTAURANT_PACKAGE);
                                        TalveNoECommerceApp.getInstance().closeActivity(RestaurantPackageConfirmOrderActivity.class, RestaurantPackageDetailsActivity.class);
                                        finish();
                                    } else if (state == FAILURE) {
                                        ToastUtils.showShort("支付失败");
                                    } else if (state == CANCEL) {
                                        ToastUtils.showShort("支付取消");
                                    }
                                    return super.payFinish(state);
                                }
                            });
                        }
                    });
        }
    }
}
