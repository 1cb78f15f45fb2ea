/*
 * Pays for an existing product order whose number, id and price arrive in the launching intent.
 * The price is shown on screen and the user picks WeChat Pay or Alipay by tapping a row. The pay
 * button requests payment data for the order number from the matching endpoint, then hands it to
 * PayUtil. On success it opens the pay success screen and finishes. Unlike the card flow, no order
 * is created here, so a failed or cancelled payment can be retried with the same number.
 */
package com.talveno.mall.module.universal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.pay.PayUtil;
import com.talveno.mall.common.pay.bean.WeChatPayInfo;
import com.talveno.mall.common.views.TitleBar;

public class MineOrderPayActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.layout_we_chat_pay)
    RelativeLayout layoutWeChatPay;
    @BindView(R.id.iv_we_chat_pay_check)
    ImageView ivWeChatPayCheck;
    @BindView(R.id.layout_ali_pay)
    RelativeLayout layoutAliPay;
    @BindView(R.id.iv_ali_pay_check)
    ImageView ivAliPayCheck;

    /**
     * Order id; used only for the success screen.
     */
    private String orderId;
    private String price;
    /**
     * Order number; sent to both payment endpoints.
     */
    private String orderNumber;
    /**
     * Chosen channel: 0 until a row is tapped, 1 for WeChat Pay, 2 for Alipay.
     */
    private int payType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_order_pay;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // With no intent, all three extras stay null, and tvPrice is then set to null text.
            orderId = intent.getStringExtra("orderId");
            orderNumber = intent.getStringExtra("orderNumber");
            price = intent.getStringExtra("price");
        }
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        // The price string is shown exactly as received, with no formatting.
        tvPrice.setText(price);
    }

    @OnClick({R.id.layout_we_chat_pay, R.id.layout_ali_pay, R.id.tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            // The whole row layout is marked selected rather than a check icon; tapping one row
            // clears the other.
            case R.id.layout_we_chat_pay:
                payType = 1;
                layoutWeChatPay.setSelected(true);
                layoutAliPay.setSelected(false);
                break;
            case R.id.layout_ali_pay:
                payType = 2;
                layoutAliPay.setSelected(true);
                layoutWeChatPay.setSelected(false);
                break;
            case R.id.tv_pay:
                // Payment data is requested by order number together with the login id and
                // password.
                if (payType == 1) {
                    HttpApi.Instance().getApiService().productOrderWeChatPay(orderNumber, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                            .compose(RxSchedulers.transformer())
                            .subscribe(new BaseSubscriber<BaseBean<WeChatPayInfo>>() {
                                @Override
                                public void doOnNext(BaseBean<WeChatPayInfo> result) {
                                    // Any status other than 1 shows the server message and stops
                                    // before PayUtil is created.
                                    if (result.getStatus() != 1) {
                                        ToastUtils.showShort(result.getMsg());
                                        return;
                                    }
                                    WeChatPayInfo info = result.getData();
                                    PayUtil payUtil = new PayUtil(that);
                                    payUtil.weChatPay(info, PayUtil.WE_CHAT_PAY, new PayUtil.onPayListener() {
                                        @Override
                                        public boolean payFinish(int status) {
                                            // On success, the success screen gets the order id and
                                            // price; the order number is not passed on. Failure
                                            // and cancel only toast, leaving the screen open for
                                            // another try.
                                            if (status == SUCCESS) {
                                                ToastUtils.showShort("支付成功");
                                                StartIntentManager.startPaySuccessActivity(that, orderId, price);
                                                finish();
                                            } else if (status == FAILURE) {
                                                ToastUtils.showShort("支付失败");
                                            } else if (status == CANCEL) {
                                                ToastUtils.showShort("支付取消");
                                            }
                                            return super.payFinish(status);
                                        }
                                    });

                                }
                            });
                } else if (payType == 2) {
                    // Alipay variant: the server string goes unchanged to PayUtil.aliPay.
                    HttpApi.Instance().getApiService().productOrderAliPay(orderNumber, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                            .compose(RxSchedulers.transformer())
                            .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                                @Override
                                public void doOnNext(BaseBean<String> result) {
                                    if (result.getStatus() != 1) {
                                        ToastUtils.showShort(result.getMsg());
                                        return;
                                    }
                                    PayUtil payUtil = new PayUtil(that);
                                    payUtil.aliPay(result.getData(), PayUtil.ALI_PAY, new PayUtil.onPayListener() {
                                        @Override
                                        public boolean payFinish(int status) {
                                            // Handled the same way as the WeChat result.
                                            if (status == SUCCESS) {
                                                ToastUtils.showShort("支付成功");
                                                StartIntentManager.startPaySuccessActivity(that, orderId, price);
                                                finish();
                                            } else if (status == FAILURE) {
                                                ToastUtils.showShort("支付失败");
                                            } else if (status == CANCEL) {
                                                ToastUtils.showShort("支付取消");
                                            }
                                            return super.payFinish(status);
                                        }
                                    });
                                }
                            });
                } else {
                    // Reached when payType is still 0, meaning no row has been tapped yet.
                    ToastUtils.showShort("请选择支付方式");
                }
                break;
        }
    }
}
