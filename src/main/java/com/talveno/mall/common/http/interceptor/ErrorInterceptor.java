package com.talveno.mall.common.http.interceptor;

import com.blankj.utilcode.util.LogUtils;
import com.talveno.mall.common.event.MessageEvent;
import com.talveno.mall.common.manager.ConstantManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Logs failed requests: an HTTP error answer, or a request that could not be sent. The failure
 * itself goes on to the caller. An HTTP 401 answer means the login has expired: it posts
 * RENEW_LOGIN, on which MainActivity opens the login screen.
 */
public class ErrorInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            LogUtils.e("request failed: " + request.url() + " " + e);
            throw e;
        }
        if (!response.isSuccessful()) {
            LogUtils.e("HTTP " + response.code() + ": " + request.url());
            if (response.code() == 401) {
                EventBus.getDefault().post(new MessageEvent(ConstantManager.RENEW_LOGIN));
            }
        }
        return response;
    }
}
