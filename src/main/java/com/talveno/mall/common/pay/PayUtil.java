/*
 * Starts an Alipay or WeChat payment for the constructor's Activity and reports progress to one
 * onPayListener. Each entry method stores the caller's listener, or an empty one when null. It
 * acts only if payMethod equals its own constant. Alipay status strings map to SUCCESS, CANCEL or
 * FAILURE, while WeChat error codes map only to SUCCESS or FAILURE. Callbacks read the listener
 * field when they fire, so a later call on the same instance redirects a pending result to the
 * newer listener.
 */
package com.talveno.mall.common.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talveno.mall.common.pay.alipay.AliPayUtil;
import com.talveno.mall.common.pay.bean.WeChatPayInfo;
import com.talveno.mall.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 支付的工具类  封装了支付宝和微信支付操作  需传入参数 支付配置信息
 */
public class PayUtil {

    public static final int ALI_PAY = 0x912;             //支付宝支付
    public static final int WE_CHAT_PAY = 0x913;         //微信支付

    private Activity activity;
    private onPayListener listener;

    public PayUtil(Activity activity) {
        this.activity = activity;
    }

    public void aliPay(String aliPayInfo, int payMethod, onPayListener listener) {
        this.listener = listener;
        if (this.listener == null) {
            // onPayListener is abstract, so an empty anonymous subclass supplies the no-op
            // startPay and the payFinish that returns true.
            this.listener = new onPayListener() {
            };
        }
        if (payMethod == ALI_PAY) {
            this.listener.startPay();
            AliPayUtil aliPayUtil = new AliPayUtil(activity);
            aliPayUtil.requestPay(aliPayInfo, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    /**
                     * 9000   订单支付成功
                     * 6001   用户中途取消
                     * 其他     按支付失败处理
                     */
                    final int status;
                    // Concatenating with an empty string turns a null status into the text "null",
                    // which falls into FAILURE like any unknown code.
                    if (TextUtils.equals(msg.obj + "", "9000")) {
                        status = onPayListener.SUCCESS;
                    } else if (TextUtils.equals(msg.obj + "", "6001")) {
                        status = onPayListener.CANCEL;
                    } else {
                        status = onPayListener.FAILURE;
                    }
                    PayUtil.this.listener.payFinish(status);
                    // The return value is not read, because AliPayUtil.requestPay calls this
                    // method directly instead of dispatching the message through a Handler.
                    return false;
                }
            });
        }
    }

    public void weChatPay(WeChatPayInfo payInfo, int payMethod, onPayListener listener) {
        this.listener = listener;
        if (this.listener == null) {
            this.listener = new onPayListener() {
            };
        }
        if (payMethod == WE_CHAT_PAY) {
            // Without the app installed the method shows a toast and returns, so the listener gets
            // neither startPay nor payFinish.
            boolean isInstallWeChat = AppUtils.isAppInstalled("com.tencent.mm");
            if (!isInstallWeChat) {
                ToastUtils.showShort("目前您的微信版本过低或未安装微信，需要安装微信才能使用");
                return;
            }
            WeChatPayUtil weChatPayUtil = new WeChatPayUtil(activity);
            weChatPayUtil.createPrepayOrder(payInfo.getPartnerid(), payInfo.getSign(),
                    payInfo.getNoncestr(), payInfo.getPrepayid(), payInfo.getTimestamp(),
                    new WXPayEntryActivity.PayProgressListener() {
                        @Override
                        public void onStartPay() {
                            ToastUtils.showShort("正在启动微信客户端...");
                            // Unlike the Alipay path, startPay is called only when the WeChat
                            // utility reports that it is starting, not before the request.
                            PayUtil.this.listener.startPay();
                        }

                        @Override
                        public void onPayFinish(int status) {
                            // Any code other than ERR_OK is reported as FAILURE, and CANCEL is
                            // never sent on this path. The success or failure toast shows only
                            // when payFinish returns true.
                            if (status == BaseResp.ErrCode.ERR_OK) {
                                if (PayUtil.this.listener.payFinish(onPayListener.SUCCESS)) {
                                    ToastUtils.showShort("支付成功");
                                }
                            } else {
                                if (PayUtil.this.listener.payFinish(onPayListener.FAILURE)) {
                                    ToastUtils.showShort("支付失败");
                                }
                            }
                        }
                    });
        }
    }

    public static abstract class onPayListener {
        protected static final int SUCCESS = 1;            // 订单支付成功
        protected static final int FAILURE = 2;            // 订单支付失败
        protected static final int CANCEL = 3;             // 用户中途取消

        /**
         * Package-private, so only subclasses inside this package can override it; elsewhere it
         * stays a no-op.
         */
        void startPay() {

        }

        /*
         * @param status 支付结果的状态
         * @return true 表示显示支付结果的提示（Tip）【默认】
         * false 表示不显示提示
         * */
        public boolean payFinish(int status) {
            return true;
        }
    }
}
