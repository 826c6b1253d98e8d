package com.obdatix.disciplehttp.transformer;

import android.content.Context;
import android.text.TextUtils;

import com.obdatix.disciplehttp.entity.CacheEntity;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.util.CacheBuilder;
import com.obdatix.disciplehttp.util.Util;

import f.b.c1.b;
import f.b.j_2;
import f.b.p_2;
import f.b.q0.d.a_2;
import f.b.v0.o_2;

import java.lang.ref.WeakReference;

import n.e.c_2;

import p.r;

/**
 * @Desc 异常检测、TOKEN异常、黑名单异常检测
 */
public abstract class DiscipleFlowableTransformer<T extends r<R>, R extends BaseResponse> implements p_2<T, R> , IErrorCheckTransformer {

    /**
     * Held weakly so the transformer does not keep the Context alive; get() may return null once
     * it is collected.
     */
    public WeakReference<Context> mContextRef;
    public CacheBuilder cacheBuilder;

    public DiscipleFlowableTransformer(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    public DiscipleFlowableTransformer(Context context, CacheBuilder cacheBuilder) {
        mContextRef = new WeakReference<>(context);
        this.cacheBuilder = cacheBuilder;
    }

    /**
     * The Context is read once, when the chain is built, and that value goes to both the cache
     * read and the cache write.
     */
    @Override
    public c_2<R> apply(j_2<T> upstream) {
        // Caching applies only with a builder and a non-empty key; otherwise nothing is read or
        // saved.
        if (cacheBuilder != null && !TextUtils.isEmpty(cacheBuilder.getCacheKey())) {
            // emit the cached response first, then the network response
            return upstream
                    .map(Util.newInstanceFunction(DiscipleFlowableTransformer.this))
                    .map(Util.saveCacheFunction(mContextRef.get(), cacheBuilder.getCacheKey()))
                    .startWith(j_2.just(cacheBuilder.getCacheKey()).
                            map(Util.getCacheFunction(mContextRef.get(), cacheBuilder.getType()))
                            .filter(new f.b.v0.r<CacheEntity<R>>() {
                                @Override
                                public boolean test(CacheEntity<R> rCacheEntity) {
                                    // Nil entries are dropped, so with no stored response only the
                                    // network result is emitted.
                                    return !rCacheEntity.isNil();
                                }
                            }).map(new o_2<CacheEntity<R>, R>() {
                                @Override
                                public R apply(CacheEntity<R> rCacheEntity) {
                                    // Cached items skip the save step, which sits only on the
                                    // network branch.
                                    return rCacheEntity.getResponse();
                                }
                            }))
                    .subscribeOn(b.io())
                    .observeOn(a_2.mainThread());
        } else {
            return upstream
                    .map(Util.newInstanceFunction(DiscipleFlowableTransformer.this))
                    .subscribeOn(b.io())
                    .observeOn(a_2.mainThread());
        }
    }
}
