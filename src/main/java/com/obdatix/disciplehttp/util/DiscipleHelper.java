/*
 * Builds a Retrofit instance from the settings held in a DiscipleHttp.Builder. It starts with an
 * OkHttp client that has a multi-host interceptor, a logging interceptor and timeouts. An optional
 * cache, an optional login interceptor and any extra interceptors are added next. Retrofit then
 * wraps the client with RxJava2 call adapters and Gson conversion.
 */
package com.obdatix.disciplehttp.util;

import android.content.Context;

import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.interceptor.HttpCacheInterceptor;
import com.obdatix.disciplehttp.interceptor.MultiHostInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class DiscipleHelper {

    public static  Retrofit newRetrofitInstance(Context context, DiscipleHttp.Builder builder){
        // Interceptors run in the order they are added, so the multi-host interceptor sees each
        // request before logging, caching, login and custom interceptors; one timeout value, in
        // seconds, covers connect, read and write.
        OkHttpClient.Builder client=new OkHttpClient.Builder().addInterceptor(new MultiHostInterceptor())
                .addInterceptor(builder.isDebug() ? new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
                        : new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .connectTimeout(builder.getTimeout(), TimeUnit.SECONDS)
                .readTimeout(builder.getTimeout(), TimeUnit.SECONDS)
                .writeTimeout(builder.getTimeout(), TimeUnit.SECONDS);
        if (builder.isCache()) {
            // Both the cache interceptor and the cache itself get the application context rather
            // than the context passed in.
            client.addInterceptor(new HttpCacheInterceptor(context.getApplicationContext(), builder.getCacheInvalidSec()))
                    .cache(HttpCacheInterceptor.getCache(context.getApplicationContext(), builder.getCacheSize()));
        }
        if (builder.getLoginInterceptor()!=null) {
            client.addInterceptor(builder.getLoginInterceptor());
        }
        // A null or empty interceptor list adds nothing.
        if (builder.getInterceptors()!=null && builder.getInterceptors().size()>0 ) {
            for (Interceptor interceptor:builder.getInterceptors()
            ) {
                client.addInterceptor(interceptor);
            }
        }

        // Retrofit rejects a base URL it cannot parse, so builder.getBaseUrl() must hold a valid
        // URL.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client.build())
                .baseUrl(builder.getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }
}
