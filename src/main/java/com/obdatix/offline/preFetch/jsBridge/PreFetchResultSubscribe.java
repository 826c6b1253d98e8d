/*
 * Handles the setPreFetchResult bridge call, in which a page returns a prefetch result as
 * FetchParams JSON. The result is matched by uniId plus key. If a callback is already waiting, it
 * gets the data at once; otherwise the data is parked in PreFetchManager for later pickup. The
 * caller gets code 0 on success, or code 1 for bad input or an exception, and a log entry is added
 * on each path.
 */
package com.obdatix.offline.preFetch.jsBridge;

import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.JsSubscriber;
import com.obdatix.offline.info.ReportLog;
import com.obdatix.offline.log.OfflineWebLogReport;
import com.obdatix.offline.preFetch.PreFetchManager;
import com.obdatix.offline.preFetch.PreFetchUtil;
import com.obdatix.offline.preFetch.entity.FetchParams;
import com.obdatix.offline.preFetch.entity.PreFetchResultCallback;
import com.obdatix.offline.utils.OfflineGsonUtils;

import java.util.HashMap;
import java.util.Map;

import com.quanovan.bridge_annotation.JsBridge;

/**
 * @Description 接收页面返回的预请求结果
 */
@JsBridge(name = "setPreFetchResult")
public class PreFetchResultSubscribe extends JsSubscriber {

    @Override
    public void onCall(String param, CallBackFunction callBackFunction) {
        String traceId =getTraceId();
        try {
            FetchParams params = OfflineGsonUtils.fromJson(param,FetchParams.class);
            ReportLog reportLog =  new ReportLog("RequestLocalNetworkDataDuration");
            Map<String,Object> hashMap = new HashMap<>();
            // Both fields must be non-empty because together they form the storage key. Any other
            // input is rejected with code 1 before any state changes.
            if (null==params || TextUtils.isEmpty(params.preFetchKey) || TextUtils.isEmpty(params.preFetchUniId)){
                hashMap.put("code",1);
                hashMap.put("msg","参数错误");
                callBackFunction.onCallBack(OfflineGsonUtils.toJson(hashMap));
                reportLog.appendMsg("返回预请求结果参数错误params:"+params+"preFetchKey:"+(params==null?null:params.preFetchKey)+"preFetchUniId:"+(params==null?null:params.preFetchUniId));
                if (null !=traceId)
                    reportLog.traceId(traceId);
                OfflineWebLogReport.addLog(reportLog);
                return;
            }
            String key = PreFetchUtil.getPreFetchLocalDataKey(params);
            PreFetchResultCallback resultCallback = PreFetchManager.getResponseCallBack(key);
            if (resultCallback!=null){
                hashMap.put("code",0);
                hashMap.put("data",params);
                // The waiting callback receives code 0 plus the data and is removed only
                // afterwards. If delivery throws, the callback stays registered and the caller
                // gets the exception reply.
                resultCallback.callBackFunction.onCallBack(OfflineGsonUtils.toJson(hashMap));
                PreFetchManager.removeResponseCallBack(key);
                PreFetchUtil.reportPreFetchFinishLog(params,resultCallback.webViewTraceInfo);
                // The same map is reused for the caller's reply, with the data dropped so only
                // code and msg go back.
                hashMap.put("msg","直接回调预请求结果");
                hashMap.remove("data");
                callBackFunction.onCallBack(OfflineGsonUtils.toJson(hashMap));
            }else {
                // No callback is waiting yet, so the result is stored for a later reader. A second
                // result with the same key replaces the first.
                PreFetchManager.addPreResult(key,params);
                hashMap.put("code",0);
                hashMap.put("msg","设置预请求结果成功");
                callBackFunction.onCallBack(OfflineGsonUtils.toJson(hashMap));
            }
            reportLog.appendUrl(params.preFetchKey)
                    .appendDuration(PreFetchUtil.getDuration(params.preFetchUniId))
                    .appendMsg("h5返回预请求结果给原生成功preFetchUniId:"+params.preFetchUniId);
            if (null !=traceId)
                reportLog.traceId(traceId);
            OfflineWebLogReport.addLog(reportLog);
            // The start flag is set to false rather than removed, so the key stays in the map
            // after the result arrives.
            if (PreFetchManager.getRequestStart(key)){
                PreFetchManager.addRequestStart(key,false);
            }
        }catch (Exception e){
            Map<String,Object> hashMap = new HashMap<>();
            hashMap.put("code",1);
            hashMap.put("msg","预请求返回结果代码异常"+e.getMessage());
            callBackFunction.onCallBack(OfflineGsonUtils.toJson(hashMap));
            ReportLog reportLog =  new ReportLog("RequestLocalNetworkDataLog");
            reportLog.appendMsg("预请求返回结果代码异常"+e.getMessage());
            if (null !=traceId)
                reportLog.traceId(traceId);
            OfflineWebLogReport.addLog(reportLog);
        }
    }
}
