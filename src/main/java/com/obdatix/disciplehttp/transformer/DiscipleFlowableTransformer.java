/*
 * A Flowable transformer that maps each Retrofit Response to R using a function Util builds from
 * this object, which also carries the IErrorCheckTransformer hooks that subclasses implement. When
 * a CacheBuilder with a non-empty key is set, each mapped result is passed through a cache-saving
 * function, and a cached value looked up by that key is emitted ahead of it. Without such a key,
 * only the mapping is applied. Both paths subscribe on the io scheduler and deliver results on the
 * Android main thread.
 */
package com.obdatix.disciplehttp.transformer;

import android.content.Context;
import android.text.TextUtils;

import com.obdatix.disciplehttp.entity.CacheEntity;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.util.CacheBuilder;
import com.obdatix.disciplehttp.util.Util;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;

import org.reactivestreams.Publisher;

import retrofit2.Response;
import io.reactivex.functions.Predicate;

/**
 * @Desc 异常检测、TOKEN异常、黑名单异常检测
 */
public abstract class DiscipleFlowableTransformer<T extends Response<R>, R extends BaseResponse> implements FlowableTransformer<T, R> , IErrorCheckTransformer {

    /**
     * Held weakly so the transformer does not keep the Context alive; get() returns null once the
     * Context has been collected.
     */
    public WeakReference<Context> mContextRef;
    /**
     * Stays null when the one-argument constructor is used, which sends apply down the no-cache
     * branch.
     */
    public CacheBuilder cacheBuilder;

    public DiscipleFlowableTransformer(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    public DiscipleFlowableTransformer(Context context, CacheBuilder cacheBuilder) {
        mContextRef = new WeakReference<>(context);
        this.cacheBuilder = cacheBuilder;
    }

    @Override
    public Publisher<R> apply(Flowable<T> upstream) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one skips caching. The
        // context is read from the weak reference once, at the moment apply runs.
        if (cacheBuilder != null && !TextUtils.isEmpty(cacheBuilder.getCacheKey())) {
            // emit the cached response first, then the network response
            return upstream
                    .map(Util.newInstanceFunction(DiscipleFlowableTransformer.this))
                    .map(Util.saveCacheFunction(mContextRef.get(), cacheBuilder.getCacheKey()))
                    .startWith(Flowable.just(cacheBuilder.getCacheKey()).
                            map(Util.getCacheFunction(mContextRef.get(), cacheBuilder.getType()))
                            .filter(new Predicate<CacheEntity<R>>() {
                                @Override
                                public boolean test(CacheEntity<R> rCacheEntity) {
                                    // Entries flagged nil are dropped, so on a cache miss nothing
                                    // is emitted before the network result.
                                    return !rCacheEntity.isNil();
                                }
                            }).map(new Function<CacheEntity<R>, R>() {
                                @Override
                                public R apply(CacheEntity<R> rCacheEntity) {
                                    // Unwraps the stored response so the cached item and the
                                    // network item share the same type R.
                                    return rCacheEntity.getResponse();
                                }
                            }))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            // Uses the same mapping and threading as the cached path, with no cache read or write.
            return upstream
                    .map(Util.newInstanceFunction(DiscipleFlowableTransformer.this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }
}
