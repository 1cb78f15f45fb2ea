/*
 * Wraps RongIM setup. init registers the SDK and a user info provider, and connect opens the
 * session with a token, only logging the outcome. init has to run before connect.
 */
package com.talveno.mall.common.im;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 *融云帮助类
 */

public class RongIMHelper {
    public static void connect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                LogUtils.e("Token 错误");
            }

            @Override
            public void onSuccess(String s) {
                LogUtils.e("连接融云成功:" + s);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.e("连接融云失败:" + errorCode);
            }
        });
    }

    public static void init(Context context) {
        RongIM.init(context);
        // Registers a fresh provider rather than IMUserInfoProvider.getInstance(); they act alike,
        // since the provider has no instance fields.
        RongIM.setUserInfoProvider(new IMUserInfoProvider(), true);
    }
}
