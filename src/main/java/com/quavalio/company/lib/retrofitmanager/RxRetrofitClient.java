/*
 * Lazily builds one OkHttp client and Retrofit pair and shares it through getInstance. Every
 * request passes the header interceptor and then the gateway interceptor, and may take up to 30
 * seconds each to connect, read and write. Request and response bodies are converted with
 * fastjson.
 */
package com.quavalio.company.lib.retrofitmanager;

import com.alibaba.fastjson.JSON;
import com.quavalio.company.lib.http.interceptor.AddHeaderInterceptor;
import com.quavalio.company.lib.http.interceptor.ApiGatewayInterceptor;
import com.quavalio.company.lib.utils.QUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit of the legacy path (services answering RESTResult), on QuanovanHost.HOST_URL. Bodies are
 * read with fastjson, so an untyped RESTResult.data stays JSON that toString gives back.
 */
public class RxRetrofitClient {

    public static volatile RxRetrofitClient instance;

    public Retrofit retrofit;

    /**
     * Double-checked locking; instance must stay volatile so that other threads see a fully built
     * client.
     */
    public static RxRetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RxRetrofitClient.class) {
                if (instance == null) {
                    instance = new RxRetrofitClient();
                }
            }
        }
        return instance;
    }

    /**
     * The base URL is read only here, so QuanovanHost.init must run before the first getInstance;
     * a later init has no effect on this client. An empty host is rejected by Retrofit and makes
     * this constructor throw.
     */
    public RxRetrofitClient() {
        // Interceptors run in the order they are added, so the gateway interceptor sees the
        // headers added before it.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AddHeaderInterceptor())
                .addInterceptor(new ApiGatewayInterceptor(QUtils.getContext()))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(QuanovanHost.HOST_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new FastJsonConverterFactory())
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Neither method returns null, so this factory takes every type and Retrofit consults no other
     * converter.
     */
    public static class FastJsonConverterFactory extends Converter.Factory {

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Parses the whole body into the declared type, leaving an untyped data as fastjson
            // JSON. The close in finally releases the body even when parsing throws.
            return (Converter<ResponseBody, Object>) body -> {
                try {
                    return JSON.parseObject(body.string(), type);
                } finally {
                    body.close();
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            // Only @Body values pass through here, written as a JSON string with a UTF-8 JSON
            // media type. Form fields and MultipartBody parts bypass this converter.
            return (Converter<Object, RequestBody>) value ->
                    RequestBody.create(JSON.toJSONString(value), okhttp3.MediaType.parse("application/json; charset=UTF-8"));
        }
    }
}
