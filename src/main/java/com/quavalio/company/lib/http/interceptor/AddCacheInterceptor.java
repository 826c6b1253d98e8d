/*
 * Rewrites caching for every call passing through the OkHttp chain. When NetworkUtils reports no
 * connection, the outgoing request is forced to the cache. In every case the response's
 * Cache-Control is replaced, so OkHttp may reuse the response for 60 seconds online or serve it up
 * to a week stale offline.
 */
package com.quavalio.company.lib.http.interceptor;

import com.quavalio.company.lib.utils.NetworkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddCacheInterceptor implements Interceptor {

    /**
     * Seconds a cached response may be served stale while offline: 60*60*24*7 = 604800, one week.
     */
    int offlineCacheTime = 60 * 60 * 24 * 7;
    int onlineCacheTime = 60; //在线的时候的缓存过期时间，如果想要不缓存，直接时间设置为0

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!NetworkUtils.isConnected()) {
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        }
        Response originalResponse = chain.proceed(request);
        // Connectivity is checked again after the call, so the header written follows the state at
        // response time.
        if (NetworkUtils.isConnected()) {
            return originalResponse.newBuilder()
                    .removeHeader("QuanoVan")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "public, max-age=" + onlineCacheTime)
                    .build();
        } else {
            return originalResponse.newBuilder()
                    .removeHeader("QuanoVan")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + offlineCacheTime)
                    .build();
        }
    }
}
