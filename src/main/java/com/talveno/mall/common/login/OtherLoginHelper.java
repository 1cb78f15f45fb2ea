/*
 * Starts a ShareSDK third-party login and routes its callbacks through BaseActionListener. The
 * listener shows a toast on cancel or error and hands a successful authorization's PlatformDb to
 * the subclass's two-argument onComplete. authorizedLogin clears any stored account first, so each
 * call asks the user to authorize again.
 */
package com.talveno.mall.common.login;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talveno.mall.common.helper.JsonDealWith;

import java.util.HashMap;

/**
 *三方登录帮助类
 */

public class OtherLoginHelper {
    public static void authorizedLogin(String platformName, BaseActionListener platformActionListener) {
        //指定需要授权的平台
        Platform plat = ShareSDK.getPlatform(platformName);
        plat.removeAccount(true);
        plat.SSOSetting(false);
        // The listener is attached before showUser and authorize, so it receives their callbacks.
        plat.setPlatformActionListener(platformActionListener); // 设置授权事件回调

        plat.showUser(null);//授权并获取用户信息
        // 执行授权
        plat.authorize();
    }

    public static abstract  class BaseActionListener implements PlatformActionListener {
        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtils.showShort("授权取消");
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            LogUtils.e("授权信息:" + JsonDealWith.object2Json(hashMap));
            // An invalid authorization ends here with only the log line: no toast and no subclass
            // call.
            if (platform.isAuthValid()) {
                PlatformDb platDB = platform.getDb();
                LogUtils.e("授权成功:" + platDB.getUserId() + "~~" + platDB.getUserIcon() + "~~" + platDB.getUserName());
                //通过DB获取各种数据
                platDB.getToken();
                platDB.getUserGender();
                platDB.getUserIcon();
                platDB.getUserId();
                platDB.getUserName();

                onComplete(platform,platDB);
            }
        }


        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtils.showShort("授权失败");
        }

        /**
         * Overloads the interface's three-argument onComplete; subclasses implement only this one.
         */
        public abstract void onComplete(Platform platform, PlatformDb platDB);
    }
}
