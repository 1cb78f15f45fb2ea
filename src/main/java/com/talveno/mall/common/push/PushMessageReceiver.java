/*
 * Receives JPush custom messages, lets the base receiver handle each first, then logs its string
 * form at error level.
 */
package com.talveno.mall.common.push;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.blankj.utilcode.util.LogUtils;

public class PushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        LogUtils.e(customMessage.toString());
    }
}
