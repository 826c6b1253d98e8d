package com.obdatix.disciplehttp.transformer;

import android.content.Context;
import android.text.TextUtils;

import com.obdatix.disciplehttp.entity.CacheEntity;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.util.CacheBuilder;
import com.obdatix.disciplehttp.util.Util;

import f.b.c1.b;
import f.b.e0;
import f.b.f0;
import f.b.q0.d.a_2;
import f.b.v0.o_2;
import f.b.z;

import java.lang.ref.WeakReference;

import p.r;

/**
 * @Desc 异常检测、TOKEN异常、黑名单异常检测
 */
public abstract class DiscipleTransformer<T extends r<R>, R extends BaseResponse> implements f0<T, R> , IErrorCheckTransformer {

    public WeakReference<Context> mContextRef;
    public CacheBuilder cacheBuilder;

    /**
     * The Context is held weakly so this transformer does not keep it alive; it may be gone by the
     * time apply runs.
     */
    public DiscipleTransformer(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    public DiscipleTransformer(Context context, CacheBuilder cacheBuilder) {
        mContextRef = new WeakReference<>(context);
        this.cacheBuilder = cacheBuilder;
    }

    /**
     * The Context is taken from the reference once, at build time, for both the cache read and the
     * cache write.
     */
    @Override
    public e0<R> apply(z<T> upstream) {
        // A cache is used only when a builder with a non-empty key is given.
        if (cacheBuilder != null && !TextUtils.isEmpty(cacheBuilder.getCacheKey())) {
            // emit the cached response first, then the network response
            return upstream
                    .map(Util.newInstanceFunction(DiscipleTransformer.this))
                    .map(Util.saveCacheFunction(mContextRef.get(), cacheBuilder.getCacheKey()))
                    .startWith(z.just(cacheBuilder.getCacheKey()).
                            map(Util.getCacheFunction(mContextRef.get(), cacheBuilder.getType()))
                            .filter(new f.b.v0.r<CacheEntity<R>>() {
                                @Override
                                public boolean test(CacheEntity<R> rCacheEntity) {
                                    // A nil entry means nothing is stored; it is filtered out so
                                    // the cache branch emits nothing.
                                    return !rCacheEntity.isNil();
                                }
                            }).map(new o_2<CacheEntity<R>, R>() {
                                @Override
                                public R apply(CacheEntity<R> rCacheEntity) {
                                    // Responses from the cache are not saved again; only network
                                    // results pass the save step.
                                    return rCacheEntity.getResponse();
                                }
                            }))
                    .subscribeOn(b.io())
                    .observeOn(a_2.mainThread());
        } else {
            return upstream
                    .map(Util.newInstanceFunction(DiscipleTransformer.this))
                    .subscribeOn(b.io())
                    .observeOn(a_2.mainThread());
        }
    }
}
