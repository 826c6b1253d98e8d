/*
 * Turns a stream of Retrofit responses into their bodies and throws a typed exception for each
 * kind of failure. The checks run in a fixed order: HTTP failure or missing body, invalid login,
 * blacklist, then business error. Subclasses supply the checks and their side effects through
 * IErrorCheckTransformer. When a CacheBuilder with a non-empty key is set, a cached body is
 * emitted first and each fresh successful body is saved. Work is subscribed on the io scheduler
 * and delivered on the Android main thread.
 */
package com.quavalio.company.lib.http;

import android.content.Context;
import android.text.TextUtils;

import com.obdatix.disciplehttp.entity.CacheEntity;
import com.obdatix.disciplehttp.exception.BadNetException;
import com.obdatix.disciplehttp.exception.BlackListException;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.exception.LoginException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.transformer.IErrorCheckTransformer;
import com.obdatix.disciplehttp.util.CacheBuilder;
import com.obdatix.disciplehttp.util.Util;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import retrofit2.Response;

/**
 * 用于处理网络请求的错误问题，后台数据结构为
 * code为错误码，msg为错误信息，success为是否成功，data为我想要的数据。
 */

public abstract class ErrorDiscipleTransformer<T extends Response<R>, R extends BaseResponse> implements ObservableTransformer<T, R>, IErrorCheckTransformer {

    /**
     * A weak reference so the transformer does not keep the context alive; get() may return null
     * once the context is collected, and that null is passed to the cache functions.
     */
    public WeakReference<Context> mContextRef;
    public CacheBuilder cacheBuilder;

    public ErrorDiscipleTransformer(Context mContext) {
        this.mContextRef = new WeakReference<>(mContext);
    }

    public ErrorDiscipleTransformer(Context mContext, CacheBuilder cacheBuilder) {
        this.mContextRef = new WeakReference<>(mContext);
        this.cacheBuilder = cacheBuilder;
    }

    @Override
    public ObservableSource<R> apply(final Observable<T> upstream) {
        // The cache path is used only when a builder exists and its key is non-empty; otherwise
        // the plain chain below runs.
        if(cacheBuilder != null && !TextUtils.isEmpty(cacheBuilder.getCacheKey())){
            Observable<R> cacheObservable = Observable.just(cacheBuilder.getCacheKey())
                    .map(Util.getCacheFunction(mContextRef.get(), cacheBuilder.getType()))
                    .filter(new Predicate<CacheEntity<R>>() {
                        @Override
                        public boolean test(CacheEntity<R> entity) {
                            // Nil entries are dropped, so a cache miss emits nothing rather than a
                            // null response.
                            return !entity.isNil();
                        }
                    }).map(new Function<CacheEntity<R>, R>() {
                        @Override
                        public R apply(CacheEntity<R> entity) {
                            return entity.getResponse();
                        }
                    });
            // startWith emits the cached body before the network result. Because the check map
            // throws on errors, only bodies that pass every check reach saveCacheFunction.
            return upstream.map(newInstanceFunction(this))
                    .map(Util.saveCacheFunction(mContextRef.get(), cacheBuilder.getCacheKey()))
                    .startWith(cacheObservable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
        return upstream.map(newInstanceFunction(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }



    /**
     * The first matching check wins. For example, a body with code 4004 ends in LoginException and
     * is never tested by isErrorResponse.
     */
    public static <T extends Response<R>, R extends BaseResponse> Function<T, R> newInstanceFunction(final IErrorCheckTransformer errorCheck) {
        return new Function<T, R>() {
            @Override
            public R apply(T rResponse) {
                // Non-2xx statuses and empty bodies are rejected before any body field is read;
                // the exception carries the HTTP status and an empty message.
                if (!rResponse.isSuccessful() || rResponse.body() == null) {
                    throw new BadNetException(rResponse.code(), "");
                } else if (errorCheck.isLoginInvalid(rResponse.body().getCode(), rResponse.body().getMsg(), rResponse.body().getSuccess())) {
                    //重新登陆
                    errorCheck.loginInvalid();
                    throw new LoginException(rResponse.body().getCode(), rResponse.body().getMsg());
                } else if (errorCheck.isBlackList(rResponse.body().getCode(), rResponse.body().getMsg(), rResponse.body().getSuccess())) {
                    // The request URL and body text are passed along as a string for the blacklist
                    // handler.
                    errorCheck.blackListInvalid(rResponse.body().getCode(), rResponse.body().getMsg(), createRequestWithParam(rResponse.raw()));
                    throw new BlackListException(rResponse.body().getCode(), rResponse.body().getMsg());
                } else if (errorCheck.isErrorResponse(rResponse.body().getCode(), rResponse.body().getMsg(), rResponse.body().getSuccess())) {
                    BusinessException businessException = new BusinessException(rResponse.body().getCode(), rResponse.body().getMsg());
                    // The payload is attached so subscribers can still read data from the error.
                    businessException.setData(rResponse.body().getData());
                    throw businessException;
                } else {
                    return rResponse.body();
                }
            }
        };
    }

    /**
     * Builds the URL, then "?", then the request body decoded as text. A null response gives "".
     * Any exception is caught and the text built so far is returned. For a request without a body,
     * body.writeTo fails and the result is just "url?".
     */
    public static String createRequestWithParam(okhttp3.Response rawResponse) {
        String httpResult = "";
        try {
            if (rawResponse != null && rawResponse.request() != null) {
                httpResult += rawResponse.request().url().toString();
                httpResult += "?";
                Request request = rawResponse.request();
                Charset UTF8 = Charset.forName("UTF-8");
                RequestBody body = request.body();
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                MediaType contentType = body.contentType();
                // The charset comes from the body's content type when it names one; UTF-8 is the
                // fallback.
                UTF8 = contentType != null ? contentType.charset(UTF8) : UTF8;
                httpResult += buffer.readString(UTF8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }
}
