/*
 * Times each call through the rest of the chain and logs one line before it and one after. A
 * request that throws logs only the first line.
 */
package com.talveno.mall.common.http.interceptor;

import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method and URL, and its answer's code and time.
 */
public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        LogUtils.d("--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // The nanoseconds are divided down to whole milliseconds: 250,900,000 ns logs as 250ms.
        LogUtils.d("<-- " + response.code() + " " + request.url() + " (" + (System.nanoTime() - start) / 1000000 + "ms)");
        return response;
    }
}
