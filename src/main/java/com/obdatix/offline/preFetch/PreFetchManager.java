/*
 * Holds process-wide static state for native prefetching, keyed by the string from
 * PreFetchUtil.getPreFetchLocalDataKey. It keeps three maps: results handed back by a page,
 * whether a prefetch has started, and callbacks waiting for a result. The bridge handlers write
 * and read these maps; clear(FetchParams) drops one key from all three, and clear() empties all of
 * them.
 */
package com.obdatix.offline.preFetch;

import androidx.annotation.Nullable;

import com.obdatix.offline.preFetch.entity.FetchParams;
import com.obdatix.offline.preFetch.entity.PreFetchResultCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 缓存原生请求数据
 */
public class PreFetchManager {
    /**
     * Values are stored as given; PreFetchResultSubscribe puts the FetchParams it received here
     * when no callback is waiting.
     */
    public static final Map<String, Object> result = new HashMap<>();
    public static final Map<String, Boolean> requestStart = new HashMap<>();
    /**
     * A callback stored here is fired and then removed by PreFetchResultSubscribe once a result
     * for the same key arrives.
     */
    public static final Map<String, PreFetchResultCallback> responseCallBack = new HashMap<>();

    public static void addPreResult(String key, Object req) {
        result.put(key, req);
    }

    public static void addRequestStart(String key,boolean start){
        requestStart.put(key,start);
    }
    public static void addResponseCallBack(String key, PreFetchResultCallback callback){
        responseCallBack.put(key,callback);
    }

    public static Object removePreResult(String key) {
        return result.remove(key);
    }

    public static Object removeRequestStart(String key){
        return requestStart.remove(key);
    }

    @Nullable
    public static Object removeResponseCallBack(String key){
        return responseCallBack.remove(key);
    }

    public static void clear(){
        result.clear();
        requestStart.clear();
        responseCallBack.clear();
    }

    /**
     * A null argument does nothing; otherwise the key is built the same way the handlers build it,
     * so it matches their entries.
     */
    public static void clear(FetchParams fetchParams){
        if (null!=fetchParams){
            String key = PreFetchUtil.getPreFetchLocalDataKey(fetchParams);
            result.remove(key);
            requestStart.remove(key);
            responseCallBack.remove(key);
        }
    }

    @Nullable
    public static Object getPreResult(String key) {
        return result.get(key);
    }

    /**
     * A missing key reads as false, so a key that was never marked looks the same as one marked
     * false.
     */
    public static  boolean getRequestStart(String key){
        Boolean isStart =  requestStart.get(key);
        if (isStart==null){
            return false;
        }else {
            return Boolean.TRUE.equals(isStart);
        }
    }

    @Nullable
    public static PreFetchResultCallback getResponseCallBack(String key){
        return responseCallBack.get(key);
    }
}
