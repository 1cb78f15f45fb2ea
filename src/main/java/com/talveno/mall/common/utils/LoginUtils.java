/*
 * Logs the user out in sequence: clears stored login info, closes MainActivity, starts the login
 * screen, clears ACache, resets the HttpApi instance, disconnects RongIM, stops push and finishes
 * the calling activity.
 */
package com.talveno.mall.common.utils;

import android.app.Activity;
import android.content.Context;

import com.talveno.mall.TalveNoECommerceApp;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.push.PushHelper;
import com.talveno.mall.main.MainActivity;

import io.rong.imkit.RongIM;

public class LoginUtils {

    public static void exitLogin(Context context) {
        AppConfig.putLoginInfo(null); //退出清登录信息
        TalveNoECommerceApp.getInstance().closeActivity(MainActivity.class);
        // context must be an Activity. It is cast here and again before finish, so an application
        // context throws ClassCastException.
        StartIntentManager.startLoginActivity((Activity) context);
        ACache.get(context).clear();  //清除缓存

        HttpApi.resetInstance();

        //融云退出
        RongIM.getInstance().disconnect();

        PushHelper.stopPush(context);
        if (context != null) {
            ((Activity) context).finish();
        }
    }
}
