package com.talveno.mall.common.push;

import android.content.Context;

import com.talveno.mall.common.manager.AppConfig;

import cn.jpush.android.api.JPushInterface;

/**
 * Ties push messages to the logged-in user.
 */
public class PushHelper {
    private static int sequence;

    /**
     * Resumes push (a logout stops it) and sets the user's id as this device's alias.
     */
    public static void updateAlias(Context context) {
        JPushInterface.resumePush(context);
        JPushInterface.setAlias(context, ++sequence, AppConfig.getLoginInfo().getId());
    }

    public static void stopPush(Context context) {
        JPushInterface.stopPush(context);
    }
}
