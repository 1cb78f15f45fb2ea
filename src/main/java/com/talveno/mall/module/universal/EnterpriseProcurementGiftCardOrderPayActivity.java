/*
 * Lets the user buy enterprise gift cards. It takes the card id, price and minimum quantity from
 * the intent, then collects a delivery address, a quantity and a payment method. Tapping Pay runs
 * a chain of steps: check the inputs, post the order, and on success ask the server for payment
 * data for the chosen method and hand that data to PayUtil. After a successful payment it opens
 * the success screen, closes the gift-card details activity and finishes itself. The chosen
 * address comes back through onActivityResult into addressId, payType holds the chosen method, and
 * both are read when Pay is tapped.
 */
package com.talveno.mall.module.universal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.talveno.mall.module.cart.bean.AddressListInfo;
import com.talveno.mall.module.mine.activity.EnterpriseProcurementGiftCardDetailsActivity;
import com.talveno.mall.module.universal.bean.HeartCardOrderInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;

public class EnterpriseProcurementGiftCardOrderPayActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.layout_add_address)
    RelativeLayout layoutAddAddress;
    @BindView(R.id.layout_address)
    RelativeLayout layoutAddress;
    @BindView(R.id.tv_default_tips)
    TextView tvDefaultTips;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_detailed_address)
    TextView tvDetailedAddress;
    @BindView(R.id.tv_name_and_phone)
    TextView tvNameAndPhone;
    @BindView(R.id.iv_we_chat_pay_check)
    ImageView ivWeChatPayCheck;
    @BindView(R.id.iv_ali_pay_check)
    ImageView ivAliPayCheck;
    @BindView(R.id.edit_card_number)
    EditText editCardNumber;
    /**
     * Card id, sent as xl_id when the order is submitted.
     */
    private String id;
    /**
     * Price string from the intent, passed unchanged to the pay-success screen.
     */
    private String price;
    /**
     * Starting quantity from the intent; it prefills the quantity field and is the lowest quantity
     * the Pay check accepts.
     */
    private String number;
    /**
     * 0 until a method is picked, then 1 for WeChat Pay or 2 for Alipay.
     */
    private int payType;
    /**
     * Stays null until an address is returned in onActivityResult.
     */
    private String addressId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise_procurement_gift_card_order_pay;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            price = intent.getStringExtra("price");
            number = intent.getStringExtra("number");
        }
        // 初始化沉浸式状态栏
        ImmersionBar
                .with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        editCardNumber.setText(number);
        // Puts the cursor after the prefilled digits so typing continues from the end.
        editCardNumber.setSelection(editCardNumber.getText().toString().length());
    }

    @OnClick({R.id.layout_add_address, R.id.layout_address, R.id.layout_we_chat_pay, R.id.layout_ali_pay, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_add_address:
            case R.id.layout_address:
                // Both the empty and the filled address rows open the address screen; the picked
                // address is expected back in onActivityResult under request code 1.
                StartIntentManager.startAddressActivity(that, "1");
                break;
            case R.id.layout_we_chat_pay:
                payType = 1;
                // The selected state of the two check icons follows payType, so only the chosen
                // method shows as checked.
                ivAliPayCheck.setSelected(false);
                ivWeChatPayCheck.setSelected(true);
                break;
            case R.id.layout_ali_pay:
                payType = 2;
                ivAliPayCheck.setSelected(true);
                ivWeChatPayCheck.setSelected(false);
                break;
            case R.id.tv_pay:
                // The checks run in a fixed order (method, then address, then quantity), and the
                // first one that fails shows a toast and stops.
                if (payType == 0) {
                    ToastUtils.showShort("请选择支付方式");
                    return;
                }
                if (TextUtils.isEmpty(addressId)) {
                    ToastUtils.showShort("请设置收货地址");
                    return;
                }
                if (TextUtils.isEmpty(editCardNumber.getText().toString())) {
                    ToastUtils.showShort("请设置购买数量");
                    return;
                }
                try {
                    // Example: with a minimum of 10, entering 5 is rejected, while 10 or 12
                    // passes.
                    if (Integer.parseInt(editCardNumber.getText().toString()) < Integer.parseInt(number)) {
                        ToastUtils.showShort("购买数量不能低于起购数量");
                        return;
                    }
                } catch (NumberFormatException e) {
                    ToastUtils.showShort("请设置购买数量");
                    return;
                }
                // The quantity is sent as the field's raw text, and the login id and password go
                // with each request in this chain.
                HashMap<String, Object> params = new HashMap<>();
                params.put("xl_id", id);
                params.put("num", editCardNumber.getText().toString());
                params.put("pay_type", payType);
                params.put("type", 0);
                params.put("user_type", 1);
                params.put("address_id", TextUtils.isEmpty(addressId) ? "" : addressId);
                params.put("uid", AppConfig.getLoginInfo().getId());
                params.put("password", AppConfig.getLoginInfo().getPassword());
                HttpApi.Instance()
                        .getApiService()
                        .submitHeartCardOrder(params)
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<HeartCardOrderInfo>>() {
                            @Override
                            public void doOnNext(BaseBean<HeartCardOrderInfo> result) {
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort(result.getMsg());
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("uid", AppConfig.getLoginInfo().getId());
                                    map.put("password", AppConfig.getLoginInfo().getPassword());
                                    // The order number returned by the server ties the payment
                                    // request to the order just created.
                                    map.put("order_no", result.getData().getOrder_no());
                                    map.put("type", ConstantManager.PAY_TYPE_HEART_GIFT_CARD);
                                    // Payment data is requested from the endpoint that matches the
                                    // chosen method; both endpoints get the same map.
                                    if (payType == 1) {
                                        HttpApi.Instance()
                                                .getApiService()
                                                .weChatPay(map)
                                                .compose(RxSchedulers.transformer())
                                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                                .subscribe(new BaseSubscriber<BaseBean<WeChatPayInfo>>() {
                                                    @Override
                                                    public void doOnNext(BaseBean<WeChatPayInfo> result) {
                                                        // A non-1 status or missing payment data shows the
                                                        // server message and stops before PayUtil is called.
                                                        if (result.getStatus() != 1 || result.getData() == null) {
                                                            ToastUtils.showShort(result.getMsg());
                                                            return;
                                                        }
                                                        WeChatPayInfo data = result.getData();
                                                        PayUtil payUtil = new PayUtil(that);
                                                        payUtil.weChatPay(data, PayUtil.WE_CHAT_PAY, new PayUtil.onPayListener() {
                                                            @Override
                                                            public boolean payFinish(int code) {
                                                                // 1：支付成功 2：支付失败 3：支付取消
                                                                if (code == SUCCESS) {
                                                                    ToastUtils.showShort("支付成功");
                                                                    // On success it opens the pay-success screen with
                                                                    // the price, asks the application object to close
                                                                    // the gift-card details screen, then finishes this
                                                                    // one.
                                                                    StartIntentManager.startOtherPaySuccessActivity(that, "", "", price, ConstantManager.PAY_TYPE_HEART_GIFT_CARD);
                                                                    TalveNoECommerceApp.getInstance().closeActivity(EnterpriseProcurementGiftCardDetailsActivity.class);
                                                                    finish();
                                                                } else if (code == FAILURE) {
                                                                    ToastUtils.showShort("支付失败");
                                                                } else if (code == CANCEL) {
                                                                    ToastUtils.showShort("支付取消");
                                                                }
                                                                // The base listener's result is returned whatever
                                                                // the code was, including codes not handled above.
                                                                return super.payFinish(code);
                                                            }
                                                        });
                                                    }
                                                });
                                    } else if (payType == 2) {
                                        HttpApi.Instance()
                                                .getApiService()
                                                .aliPay(map)
                                                .compose(RxSchedulers.transformer())
                                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                                .subscribe(new BaseSubscriber<BaseBean<String>>() {
                                                    @Override
                                                    public void doOnNext(BaseBean<String> result) {
                                                        // For Alipay the payment data is a single string
                                                        // handed as is to PayUtil; an empty string only
                                                        // shows the server message.
                                                        if (result.getStatus() != 1 || TextUtils.isEmpty(result.getData())) {
                                                            ToastUtils.showShort(result.getMsg());
                                                            return;
                                                        }
                                                        PayUtil payUtil = new PayUtil(that);
                                                        payUtil.aliPay(result.getData(), PayUtil.ALI_PAY, new PayUtil.onPayListener() {
                                                            @Override
                                                            public boolean payFinish(int code) {
                                                                // 1：支付成功 2：支付失败 3：支付取消
                                                                if (code == SUCCESS) {
                                                                    ToastUtils.showShort("支付成功");
                                                                    // Same success handling as in the WeChat branch.
                                                                    StartIntentManager.startOtherPaySuccessActivity(that, "", "", price, ConstantManager.PAY_TYPE_HEART_GIFT_CARD);
                                                                    TalveNoECommerceApp.getInstance().closeActivity(EnterpriseProcurementGiftCardDetailsActivity.class);
                                                                    finish();
                                                                } else if (code == FAILURE) {
                                                                    ToastUtils.showShort("支付失败");
                                                                } else if (code == CANCEL) {
                                                                    ToastUtils.showShort("支付取消");
                                                                }
                                                                return super.payFinish(code);
                                                            }
                                                        });
                                                    }
                                                });
                                    }
                                } else {
                                    // The order was not created, so only the server message is
                                    // shown and no payment starts.
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The address is updated only for a RESULT_OK result with request code 1 and non-null
        // data.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                if (data != null) {
                    // The picked address arrives as a Serializable stored under the key "address".
                    AddressListInfo addressListInfo = (AddressListInfo) data.getSerializableExtra("address");
                    // Swaps the "add address" row for the filled address row.
                    layoutAddAddress.setVisibility(View.GONE);
                    layoutAddress.setVisibility(View.VISIBLE);
                    // Stored for the Pay check and for the address_id parameter.
                    addressId = addressListInfo.getId();
                    tvAddress.setText(addressListInfo.getCity_title());
                    tvDetailedAddress.setText(addressListInfo.getAddress());
                    tvNameAndPhone.setText(addressListInfo.getReal_name() + "  " + addressListInfo.getMobile());
                    // An is_default value of "0" hides the default tag; any other value shows it.
                    if (addressListInfo.getIs_default().equals("0")) {
                        tvDefaultTips.setVisibility(View.GONE);
                    } else {
                        tvDefaultTips.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // The result is passed on to the superclass after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
