/*
 * Handles the startPreFetch bridge call, in which a page reports that a prefetch has begun. It
 * validates the FetchParams JSON, marks the storage key as started in PreFetchManager, replies
 * with code 0, and logs the time since preFetchUniId. Bad input or an exception gets a code 1
 * reply and a log entry instead.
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
import com.obdatix.offline.utils.OfflineGsonUtils;

import java.util.HashMap;
import java.util.Map;

import com.quanovan.bridge_annotation.JsBridge;

/**
 * @Description 页面通知预请求开始
 */
@JsBridge(name = "startPreFetch")
public class StartPreFetchSubscribe extends JsSubscriber {

    @Override
    public void onCall(String param, CallBackFunction callBackFunction) {
        String traceId =getTraceId();
        try {
            FetchParams params = OfflineGsonUtils.fromJson(param,FetchParams.class);
            ReportLog reportLog = new ReportLog("PreFetchStart");
            Map<String,Object> hashMap = new HashMap<>();
            // This is the same check the result handler uses, so both build the same key for one
            // request.
            if (null==params || TextUtils.isEmpty(params.preFetchKey) || TextUtils.isEmpty(params.preFetchUniId)){
                hashMap.put("code",1);
                hashMap.put("msg","参数错误");
                callBackFunction.onCallBack(OfflineGsonUtils.toJson(hashMap));
                reportLog.appendMsg("预请求开始参数错误params:"+params+"preFetchKey:"+(params==null?null:params.preFetchKey)+"preFetchUniId:"+(params==null?null:params.preFetchUniId));
                if (null!=traceId)
                    reportLog.traceId(traceId);
                OfflineWebLogReport.addLog(reportLog);
                return;
            }
            String key = PreFetchUtil.getPreFetchLocalDataKey(params);
            // The flag stays true until PreFetchResultSubscribe sets it false for this key or the
            // manager is cleared.
            PreFetchManager.addRequestStart(key,true);
            hashMap.put("code",0);
            callBackFunction.onCallBack(OfflineGsonUtils.toJson(hashMap));
            // The duration is empty text when preFetchUniId is not a number.
            reportLog.appendUrl(params.preFetchKey)
                    .appendDuration(PreFetchUtil.getDuration(params.preFetchUniId))
                    .appendMsg("开始预请求"+params.preFetchUniId);
            if (null !=traceId)
                reportLog.traceId(traceId);
            OfflineWebLogReport.addLog(reportLog);
        }catch (Exception e){
            // A fresh map is built here because the one from the try block is out of scope.
            Map<String,Object> hashMap = new HashMap<>();
            hashMap.put("code",1);
            hashMap.put("msg","开始预请求代码异常"+e.getMessage());
            callBackFunction.onCallBack(OfflineGsonUtils.toJson(hashMap));
            ReportLog reportLog =  new ReportLog("RequestLocalNetworkDataLog");
            reportLog.appendMsg("开始预请求代码异常"+e.getMessage());
            if (null !=traceId)
                reportLog.traceId(traceId);
            OfflineWebLogReport.addLog(reportLog);
        }
    }
}
