/*
 * Supplies RongIM with user info for the logged-in user only, by fetching it from the server and
 * pushing it into RongIM's cache instead of returning it. getUserInfo always returns null. For the
 * user's own id it first starts an asynchronous request whose success path calls refreshUserInfo.
 * Any other id gets no request.
 */
package com.talveno.mall.common.im;

import android.net.Uri;

import com.blankj.utilcode.util.ToastUtils;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * 融云用户信息
 */

public class IMUserInfoProvider implements RongIM.UserInfoProvider {
    private static IMUserInfoProvider _INSTANCE = new IMUserInfoProvider();

    public static IMUserInfoProvider getInstance() {
        return _INSTANCE;
    }


    @Override
    public UserInfo getUserInfo(final String userid) {
        // Compares as strings: with login id 42, "42" starts a request and "43" returns at once.
        // getLoginInfo never returns null, so this chain does not hit null on a cache miss.
        if (!String.valueOf(AppConfig.getLoginInfo().getId()).equals(userid)) {
            return null;
        }

        HttpApi.Instance().getApiService().getUserInfo(AppConfig.getLoginInfo().getId(),AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .subscribe(new BaseSubscriber<BaseBean<com.talveno.mall.module.mine.bean.UserInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<com.talveno.mall.module.mine.bean.UserInfo> result) {
                        // Status 1 means success; any other status shows the server message and
                        // leaves the cache unchanged.
                        if (result.getStatus() == 1) {
                            refreshUserInfo(result.getData(), userid);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });

        return null;
    }


    public static UserInfo refreshUserInfo(com.talveno.mall.module.mine.bean.UserInfo info, String userid) {
        // Returns null without touching the cache when no profile came back.
        if (info == null) return null;
        UserInfo userInfo = new UserInfo(userid, info.getNickname(), Uri.parse(info.getUser_img()));
        RongIM.getInstance().refreshUserInfoCache(userInfo);
        return userInfo;
    }
}
