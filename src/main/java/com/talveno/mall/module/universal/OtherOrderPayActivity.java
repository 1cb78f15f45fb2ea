/*
 * Pays for an existing order of another kind, identified by an order number and a type string from
 * the launching intent. Scenic, accommodation, conference and restaurant orders are the four types
 * it recognises on success. The pay button sends both values, with the login credentials, to the
 * shared WeChat or Alipay endpoint. It passes the returned payment data to PayUtil. On success it
 * posts an EventBus MessageEvent so the list for that order type can refresh, then finishes.
 * Requests are bound to DESTROY, so their callbacks stop once the activity is destroyed.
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
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.event.MessageEvent;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.pay.PayUtil;
import com.talveno.mall.common.pay.bean.WeChatPayInfo;
import com.talveno.mall.common.views.TitleBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class OtherOrderPayActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_we_chat_pay_check)
    ImageView ivWeChatPayCheck;
    @BindView(R.id.iv_ali_pay_check)
    ImageView ivAliPayCheck;

    /**
     * Order number from the intent, sent as order_no.
     */
    private String orderNumber;
    /**
     * Chosen channel: 0 until a row is tapped, 1 for WeChat Pay, 2 for Alipay.
     */
    private int payType;
    /**
     * Server pay type, kept as the string from the intent. It is sent unchanged as the type
     * parameter and also chooses which refresh event is posted.
     */
    private String type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_order_pay;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // With no intent, type and orderNumber stay null.
            type = intent.getStringExtra("type");
            orderNumber = intent.getStringExtra("orderNumber");
        }

        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }


    @OnClick({R.id.layout_we_chat_pay, R.id.layout_ali_pay, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_we_chat_pay:
                // Only the check icons show the selection; the last row tapped wins.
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
                // No request is sent until a channel is chosen.
                if (payType == 0) {
                    ToastUtils.showShort("请选择支付方式");
                    return;
                }

                // One parameter map serves both channels; only the endpoint differs.
                HashMap<String, Object> parameters = new HashMap<>();
                parameters.put("uid", AppConfig.getLoginInfo().getId());
                parameters.put("password", AppConfig.getLoginInfo().getPassword());
                parameters.put("order_no", orderNumber);
                parameters.put("type", type);

                if (payType == 1) {
                    HttpApi.Instance().getApiService().weChatPay(parameters)
                            .compose(RxSchedulers.transformer())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean<WeChatPayInfo>>(that, true) {
                                @Override
                                public void doOnNext(BaseBean<WeChatPayInfo> result) {
                                    // Any status other than 1 shows the server message and stops;
                                    // PayUtil is not started.
                                    if (result.getStatus() != 1) {
                                        ToastUtils.showShort(result.getMsg());
                                        return;
                                    }
                                    WeChatPayInfo info = result.getData();
                                    PayUtil payUtil = new PayUtil(that);
                                    payUtil.weChatPay(info, PayUtil.WE_CHAT_PAY, new PayUtil.onPayListener() {
                                        @Override
                                        public boolean payFinish(int status) {
                                            // On success, the type chooses one refresh event. For
                                            // example, PAY_TYPE_SCENIC posts SCENIC_ORDER_REFRESH
                                            // and PAY_TYPE_RESTAURANT_PACKAGE posts
                                            // RESTAURANT_ORDER_REFRESH. A type matching none of
                                            // the four posts nothing, but the screen still
                                            // finishes.
                                            if (status == SUCCESS) {
                                                ToastUtils.showShort("支付成功");
                                                if (type.equals(ConstantManager.PAY_TYPE_SCENIC)) {//景点
                                                    EventBus.getDefault().post(new MessageEvent(ConstantManager.SCENIC_ORDER_REFRESH));
                                                } else if (type.equals(ConstantManager.PAY_TYPE_ACCOMMODATION_ROOM)) {//住宿
                                                    EventBus.getDefault().post(new MessageEvent(ConstantManager.ACCOMMODATION_ORDER_REFRESH));
                                                } else if (type.equals(ConstantManager.PAY_TYPE_CONFERENCE_ROOM)) {//会议
                                                    EventBus.getDefault().post(new MessageEvent(ConstantManager.CONFERENCE_ORDER_REFRESH));
                                                } else if (type.equals(ConstantManager.PAY_TYPE_RESTAURANT_PACKAGE)) {//餐饮
                                                    EventBus.getDefault().post(new MessageEvent(ConstantManager.RESTAURANT_ORDER_REFRESH));
                                                }
                                                finish();
                                            } else if (status == FAILURE) {
                                                ToastUtils.showShort("支付失败");
                                            } else if (status == CANCEL) {
                                                ToastUtils.showShort("支付取消");
                                            }
                                            // Whatever the status, the result is delegated to the
                                            // base listener.
                                            return super.payFinish(status);
                                        }
                                    });

                                }
                            });
                } else if (payType == 2) {
                    // Alipay variant: the server returns one string, which goes unchanged to
                    // PayUtil.aliPay.
                    HttpApi.Instance().getApiService().aliPay(parameters)
                            .compose(RxSchedulers.transformer())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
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
                                            // Same event-per-type mapping and finish as the WeChat
                                            // branch, so both branches must be kept in step when a
                                            // type is added.
                                            if (status == SUCCESS) {
                                                ToastUtils.showShort("支付成功");
                                                if (type.equals(ConstantManager.PAY_TYPE_SCENIC)) {//景点
                                                    EventBus.getDefault().post(new MessageEvent(ConstantManager.SCENIC_ORDER_REFRESH));
                                                } else if (type.equals(ConstantManager.PAY_TYPE_ACCOMMODATION_ROOM)) {//住宿
                                                    EventBus.getDefault().post(new MessageEvent(ConstantManager.ACCOMMODATION_ORDER_REFRESH));
                                                } else if (type.equals(ConstantManager.PAY_TYPE_CONFERENCE_ROOM)) {//会议
                                                    EventBus.getDefault().post(new MessageEvent(ConstantManager.CONFERENCE_ORDER_REFRESH));
                                                } else if (type.equals(ConstantManager.PAY_TYPE_RESTAURANT_PACKAGE)) {//餐饮
                                                    EventBus.getDefault().post(new MessageEvent(ConstantManager.RESTAURANT_ORDER_REFRESH));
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
                break;
        }


    }


}
