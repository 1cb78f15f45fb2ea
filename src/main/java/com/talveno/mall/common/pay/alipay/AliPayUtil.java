/*
 * Runs the Alipay PayTask on a new thread for each request and hands the resulting status string
 * back on the thread that built this object.
 */
package com.talveno.mall.common.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class AliPayUtil {

    public static final int SDK_PAY_FLAG = 1;

    private Activity mContext;
    private Handler handler;

    public AliPayUtil(Activity mContext) {
        this.mContext = mContext;
        // The no-argument Handler binds to the constructing thread's Looper, so the object must be
        // created on a thread that has one, normally the main thread.
        handler = new Handler();
    }

    /**
     * @param aliPayInfo 支付宝交易签名后的支付请求参数字符串，主要包含商户的订单信息，
     *                   key=value形式，以&连接。
     * @param callback   在主线程回调，callback.handleMessage()中msg.obj为支付结果的resultStatus
     */
    public void requestPay(final String aliPayInfo, final Handler.Callback callback) {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                // The call blocks until the payment ends, which is why it runs off the main
                // thread.
                String result = alipay.pay(aliPayInfo, true);
                PayResult payResult = new PayResult(result);
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                LogUtils.e(result);
                LogUtils.e(resultInfo);
                try {
                    // Decoding only feeds the log; a decoding failure is printed and the request
                    // continues.
                    LogUtils.e(URLDecoder.decode(aliPayInfo, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                final String resultStatus = payResult.getResultStatus();
                final Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = resultStatus;

                // The message is not sent through the Handler; the callback is invoked directly
                // from a posted Runnable, so handleMessage's return value is ignored.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.handleMessage(msg);
                    }
                });
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
