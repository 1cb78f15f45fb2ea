/*
 * Receives the WeChat SDK's callback after a payment and passes the result to the listener
 * registered through setPayProgressListener, then closes. Both onCreate and onNewIntent hand the
 * incoming intent to handleIntent, which calls back into onResp. The listener lives in a static
 * field and is cleared after one pay result, so every payment needs it set again before it starts.
 */
package com.talveno.mall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talveno.mall.common.pay.WeChatPayUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The WeChat app returns here after a payment; the result goes to the pending listener.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public interface PayProgressListener {
        void onStartPay();

        /**
         * @param status WeChat's errCode: 0 paid, -1 failed, -2 cancelled
         */
        void onPayFinish(int status);
    }

    /**
     * Static, so it is shared by every instance of this screen and must be set before the WeChat
     * app returns here.
     */
    private static PayProgressListener payProgressListener;
    private IWXAPI api;

    public static void setPayProgressListener(PayProgressListener listener) {
        payProgressListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WeChatPayUtil.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one rather than the one the
        // screen was first created with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types, or a pay result with no listener registered, are ignored, but
        // the screen still finishes below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && payProgressListener != null) {
            payProgressListener.onPayFinish(resp.errCode);
            // Cleared so a repeated delivery, or a later payment made without registering again,
            // reaches no stale listener.
            payProgressListener = null;
        }
        finish();
    }
}
