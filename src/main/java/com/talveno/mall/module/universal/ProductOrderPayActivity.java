/*
 * Collects a payment method and pays for a product order in two network steps. Pressing pay first
 * builds an order-generation request from the checkout values passed in the intent. Once the
 * server returns the new order, the screen requests payment parameters for the chosen method and
 * hands them to PayUtil. The order id from the first response is kept in a field so the payment
 * callback can open the success screen for it. The intent's type decides whether the order comes
 * from the cart, a product detail page or a group-buy detail page, which changes the endpoint and
 * the extra parameters sent.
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
import com.talveno.mall.TalveNoECommerceApp;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.event.MessageEvent;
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
import com.talveno.mall.module.cart.activity.ConfirmOrderActivity;
import com.talveno.mall.module.cart.bean.GenerateOrderInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：商品订单支付界面
 */

public class ProductOrderPayActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_we_chat_pay_check)
    ImageView ivWeChatPayCheck;
    @BindView(R.id.iv_ali_pay_check)
    ImageView ivAliPayCheck;
    @BindView(R.id.layout_we_chat_pay)
    RelativeLayout layoutWeChatPay;
    @BindView(R.id.layout_ali_pay)
    RelativeLayout layoutAliPay;

    /**
     * This is the source-screen constant, compared against FROM_CART, FROM_PRODUCT_DETAILS and
     * FROM_GROUP_BUY_DETAILS when pay is pressed.
     */
    private String type;
    /**
     * It stays 0 until a method row is tapped; pressing pay while it is 0 only shows a prompt.
     */
    private int payType; // 1：微信支付，2：支付宝支付
    private String price; //购买规格单价
    private String specJson; // 购买规格详情json字符串
    private String cartIds; // 购物车id集合
    private String productGroupBuyId;  // 商品拼团详情id
    private int isProductGroupBuy; // 是否是拼团商品订单
    private String totalPrice; //商品订单总价

    private String addressId; //收货地址id
    private int isInvoice; // 是否需要发票
    private String invoiceId; // 发票信息id
    private String couponId; // 用户优惠券id
    private String redPackId; // 用户禄币/积分id
    private int isReward; // 是否使用禄币或者积分
    private String payPassword; // 支付密码

    private ArrayList<String> equityCardIds; // 权益卡id

    private String orderId; // 商品订单id，拼接页面跳转“支付成功”使用

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_order_pay;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
            price = intent.getStringExtra("price");
            specJson = intent.getStringExtra("specJson");
            cartIds = intent.getStringExtra("cartIds");
            productGroupBuyId = intent.getStringExtra("productGroupBuyId");
            // Integer flags default to -1 when the extra is absent, and that -1 is sent unchanged
            // in the order request.
            isProductGroupBuy = intent.getIntExtra("isProductGroupBuy", -1);
            totalPrice = intent.getStringExtra("totalPrice");
            addressId = intent.getStringExtra("addressId");
            isInvoice = intent.getIntExtra("isInvoice", -1);
            invoiceId = intent.getStringExtra("invoiceId");
            couponId = intent.getStringExtra("couponId");
            redPackId = intent.getStringExtra("redPackId");
            isReward = intent.getIntExtra("isReward", -1);
            // The payment password is only forwarded in the order request; it is not checked here.
            payPassword = intent.getStringExtra("payPassword");
            // This may be null when the caller passed no equity cards, and the order builder
            // checks for that.
            equityCardIds = intent.getStringArrayListExtra("equityCardIds");
        }
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        // The displayed amount is the total passed in; nothing is computed here.
        tvPrice.setText(totalPrice);
    }

    /**
     * This is called only after an order has been generated. orderNumber is the order_no from that
     * response, and the login id and password are sent with it to the payment endpoint.
     */
    private void pay(String orderNumber) {
        // 微信支付
        if (payType == 1) {
            // Both methods follow the same shape: a status other than 1 toasts the message and
            // stops. Otherwise the payment data goes to PayUtil, whose listener reports the
            // outcome.
            HttpApi.Instance().getApiService().productOrderWeChatPay(orderNumber, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                    .compose(RxSchedulers.transformer())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseSubscriber<BaseBean<WeChatPayInfo>>() {
                        @Override
                        public void doOnNext(final BaseBean<WeChatPayInfo> result) {
                            if (result.getStatus() != 1) {
                                ToastUtils.showShort(result.getMsg());
                                return;
                            }
                            // For WeChat the response data is a structured WeChatPayInfo object,
                            // passed straight to PayUtil.weChatPay.
                            WeChatPayInfo info = result.getData();
                            new PayUtil(ProductOrderPayActivity.this.that).weChatPay(info, PayUtil.WE_CHAT_PAY, new PayUtil.onPayListener() {
                                @Override
                                public boolean payFinish(int status) {
                                    // On success a refresh event is posted on the default bus so
                                    // any subscriber to that event can reload, then the success
                                    // screen opens with the stored orderId. Failure and cancel
                                    // both open the order list with an empty second argument.
                                    // Every handled outcome finishes this screen.
                                    if (status == SUCCESS) {
                                        ToastUtils.showShort("支付成功");
                                        EventBus.getDefault().post(new MessageEvent(ConstantManager.CART_ORDER_PAY_SUCCESS_REFRESH));
                                        StartIntentManager.startPaySuccessActivity(ProductOrderPayActivity.this.that, orderId, price);
                                        finish();
                                    } else if (status == FAILURE) {
                                        ToastUtils.showShort("支付失败");
                                        StartIntentManager.startMineOrderActivity(ProductOrderPayActivity.this.that, "");
                                        finish();
                                    } else if (status == CANCEL) {
                                        ToastUtils.showShort("支付取消");
                                        StartIntentManager.startMineOrderActivity(ProductOrderPayActivity.this.that, "");
                                        finish();
                                    }
                                    // The parent listener's result is returned for every status,
                                    // including any that none of the branches handle.
                                    return super.payFinish(status);
                                }
                            });
                        }
                    });
        }
        // 支付宝支付
        else if (payType == 2) {
            // For Alipay the data field is a plain string handed directly to PayUtil.aliPay.
            HttpApi.Instance().getApiService().productOrderAliPay(orderNumber, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                    .compose(RxSchedulers.transformer())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                        @Override
                        public void doOnNext(BaseBean<String> result) {
                            if (result.getStatus() != 1) {
                                ToastUtils.showShort(result.getMsg());
                                return;
                            }
                            new PayUtil(ProductOrderPayActivity.this.that).aliPay(result.getData(), PayUtil.ALI_PAY, new PayUtil.onPayListener() {
                                @Override
                                public boolean payFinish(int status) {
                                    // Outcomes are handled exactly as in the WeChat branch, so the
                                    // two listeners stay in step only if they are edited together.
                                    if (status == SUCCESS) {
                                        ToastUtils.showShort("支付成功");
                                        EventBus.getDefault().post(new MessageEvent(ConstantManager.CART_ORDER_PAY_SUCCESS_REFRESH));
                                        StartIntentManager.startPaySuccessActivity(ProductOrderPayActivity.this.that, orderId, price);
                                        finish();
                                    } else if (status == FAILURE) {
                                        ToastUtils.showShort("支付失败");
                                        StartIntentManager.startMineOrderActivity(ProductOrderPayActivity.this.that, "");
                                        finish();
                                    } else if (status == CANCEL) {
                                        ToastUtils.showShort("支付取消");
                                        StartIntentManager.startMineOrderActivity(ProductOrderPayActivity.this.that, "");
                                        finish();
                                    }
                                    return super.payFinish(status);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Selecting a method row sets payType and marks only that row as selected, so the rows'
     * selected state matches payType.
     */
    @OnClick({R.id.layout_we_chat_pay, R.id.layout_ali_pay, R.id.tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_we_chat_pay: // 微信支付
                payType = 1;
                layoutWeChatPay.setSelected(true);
                layoutAliPay.setSelected(false);
                break;
            case R.id.layout_ali_pay: // 支付宝支付
                payType = 2;
                layoutAliPay.setSelected(true);
                layoutWeChatPay.setSelected(false);
                break;
            // Pressing pay generates the order first; payment itself starts only from that
            // request's success callback.
            case R.id.tv_pay: // 立即支付
                if (payType == 0) {
                    ToastUtils.showShort("请选择支付方式");
                    return;
                }
                // 生成商品订单
                HashMap<String, Object> hashMap = new HashMap<>();
                // These common order fields are sent for every source. The credentials are read
                // from the stored login info on each press.
                hashMap.put("uid", AppConfig.getLoginInfo().getId());
                hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                hashMap.put("address_id", addressId);
                hashMap.put("is_invoice", isInvoice);
                hashMap.put("invoice_id", invoiceId);
                hashMap.put("coupon_id", couponId);
                hashMap.put("red_pack_id", redPackId);
                hashMap.put("is_reward", isReward);
                hashMap.put("pay_password", payPassword);
                // Each equity card id becomes its own indexed key, e.g. two ids give quanyi_ids[0]
                // and quanyi_ids[1]. A null or empty list adds nothing.
                if (equityCardIds != null && equityCardIds.size() > 0) {
                    for (int i = 0; i < equityCardIds.size(); i++) {
                        hashMap.put("quanyi_ids[" + i + "]", equityCardIds.get(i));
                    }
                }
                // Cart orders send the cart id string under id and use the cart endpoint. The two
                // detail-page sources send the spec JSON to generateOrder instead, and group buys
                // also add the group id and group flag. A type matching none of these sends no
                // request.
                if (type.equals(ConstantManager.FROM_CART)) { //购物车页面跳转商品订单支付界面
                    hashMap.put("id", cartIds);
                    HttpApi.Instance().getApiService().cartGenerateOrder(hashMap)
                            .compose(RxSchedulers.transformer())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean<GenerateOrderInfo>>(that, true) {
                                @Override
                                public void doOnNext(BaseBean<GenerateOrderInfo> result) {
                                    if (result.getStatus() == 1) {
                                        // orderId must be stored before pay() starts, because the
                                        // payment listener reads it to open the success screen.
                                        orderId = result.getData().getId();
                                        pay(result.getData().getOrder_no());
                                        // The confirm-order screen is closed right after the
                                        // payment request is started, without waiting for its
                                        // result.
                                        TalveNoECommerceApp.getInstance().closeActivity(ConfirmOrderActivity.class);
                                    } else {
                                        // When order generation fails, no payment starts, the
                                        // screen stays open and the chosen method is kept, so pay
                                        // can be pressed again.
                                        ToastUtils.showShort(result.getMsg());
                                    }
                                }
                            });
                } else if (type.equals(ConstantManager.FROM_PRODUCT_DETAILS)) { //商品详情页面跳转商品订单支付界面
                    // Product-detail orders send the chosen specification as JSON under spec.
                    hashMap.put("spec", specJson);
                    HttpApi.Instance().getApiService().generateOrder(hashMap)
                            .compose(RxSchedulers.transformer())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean<GenerateOrderInfo>>(that, true) {
                                @Override
                                public void doOnNext(BaseBean<GenerateOrderInfo> result) {
                                    if (result.getStatus() == 1) {
                                        // Success is handled the same way as in the cart branch:
                                        // keep the order id, start payment with the order number,
                                        // then close the confirm screen.
                                        orderId = result.getData().getId();
                                        pay(result.getData().getOrder_no());
                                        TalveNoECommerceApp.getInstance().closeActivity(ConfirmOrderActivity.class);
                                    } else {
                                        ToastUtils.showShort(result.getMsg());
                                    }
                                }
                            });
                } else if (type.equals(ConstantManager.FROM_GROUP_BUY_DETAILS)) { //拼团商品详情页面跳转商品订单支付界面
                    hashMap.put("spec", specJson);
                    hashMap.put("product_groupon_id", productGroupBuyId);
                    // The group-buy flag comes from the intent and is -1 if it was not supplied.
                    hashMap.put("is_product_groupon", isProductGroupBuy);
                    HttpApi.Instance().getApiService().generateOrder(hashMap)
                            .compose(RxSchedulers.transformer())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean<GenerateOrderInfo>>(that, true) {
                                @Override
                                public void doOnNext(BaseBean<GenerateOrderInfo> result) {
                                    if (result.getStatus() == 1) {
                                        orderId = result.getData().getId();
                                        pay(result.getData().getOrder_no());
                                        TalveNoECommerceApp.getInstance().closeActivity(ConfirmOrderActivity.class);
                                    } else {
                                        ToastUtils.showShort(result.getMsg());
                                    }
                                }
                            });
                }
                break;
        }
    }
}
