/*
 * Reads and writes the login and user profiles through BaseConfig's data cache under the keys
 * login_info and user_info. On a cache miss both getters return a new empty object, never null.
 * That object is not stored until the matching put method is called.
 */
package com.talveno.mall.common.manager;

import com.google.gson.reflect.TypeToken;
import com.talveno.mall.common.base.BaseConfig;
import com.talveno.mall.module.login.bean.LoginInfo;
import com.talveno.mall.module.mine.bean.UserInfo;

/**
 * 描      述：app配置信息
 */

public class AppConfig extends BaseConfig {


    public final static String START_NUM = "run_num";


    /***************************      单个对象    **************************************************/

    public static LoginInfo getLoginInfo() {
        // The anonymous TypeToken subclass keeps the generic type, so the cached data reads back
        // as LoginInfo.
        LoginInfo info = getDataCache("login_info", new TypeToken<LoginInfo>() {
        });
        if (info == null) {
            info = new LoginInfo();
        }
        return info;
    }

    public static void putLoginInfo(LoginInfo info) {
        putDataCache("login_info", info);
    }

    public static UserInfo getUserInfo() {
        UserInfo info = getDataCache("user_info", new TypeToken<UserInfo>() {
        });
        if (info == null) {
            info = new UserInfo();
        }
        return info;
    }

    public static void putUserInfo(UserInfo info) {
        putDataCache("user_info", info);
    }
}
