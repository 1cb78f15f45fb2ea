package com.talveno.mall.common.http.interceptor;

import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs failed requests: an HTTP error answer, or a request that could not be sent. The failure
 * itself goes on to the caller.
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
        }
        return response;
    }
}
