/*
 * An Observable transformer that converts each Retrofit Response into R through a function Util
 * creates from this instance, which also supplies the IErrorCheckTransformer hooks left to
 * subclasses. When a CacheBuilder holds a non-empty key, each result is handed to a cache-saving
 * function, and a cached value read by that key is prepended ahead of it. Otherwise it only maps.
 * Work runs on the io scheduler and results arrive on the Android main thread.
 */
package com.obdatix.disciplehttp.transformer;

import android.content.Context;
import android.text.TextUtils;

import com.obdatix.disciplehttp.entity.CacheEntity;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.util.CacheBuilder;
import com.obdatix.disciplehttp.util.Util;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.lang.ref.WeakReference;

import retrofit2.Response;
import io.reactivex.functions.Predicate;

/**
 * @Desc 异常检测、TOKEN异常、黑名单异常检测
 */
public abstract class DiscipleTransformer<T extends Response<R>, R extends BaseResponse> implements ObservableTransformer<T, R> , IErrorCheckTransformer {

    /**
     * Weak so that a pending request does not pin the Context; get() may return null after it is
     * collected.
     */
    public WeakReference<Context> mContextRef;
    /**
     * Remains null under the single-argument constructor, which turns caching off in apply.
     */
    public CacheBuilder cacheBuilder;

    public DiscipleTransformer(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    public DiscipleTransformer(Context context, CacheBuilder cacheBuilder) {
        mContextRef = new WeakReference<>(context);
        this.cacheBuilder = cacheBuilder;
    }

    @Override
    public ObservableSource<R> apply(Observable<T> upstream) {
        // A null key and an empty key both fall through to the else branch. mContextRef.get() is
        // evaluated once per apply call, not once per item.
        if (cacheBuilder != null && !TextUtils.isEmpty(cacheBuilder.getCacheKey())) {
            // emit the cached response first, then the network response
            return upstream
                    .map(Util.newInstanceFunction(DiscipleTransformer.this))
                    .map(Util.saveCacheFunction(mContextRef.get(), cacheBuilder.getCacheKey()))
                    .startWith(Observable.just(cacheBuilder.getCacheKey()).
                            map(Util.getCacheFunction(mContextRef.get(), cacheBuilder.getType()))
                            .filter(new Predicate<CacheEntity<R>>() {
                                @Override
                                public boolean test(CacheEntity<R> rCacheEntity) {
                                    // Skips nil entries, so a missing cache value produces no
                                    // early item.
                                    return !rCacheEntity.isNil();
                                }
                            }).map(new Function<CacheEntity<R>, R>() {
                                @Override
                                public R apply(CacheEntity<R> rCacheEntity) {
                                    // Extracts the cached response so that both sources emit R.
                                    return rCacheEntity.getResponse();
                                }
                            }))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            // No cache key, so only the mapping and the scheduler changes are applied.
            return upstream
                    .map(Util.newInstanceFunction(DiscipleTransformer.this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }
}
