/*
 * Pays for a room booking in two network steps. On the first pay tap with a method chosen, the
 * booking is submitted from the launching intent's extras and the returned order is cached in
 * data. orderPay then asks the server for payment parameters for that order number and hands them
 * to PayUtil. payType is shared state: the two method rows set it to 1 or 2, it is sent with the
 * booking, and it picks the endpoint orderPay calls. Because data outlives a failed or cancelled
 * payment, later taps skip rebooking and go straight to orderPay.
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
import com.talveno.mall.module.home.features.bean.AccommodationDestineRoomOrderInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;

/**
 * 住宿订房支付订单界面
 */
public class AccommodationRoomOrderPayActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_ali_pay_check)
    ImageView ivAliPayCheck;
    @BindView(R.id.iv_we_chat_pay_check)
    ImageView ivWeChatPayCheck;

    //支付方式
    private int payType;
    /**
     * Booking inputs are copied in initViews from the intent extras of the same names. They stay
     * null when there is no intent or the extra is missing, and are then sent as null map values.
     */
    private String id;
    private String peopleInfo;
    private String num;
    private String remark;
    private String couponId;
    private String checkInDate;
    private String checkOutDate;
    /**
     * Only passed to the success screen; neither request sends it.
     */
    private String price;

    /**
     * Order returned by the booking request. It is null until that request succeeds with a
     * payload, and once set, later pay taps reuse this order instead of booking again. orderPay
     * and both success callbacks read its order number and id.
     */
    private AccommodationDestineRoomOrderInfo data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_order_pay;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Every extra is read with getStringExtra, so the launcher must store them as strings; an
        // extra stored under another type reads back as null.
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            peopleInfo = intent.getStringExtra("peopleInfo");
            num = intent.getStringExtra("num");
            remark = intent.getStringExtra("remark");
            couponId = intent.getStringExtra("couponId");
            checkInDate = intent.getStringExtra("checkInDate");
            checkOutDate = intent.getStringExtra("checkOutDate");
            price = intent.getStringExtra("price");
        }
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * One handler serves the two method rows and the pay button. The rows behave as a radio pair:
     * each selects its own check icon and clears the other.
     */
    @OnClick({R.id.layout_ali_pay, R.id.layout_we_chat_pay, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_ali_pay:
                // 2 leads orderPay into the aliPay branch and 1 below into the weChatPay branch.
                // The same value is sent as pay_type when booking.
                payType = 2;
                ivAliPayCheck.setSelected(true);
                ivWeChatPayCheck.setSelected(false);
                break;
            case R.id.layout_we_chat_pay:
                payType = 1;
                ivAliPayCheck.setSelected(false);
                ivWeChatPayCheck.setSelected(true);
                break;
            case R.id.tv_pay:
                // payType starts at 0 and nothing here sets it back, so once either row has been
                // tapped this check always passes.
                if (payType == 0) {
                    ToastUtils.showShort("请选择支付方式");
                } else if (data != null) {
                    orderPay();
                } else {
                    // First successful attempt: the booking request is built from the stored login
                    // info plus the intent extras, with null extras passed through unchanged.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("uid", AppConfig.getLoginInfo().getId());
                    map.put("password", AppConfig.getLoginInfo().getPassword());
                    map.put("id", id);
                    map.put("people_info", peopleInfo);
                    map.put("num", num);
                    map.put("pay_type", payType);
                    map.put("remark", remark);
                    map.put("coupon_id", couponId);
                    map.put("check_time", checkInDate);
                    map.put("out_time", checkOutDate);
                    // Binding to DESTROY ends the stream when the screen is destroyed, so a reply
                    // arriving after that never reaches orderPay.
                    HttpApi.Instance().getApiService()
                            .submitAccommodationDestineRoomOrder(map)
                            .compose(RxSchedulers.<BaseBean<AccommodationDestineRoomOrderInfo>>transformer())
                            .compose(this.<BaseBean<AccommodationDestineRoomOrderInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean<AccommodationDestineRoomOrderInfo>>(that, true) {
                                @Override
                                public void doOnNext(BaseBean<AccommodationDestineRoomOrderInfo> result) {
                                    // Status 1 means success, and the server message is shown in
                                    // both branches. Payment starts only when the reply also
                                    // carries order data; otherwise data stays null and the next
                                    // tap books again.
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
                }
                break;
        }
    }

    /**
     * Requests payment parameters for the cached order, so data must be non-null on entry, and
     * both callers check this. The same type constant is passed to the success screen later. A
     * payType other than 1 or 2 sends no request.
     */
    private void orderPay() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppConfig.getLoginInfo().getId());
        map.put("password", AppConfig.getLoginInfo().getPassword());
        map.put("order_no", data.getOrder_no());
        map.put("type", ConstantManager.PAY_TYPE_ACCOMMODATION_ROOM);
        if (payType == 1) {
            HttpApi.Instance().getApiService()
                    .weChatPay(map)
                    .compose(RxSchedulers.<BaseBean<WeChatPayInfo>>transformer())
                    .compose(this.<BaseBean<WeChatPayInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseSubscriber<BaseBean<WeChatPayInfo>>() {
                        @Override
                        public void doOnNext(BaseBean<WeChatPayInfo> result) {
                            // A status other than 1 stops here with the server message. The order
                            // stays cached, so tapping pay again retries only this step.
                            if (result.getStatus() != 1) {
                                ToastUtils.showShort(result.getMsg());
                                return;
                            }
                            WeChatPayInfo info = result.getData();
                            // The returned parameters go to PayUtil with the WE_CHAT_PAY mode, and
                            // the listener receives the outcome as a status code.
                            new PayUtil(that).weChatPay(info, PayUtil.WE_CHAT_PAY, new PayUtil.onPayListener() {
                                @Override
                                public boolean payFinish(int status) {
                                    // On SUCCESS the success screen receives the order id, order
                                    // number and price extra. The confirm and details screens are
                                    // then closed through the application, and this screen
                                    // finishes. FAILURE and CANCEL only show a message, leaving
                                    // the screen open for another try.
                                    if (status == SUCCESS) {
                                        ToastUtils.showShort("支付成功");
                                        StartIntentManager.startOtherPaySuccessActivity(that, data.getId(), data.getOrder_no(), price, ConstantManager.PAY_TYPE_ACCOMMODATION_ROOM);
                                        //关闭住宿类
                                        TalveNoECommerceApp.getInstance().closeActivity(AccommodationRoomConfirmOrderActivity.class,
                                                AccommodationRoomDetailsActivity.class);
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
            // Follows the same flow as the weChatPay branch, except that the server returns the
            // payment data as a plain string passed straight to PayUtil.aliPay.
            HttpApi.Instance().getApiService()
                    .aliPay(map)
                    .compose(RxSchedulers.<BaseBean<String>>transformer())
                    .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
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
                                    // Outcome handling mirrors the weChatPay listener line for
                                    // line, so a change to one branch usually needs the same
                                    // change in the other.
                                    if (status == SUCCESS) {
                                        ToastUtils.showShort("支付成功");
                                        StartIntentManager.startOtherPaySuccessActivity(that, data.getId(), data.getOrder_no(), price, ConstantManager.PAY_TYPE_ACCOMMODATION_ROOM);
                                        //关闭住宿类
                                        TalveNoECommerceApp.getInstance().closeActivity(AccommodationRoomConfirmOrderActivity.class,
                                                AccommodationRoomDetailsActivity.class);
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
