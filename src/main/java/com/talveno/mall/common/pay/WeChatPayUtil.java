/*
 * Registers the app with the WeChat SDK on construction. It then builds a PayReq from the
 * backend's prepay fields and sends it to the WeChat app. The answer comes back through
 * WXPayEntryActivity to the listener set here.
 */
package com.talveno.mall.common.pay;

import android.app.Activity;

import com.talveno.mall.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a prepaid order to the WeChat app; WXPayEntryActivity receives its answer.
 */
public class WeChatPayUtil {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private final IWXAPI api;

    public WeChatPayUtil(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity, APP_ID);
        api.registerApp(APP_ID);
    }

    public void createPrepayOrder(String partnerId, String sign, String nonceStr, String prepayId, String timeStamp,
                                  WXPayEntryActivity.PayProgressListener listener) {
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        // A fixed value that WeChat's app payment expects; it is not taken from the backend.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        // The listener is set before the request is sent, so the entry activity has a listener in
        // place when the answer arrives.
        WXPayEntryActivity.setPayProgressListener(listener);
        listener.onStartPay();
        api.sendReq(req);
    }
}
