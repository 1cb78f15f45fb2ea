/*
 * Pays for a single heart gift card or house-match card. The pay button first submits a card order
 * with the card id and the chosen channel. It then asks the server for payment data for that order
 * number and hands the data to PayUtil for WeChat Pay or Alipay. The created order is kept in
 * data, so a retry after a failed or cancelled payment pays the same order instead of creating
 * another one. On success it opens the shared success screen, closes the matching card details
 * screen and finishes. Both network calls are bound to DESTROY, so no callback runs after the
 * activity is destroyed.
 */
package com.talveno.mall.module.universal;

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
import com.talveno.mall.module.home.other.activity.GiftCardDetailsActivity;
import com.talveno.mall.module.home.other.activity.HouseMatchCardDetailsActivity;
import com.talveno.mall.module.universal.bean.HeartCardOrderInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;

public class HeartCardOrderPayActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_we_chat_pay_check)
    ImageView ivWeChatPayCheck;
    @BindView(R.id.iv_ali_pay_check)
    ImageView ivAliPayCheck;

    /**
     * Card id from the launching intent, sent to the submit call as xl_id.
     */
    private String id;
    /**
     * Card kind from the intent, defaulting to 0. A value of 0 selects the heart gift card pay
     * type and closes GiftCardDetailsActivity on success. Any other value selects the house-match
     * card pay type and closes HouseMatchCardDetailsActivity.
     */
    private int type;
    /**
     * Price string from the intent. It is not displayed here; it is only forwarded to the success
     * screen.
     */
    private String price;
    /**
     * Chosen channel: 0 until a row is tapped, 1 for WeChat Pay, 2 for Alipay. orderPay sends no
     * request for any other value.
     */
    private int payType;
    /**
     * Order returned by a successful submit. While it is non-null, the pay button skips the submit
     * call and goes straight to orderPay.
     */
    private HeartCardOrderInfo data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_heart_card_order_pay;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // With no intent, id and price stay null and type stays 0.
        Intent intent = getIntent();
        if (intent != null) {
            id = getIntent().getStringExtra("id");
            type = getIntent().getIntExtra("type", 0);
            price = getIntent().getStringExtra("price");
        }

        // White status bar with dark icons, so the icons stay readable on the white background.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    @OnClick({R.id.layout_we_chat_pay, R.id.layout_ali_pay, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only the check icons show the selection; the last row tapped wins.
            case R.id.layout_we_chat_pay:
                payType = 1;
                ivAliPayCheck.setSelected(false);
                ivWeChatPayCheck.setSelected(true);
                break;
            case R.id.layout_ali_pay:
                payType = 2;
                ivAliPayCheck.setSelected(true);
                ivWeChatPayCheck.setSelected(false);
                break;
            case R.id.tv_pay:
                // With no channel chosen, the button does nothing beyond the toast.
                if (payType == 0) {
                    ToastUtils.showShort("请选择支付方式");
                    return;
                }
                // The order already exists, so only the payment step is repeated.
                if (data != null) {
                    orderPay();
                    return;
                }
                // Submit request: quantity is fixed at 1, user_type at 0, and the login id and
                // password from AppConfig are sent with every request here.
                HashMap<String, Object> map = new HashMap<>();
                map.put("xl_id", id);
                map.put("num", 1);
                map.put("pay_type", payType);
                map.put("type", type);
                map.put("user_type", 0);
                map.put("uid", AppConfig.getLoginInfo().getId());
                map.put("password", AppConfig.getLoginInfo().getPassword());
                HttpApi.Instance().getApiService().submitHeartCardOrder(map)
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<HeartCardOrderInfo>>() {
                            @Override
                            public void doOnNext(BaseBean<HeartCardOrderInfo> result) {
                                // Only status 1 is success. The server message is toasted in both
                                // cases, and payment starts only if the response carries order
                                // data.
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

    /**
     * 卡券订单支付
     */
    private void orderPay() {
        // Callers reach this only after checking that data is non-null, because order_no and later
        // the order id are read from it.
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("uid", AppConfig.getLoginInfo().getId());
        parameters.put("password", AppConfig.getLoginInfo().getPassword());
        parameters.put("order_no", data.getOrder_no());
        // Maps the int type to the server pay type, for example type 0 → PAY_TYPE_HEART_GIFT_CARD
        // and type 1 → PAY_TYPE_HOUSE_MATCH_CARD. The same mapping is repeated for the success
        // screen.
        parameters.put("type", type == 0 ? ConstantManager.PAY_TYPE_HEART_GIFT_CARD : ConstantManager.PAY_TYPE_HOUSE_MATCH_CARD);
        if (payType == 1) {//微信
            HttpApi.Instance().getApiService().weChatPay(parameters)
                    .compose(RxSchedulers.transformer())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseSubscriber<BaseBean<WeChatPayInfo>>() {
                        @Override
                        public void doOnNext(BaseBean<WeChatPayInfo> result) {
                            if (result.getStatus() != 1) {
                                ToastUtils.showShort(result.getMsg());
                                return;
                            }
                            WeChatPayInfo info = result.getData();
                            // The WeChat payment object from the server is passed unchanged to
                            // PayUtil, which reports the outcome through payFinish.
                            PayUtil payUtil = new PayUtil(that);
                            payUtil.weChatPay(info, PayUtil.WE_CHAT_PAY, new PayUtil.onPayListener() {
                                @Override
                                public boolean payFinish(int status) {
                                    // Order on success: open the success screen with the order id,
                                    // order number and price; close the details screen the user
                                    // came from; then finish this one. Failure and cancel only
                                    // toast and keep the screen open, so the stored order can be
                                    // paid again.
                                    if (status == SUCCESS) {
                                        ToastUtils.showShort("支付成功");
                                        StartIntentManager.startOtherPaySuccessActivity(that, data.getId(), data.getOrder_no(), price,
                                                type == 0 ? ConstantManager.PAY_TYPE_HEART_GIFT_CARD : ConstantManager.PAY_TYPE_HOUSE_MATCH_CARD);
                                        if (type == 0) {
                                            TalveNoECommerceApp.getInstance().closeActivity(GiftCardDetailsActivity.class);
                                        } else {
                                            TalveNoECommerceApp.getInstance().closeActivity(HouseMatchCardDetailsActivity.class);
                                        }
                                        finish();
                                    } else if (status == FAILURE) {
                                        ToastUtils.showShort("支付失败");
                                    } else if (status == CANCEL) {
                                        ToastUtils.showShort("支付取消");
                                    }
                                    // Whatever the status, the result is delegated to the base
                                    // listener.
                                    return super.payFinish(status);
                                }
                            });

                        }
                    });
        } else if (payType == 2) {//支付宝
            // For Alipay, the server returns a single string, which is passed unchanged to
            // PayUtil.aliPay.
            HttpApi.Instance().getApiService().aliPay(parameters)
                    .compose(RxSchedulers.transformer())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseSubscriber<BaseBean<String>>() {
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
                                    // Same success, failure and cancel handling as the WeChat
                                    // branch.
                                    if (status == SUCCESS) {
                                        ToastUtils.showShort("支付成功");
                                        StartIntentManager.startOtherPaySuccessActivity(that, data.getId(), data.getOrder_no(), price,
                                                type == 0 ? ConstantManager.PAY_TYPE_HEART_GIFT_CARD : ConstantManager.PAY_TYPE_HOUSE_MATCH_CARD);
                                        if (type == 0) {
                                            TalveNoECommerceApp.getInstance().closeActivity(GiftCardDetailsActivity.class);
                                        } else {
                                            TalveNoECommerceApp.getInstance().closeActivity(HouseMatchCardDetailsActivity.class);
                                        }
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

}
