/*
 * Lazy process-wide holder for the IApiService proxy. Instance uses double-checked locking to
 * create one HttpApi. getApiService then builds the proxy on first use from RetrofitClient's
 * Retrofit set to BASE_URL, and resetInstance drops the holder so the next use rebuilds the proxy.
 */
package com.talveno.mall.common.http;

import com.talveno.mall.common.http.client.RetrofitClient;
import com.talveno.mall.common.http.configuration.HttpConfig;
import com.talveno.mall.common.http.service.IApiService;

public class HttpApi {
    private static HttpApi httpApi;
    private HttpApi(){

    }

    public static HttpApi Instance(){
        if (httpApi == null){
            synchronized (HttpApi.class){
                if (httpApi == null){
                    httpApi = new HttpApi();
                }
            }
        }
        return httpApi;
    }

    private IApiService apiService;

    public IApiService getApiService() {
        if (apiService == null){
            // initRetrofitModule replaces RetrofitClient's shared Retrofit, so other users of that
            // client also see the rebuilt instance.
            apiService = RetrofitClient.getInstance().initRetrofitModule(HttpConfig.BASE_URL).create(IApiService.class);
        }
        return apiService;
    }

    public static void resetInstance(){
        if (httpApi != null){
            httpApi = null;
        }
    }


}
