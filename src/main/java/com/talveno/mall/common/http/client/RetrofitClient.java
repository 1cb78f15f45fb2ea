/*
 * Owns one shared Retrofit instance and keeps a registry of in-flight calls so they can be
 * cancelled by request type. The private constructor, run once through getInstance, builds an
 * OkHttp client with 20-second timeouts, a 10 MiB disk cache and logging and error interceptors.
 * It also adds RxJava2 call adapting and a Gson converter from buildGson. initRetrofitModule,
 * resetOkHttpClient and resetRetrofit rebuild mRetrofit from the retained builder, so settings
 * made earlier carry into later builds. createNetService uses whichever Retrofit was built last,
 * and cacheCall, cancelCall and cancelAllCall share the weak call map under syncLockObj.
 */
package com.talveno.mall.common.http.client;

import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.CollectionTypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.talveno.mall.TalveNoECommerceApp;
import com.talveno.mall.common.http.configuration.HttpConfig;
import com.talveno.mall.common.http.gson.GsonTools;
import com.talveno.mall.common.http.gson.ReflectiveTypeAdapterFactory;
import com.talveno.mall.common.http.interceptor.ErrorInterceptor;
import com.talveno.mall.common.http.interceptor.LoggingInterceptor;
import com.talveno.mall.common.http.interceptor.RequestHeaderInterceptor;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static RetrofitClient retrofitClient;
    private Retrofit.Builder retrofitBuilder;
    private Retrofit mRetrofit;
    private static final long DEFAULT_TIME_OUT = 20L;
    private final Object syncLockObj = new Object();
    /**
     * Keys are held weakly, so a call no longer referenced elsewhere can drop out without being
     * removed. Values are caller-chosen request types, and several calls may share one type.
     */
    private WeakHashMap<Call, Integer> cachedCalls;

    private RetrofitClient(){
        if (mRetrofit == null) {
            File cacheDir = new File(TalveNoECommerceApp.getInstance().getCacheDir(), "http");
            // Responses are cached in the "http" subfolder of the app cache dir, capped at 10 *
            // 1024 * 1024 = 10,485,760 bytes.
            Cache cache = new Cache(cacheDir, 10 * 1024 * 1024); // 10 MiB
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
            builder.readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
            builder.writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
            // Application interceptors run in the order added, so logging sees each request before
            // the error interceptor does.
            builder.addInterceptor(new LoggingInterceptor());
            builder.addInterceptor(new ErrorInterceptor());
            builder.cache(cache);
            OkHttpClient client = builder.build();
            retrofitBuilder = new Retrofit.Builder();
            mRetrofit = retrofitBuilder
                    .baseUrl(HttpConfig.BASE_URL)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(buildGson()))
                    .build();
        }
    }

    public Retrofit initRetrofitModule(String baseUrl, Converter.Factory gsonFactory) {
        // An empty or null base URL leaves the current Retrofit in place and returns it.
        if (TextUtils.isEmpty(baseUrl)) {
            return mRetrofit;
        }
        if (retrofitBuilder != null){
            // Retrofit.Builder accumulates converter factories, so each call appends gsonFactory
            // after those added before. Retrofit asks converters in the order they were added.
            mRetrofit = retrofitBuilder
                    .baseUrl(baseUrl)
                    .addConverterFactory(gsonFactory)
                    .build();
        }else {
            // Unlike the client built in the constructor, this one retries on connection failure
            // and adds the request header interceptor, but it has no cache and no error
            // interceptor.
            OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
            httpBuilder.retryOnConnectionFailure(true)
                    .readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                    .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                    .addInterceptor(new LoggingInterceptor())
                    .addInterceptor(new RequestHeaderInterceptor());

            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(httpBuilder.build())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(gsonFactory)
                    .build();
        }
        return mRetrofit;
    }

    public Retrofit initRetrofitModule(String baseUrl) {
        // Keeps the client, adapters and converters already on the retained builder and only swaps
        // the base URL.
        mRetrofit = retrofitBuilder.baseUrl(baseUrl).build();
        return mRetrofit;
    }

    public RetrofitClient resetOkHttpClient(OkHttpClient customOkHttpClient) {

        if (retrofitBuilder != null){
            // callFactory stays set on the retained builder, so later rebuilds keep the custom
            // client. Returning this allows chaining.
            mRetrofit = retrofitBuilder
                    .callFactory(customOkHttpClient)
                    .build();
        }

        return this;
    }

    public Retrofit.Builder getRetrofitBuilder() {
        return retrofitBuilder;
    }

    public void resetRetrofit() {
        if (retrofitBuilder != null){
            mRetrofit = retrofitBuilder.build();
        }
    }

    public static RetrofitClient getInstance(){
        if (retrofitClient == null){
            synchronized (RetrofitClient.class){
                if (retrofitClient == null){
                    retrofitClient = new RetrofitClient();
                }
            }
        }
        return retrofitClient;
    }

    /**
     * Returns null rather than throwing when no Retrofit has been built.
     */
    public <T> T createNetService(Class<T> iServiceClass){
        if (mRetrofit != null){
            return mRetrofit.create(iServiceClass);
        }
        return null;
    }

    /**
     * Putting the same call again only replaces its request type.
     */
    public void cacheCall(Call curCallRequest, int curRequestType) {
        if (cachedCalls == null) {
            cachedCalls = new WeakHashMap<>();
        }
        synchronized (syncLockObj) {
            cachedCalls.put(curCallRequest, curRequestType);
        }
    }

    /**
     * Cancels at most one call per invocation. With calls a and b both cached under type 1,
     * cancelCall(1) removes and cancels whichever the map yields first and leaves the other
     * registered. Returns quietly when nothing is cached.
     */
    public void cancelCall(int callRequestType){
        if (cachedCalls == null || cachedCalls.isEmpty()) {
            return;
        }
        Call toCancelCall = null;
        synchronized (syncLockObj) {
            for (Map.Entry<Call, Integer> entry : cachedCalls.entrySet()) {
                int curValue = entry.getValue();
                if (curValue == callRequestType) {
                    toCancelCall = entry.getKey();
                    break;
                }
            }
            if (toCancelCall != null) {
                cachedCalls.remove(toCancelCall);
                toCancelCall.cancel();
            }
        }
    }

    public void cancelAllCall() {
        if (cachedCalls == null || cachedCalls.isEmpty()) {
            return;
        }
        synchronized (syncLockObj) {
            // Cancels every registered call, skipping a null key, and then empties the map.
            for (Call curCall : cachedCalls.keySet()) {
                if (curCall != null) {
                    curCall.cancel();
                }
            }
            cachedCalls.clear();
        }
    }

    /**
     * Registers adapters from GsonTools for String and for each primitive number type paired with
     * its boxed form, then reflective and collection factories built on the builder's own instance
     * creators. Factories registered this way take precedence over Gson's built-in ones. If any
     * step in the try throws, the catch prints the trace, the registrations after it are skipped
     * and builder.create still returns a Gson.
     */
    private Gson buildGson() {
        GsonBuilder builder = new GsonBuilder();
        try {
            // Reuse the builder's own instance creators for the custom adapter factories
            Field f = GsonBuilder.class.getDeclaredField("instanceCreators");
            f.setAccessible(true);
            Map<Type, InstanceCreator<?>> val = (Map<Type, InstanceCreator<?>>) f.get(builder);
            builder.registerTypeAdapterFactory(
                    TypeAdapters.newFactory(String.class, GsonTools.stringTypeAdapter()));
            builder.registerTypeAdapterFactory(
                    TypeAdapters.newFactory(int.class, Integer.class, GsonTools.numberAdapter(0)));
            builder.registerTypeAdapterFactory(
                    TypeAdapters.newFactory(short.class, Short.class, GsonTools.numberAdapter(1)));
            builder.registerTypeAdapterFactory(
                    TypeAdapters.newFactory(long.class, Long.class, GsonTools.numberAdapter(2)));
            builder.registerTypeAdapterFactory(
                    TypeAdapters.newFactory(double.class, Double.class, GsonTools.numberAdapter(3)));
            builder.registerTypeAdapterFactory(
                    TypeAdapters.newFactory(float.class, Float.class, GsonTools.numberAdapter(4)));
            // Uses the project's ReflectiveTypeAdapterFactory for object mapping, with field names
            // used unchanged (IDENTITY) and the default excluder.
            builder.registerTypeAdapterFactory(
                    new ReflectiveTypeAdapterFactory(
                            new ConstructorConstructor(val),
                            FieldNamingPolicy.IDENTITY,
                            Excluder.DEFAULT));
            builder.registerTypeAdapterFactory(
                    new CollectionTypeAdapterFactory(
                            new ConstructorConstructor(val)));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.create();
    }


}
