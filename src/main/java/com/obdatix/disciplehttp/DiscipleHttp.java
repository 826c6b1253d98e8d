/*
 * Holds the app's Retrofit instances in one lazily created singleton. init builds the main one
 * from a Builder and copies the Builder's host map, while initAuxiliaryRetrofit registers extra
 * ones under keys. The create methods then hand out service proxies from the main or a keyed
 * Retrofit. They throw when the required one has not been set up, so init or the matching
 * initAuxiliaryRetrofit must run before any create. Retrofit construction itself is delegated to
 * DiscipleHelper with the same Builder.
 */
package com.obdatix.disciplehttp;

import android.content.Context;

import com.obdatix.disciplehttp.util.DiscipleHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import retrofit2.Retrofit;

/**
 * @Desc 网络请求入口：一个主 Retrofit，和按 key 注册的辅助 Retrofit。
 * Hosts are switched per request by the Multi-Domain-Name header through the host map given at
 * init, so the base URL and the host values both come from the Builder at start-up.
 */
public class DiscipleHttp {

    /**
     * volatile, so the double-checked locking in getInstance never exposes a partly built object
     * to another thread.
     */
    private static volatile DiscipleHttp instance;

    private Retrofit retrofit;
    private final Map<String, Retrofit> auxiliaryRetrofitMap = new ConcurrentHashMap<>();
    /**
     * Filled by init from the Builder and read back through getMultiHostMap, which returns this
     * same live map, not a copy.
     */
    private final Map<String, String> multiHostMap = new ConcurrentHashMap<>();

    private DiscipleHttp() {
    }

    public static DiscipleHttp getInstance() {
        if (instance == null) {
            synchronized (DiscipleHttp.class) {
                // Second check inside the lock: two threads that both saw null on the first check
                // still create only one instance.
                if (instance == null) {
                    instance = new DiscipleHttp();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the main Retrofit and takes the builder's host map for the Multi-Domain-Name header.
     */
    public static void init(Context context, Builder builder) {
        DiscipleHttp http = getInstance();
        // putAll merges, so calling init again adds or overwrites keys but keeps hosts from the
        // earlier call.
        http.multiHostMap.putAll(builder.getMultiHostMap());
        http.retrofit = DiscipleHelper.newRetrofitInstance(context, builder);
    }

    /**
     * Registers a Retrofit of its own under key, for services that talk to another server.
     */
    public static void initAuxiliaryRetrofit(Context context, Builder builder, String key) {
        // Registering the same key twice replaces the earlier Retrofit.
        getInstance().auxiliaryRetrofitMap.put(key, DiscipleHelper.newRetrofitInstance(context, builder));
    }

    public static <T> T create(Class<T> service) {
        Retrofit retrofit = getInstance().retrofit;
        if (retrofit == null) {
            // Thrown rather than returning null, so a missing init shows up at the first create
            // call.
            throw new IllegalStateException("DiscipleHttp.init must be called first");
        }
        return retrofit.create(service);
    }

    public static <T> T create(String key, Class<T> service) {
        Retrofit retrofit = getInstance().auxiliaryRetrofitMap.get(key);
        if (retrofit == null) {
            // The key must match one passed to initAuxiliaryRetrofit; the main Retrofit is never
            // used as a fallback.
            throw new IllegalStateException("no Retrofit registered under " + key);
        }
        return retrofit.create(service);
    }

    public Map<String, String> getMultiHostMap() {
        return multiHostMap;
    }

    public static class Builder {
        private String baseUrl;
        private long timeout = 30L;
        private boolean debug;
        private boolean cache;
        private int cacheInvalidSec = 60;
        /**
         * 10 * 1024 * 1024 gives 10,485,760 as the default cache size.
         */
        private long cacheSize = 10 * 1024 * 1024;
        private Interceptor loginInterceptor;
        /**
         * Kept in the order addInterceptor was called.
         */
        private final List<Interceptor> interceptors = new ArrayList<>();
        private final Map<String, String> multiHostMap = new HashMap<>();

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * In seconds, for connect, read and write.
         */
        public Builder timeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder isDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder cache(boolean cache) {
            this.cache = cache;
            return this;
        }

        public Builder cacheInvalidSec(int cacheInvalidSec) {
            this.cacheInvalidSec = cacheInvalidSec;
            return this;
        }

        public Builder cacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public Builder loginInterceptor(Interceptor loginInterceptor) {
            this.loginInterceptor = loginInterceptor;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        /**
         * key: the value of a Multi-Domain-Name header; host: a full URL such as http://127.0.0.1:8080/
         */
        public Builder addMultiHost(String key, String host) {
            // A repeated key replaces the earlier host.
            multiHostMap.put(key, host);
            return this;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public long getTimeout() {
            return timeout;
        }

        public boolean isDebug() {
            return debug;
        }

        public boolean isCache() {
            return cache;
        }

        public int getCacheInvalidSec() {
            return cacheInvalidSec;
        }

        public long getCacheSize() {
            return cacheSize;
        }

        public Interceptor getLoginInterceptor() {
            return loginInterceptor;
        }

        /**
         * Returns the live list, not a copy, so a Builder reused for another Retrofit carries
         * every interceptor added so far.
         */
        public List<Interceptor> getInterceptors() {
            return interceptors;
        }

        public Map<String, String> getMultiHostMap() {
            return multiHostMap;
        }
    }
}
