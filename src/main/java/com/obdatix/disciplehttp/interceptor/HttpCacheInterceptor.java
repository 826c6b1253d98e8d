/*
 * Rewrites requests and responses so that OkHttp's disk cache can serve data offline. With a
 * network, the response is marked cacheable for cacheInvalidSec seconds; without one, the request
 * is forced to use the cache only.
 */
package com.obdatix.disciplehttp.interceptor;

import android.content.Context;

import com.obdatix.disciplehttp.util.NetworkUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Desc HTTP 缓存：有网时响应缓存 cacheInvalidSec 秒，无网时只读缓存。
 */
public class HttpCacheInterceptor implements Interceptor {

    private final Context context;
    private final int cacheInvalidSec;

    public HttpCacheInterceptor(Context context, int cacheInvalidSec) {
        this.context = context;
        this.cacheInvalidSec = cacheInvalidSec;
    }

    public static Cache getCache(Context context, long cacheSize) {
        // Cache files live in a disciple_http folder inside the app's cache directory.
        return new Cache(new File(context.getCacheDir(), "disciple_http"), cacheSize);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean available = NetworkUtil.isAvailable(context);
        if (!available) {
            // FORCE_CACHE makes OkHttp answer from the cache only; with nothing cached, the call
            // gets a 504 response instead of going to the network.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        Response response = chain.proceed(request);
        if (available) {
            return response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=" + cacheInvalidSec)
                    .build();
        }
        return response;
    }
}
