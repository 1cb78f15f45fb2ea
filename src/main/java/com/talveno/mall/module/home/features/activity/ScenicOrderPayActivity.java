/*
 * Runs the checkout screen for a scenic-spot order: the user picks WeChat Pay or Alipay, then taps
 * pay. The first tap submits the order built from the intent extras, stores the returned order in
 * `data`, and goes straight on to `orderPay`. `orderPay` asks the server for payment parameters
 * for that order number and hands them to `PayUtil`. Because `data` is kept, a later tap after a
 * failed or cancelled payment skips submission and pays the same order again. On success it opens
 * the pay-success screen, closes the confirm and details screens of this flow, and finishes.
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
import com.talveno.mall.module.home.features.bean.ScenicOrderInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;

public class ScenicOrderPayActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_we_chat_pay_check)
    ImageView ivWeChatPayCheck;
    @BindView(R.id.iv_ali_pay_check)
    ImageView ivAliPayCheck;

    /**
     * Filled from the intent extras in initViews and sent unchanged with the submit request; any
     * of them is null if its extra was not supplied.
     */
    private String id;
    private String remarks;
    private String adult_num;
    private String children_num;
    /**
     * Only forwarded to the pay-success screen; the pay requests take the amount from the order
     * number instead.
     */
    private String price;
    /**
     * 0 means no method chosen yet, 1 means WeChat Pay and 2 means Alipay; only the two payment
     * rows in onViewClicked set it.
     */
    private int payType;

    /**
     * Null until submitScenicOrder returns an order; from then on its order number and id drive
     * both payment and the success screen.
     */
    private ScenicOrderInfo data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_order_pay;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            remarks = intent.getStringExtra("remarks");
            adult_num = intent.getStringExtra("adult_num");
            children_num = intent.getStringExtra("children_num");
            price = intent.getStringExtra("price");
        }

        // White status bar with dark icons so the icons stay visible on it.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Sends one shared request map to whichever endpoint payType selects and needs `data` to be
     * non-null, which both callers check first; if payType is neither 1 nor 2, no request is sent.
     */
    private void orderPay() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", AppConfig.getLoginInfo().getId());
        hashMap.put("password", AppConfig.getLoginInfo().getPassword());
        hashMap.put("order_no", data.getOrder_no());
        hashMap.put("type", ConstantManager.PAY_TYPE_SCENIC);

        if (payType == 1) {
            // bindUntilEvent(DESTROY) drops the response once the activity is destroyed, so the
            // callbacks never act on a finished screen.
            HttpApi.Instance().getApiService().weChatPay(hashMap)
                    .compose(RxSchedulers.transformer())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseSubscriber<BaseBean<WeChatPayInfo>>() {
                        @Override
                        public void doOnNext(BaseBean<WeChatPayInfo> result) {
                            // Any status other than 1 counts as a refusal: its message is shown
                            // and no payment is started.
                            if (result.getStatus() != 1) {
                                ToastUtils.showShort(result.getMsg());
                                return;
                            }
                            WeChatPayInfo info = result.getData();
                            new PayUtil(that).weChatPay(info, PayUtil.WE_CHAT_PAY, new PayUtil.onPayListener() {
                                @Override
                                public boolean payFinish(int status) {
                                    // SUCCESS, FAILURE and CANCEL are taken unqualified from
                                    // onPayListener. Only success leaves the screen; failure and
                                    // cancel just show a toast, and the user can tap pay again to
                                    // retry the existing order.
                                    if (status == SUCCESS) {
                                        ToastUtils.showShort("支付成功");
                                        StartIntentManager.startOtherPaySuccessActivity(that, data.getId(), data.getOrder_no(), price, ConstantManager.PAY_TYPE_SCENIC);
                                        TalveNoECommerceApp.getInstance().closeActivity(ScenicConfirmOrderActivity.class, ScenicDetailsActivity.class);
                                        finish();
                                    } else if (status == FAILURE) {
                                        ToastUtils.showShort("支付失败");
                                    } else if (status == CANCEL) {
                                        ToastUtils.showShort("支付取消");
                                    }
                                    // Whatever the listener's base implementation returns is
                                    // passed back unchanged.
                                    return super.payFinish(status);
                                }
                            });
                        }
                    });
        } else if (payType == 2) {
            // For Alipay the server returns a plain string, which is passed as-is to
            // PayUtil.aliPay.
            HttpApi.Instance().getApiService().aliPay(hashMap)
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
                                public boolean payFinish(int status) {
                                    // Handles the result in the same way as the WeChat branch
                                    // above.
                                    if (status == SUCCESS) {
                                        ToastUtils.showShort("支付成功");
                                        StartIntentManager.startOtherPaySuccessActivity(that, data.getId(), data.getOrder_no(), price, ConstantManager.PAY_TYPE_SCENIC);
                                        TalveNoECommerceApp.getInstance().closeActivity(ScenicConfirmOrderActivity.class, ScenicDetailsActivity.class);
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
        }
    }


    @OnClick({R.id.layout_we_chat_pay, R.id.layout_ali_pay, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_we_chat_pay: // 微信支付
                // Each row sets payType and flips both check images, so exactly one of them is
                // selected.
                payType = 1;
                ivAliPayCheck.setSelected(false);
                ivWeChatPayCheck.setSelected(true);
                break;
            case R.id.layout_ali_pay: // 支付宝支付
                payType = 2;
                ivAliPayCheck.setSelected(true);
                ivWeChatPayCheck.setSelected(false);
                break;
            case R.id.tv_pay: // 提交订单
                // Stops here until a method is chosen, since payType starts at 0.
                if (payType == 0) {
                    ToastUtils.showShort("请选择支付方式");
                    return;
                }
                // The order already exists from an earlier tap, so only payment is repeated.
                if (data != null) {
                    orderPay();
                    return;
                }
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("id", id);
                hashMap.put("adult_num", adult_num);  // 成人数
                hashMap.put("children_num", children_num); // 儿童数
                // The chosen method is sent with the order as well as being used to pick the pay
                // endpoint.
                hashMap.put("pay_type", payType);  // 支付类型
                hashMap.put("remarks", remarks);  // 备注
                hashMap.put("uid", AppConfig.getLoginInfo().getId());
                hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                HttpApi.Instance().getApiService().submitScenicOrder(hashMap)
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<ScenicOrderInfo>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<ScenicOrderInfo> result) {
                                // On success it shows the server message, keeps the order and
                                // chains into payment; if the data is null, nothing more happens
                                // and the next tap submits again.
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
        }
    }
}
