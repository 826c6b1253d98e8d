/*
 * Matches a loading page's address against the configured page list and builds each configured
 * call's parameters from static config plus values read from the address. It then starts a
 * PreRequestDispatch for those calls and stores it in preReqMap under the caller's key. The page's
 * script later fetches the results through getResponse with the same key, which takes the dispatch
 * out of the map so it serves one request. pageDestroy removes and tears down a dispatch that was
 * never fetched. init must run first so the dispatch has a base address.
 */
package com.obdatix.offline.request;

import android.net.Uri;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.offline.OfflineWebManager;
import com.obdatix.offline.info.InterfaceInfo;
import com.obdatix.offline.info.PageInterfaces;
import com.obdatix.offline.info.ReportLog;
import com.obdatix.offline.info.WebViewTraceInfo;
import com.obdatix.offline.log.OfflineWebLog;
import com.obdatix.offline.log.OfflineWebLogReport;
import com.obdatix.offline.request.entity.RequestParams;
import com.obdatix.offline.utils.EnhWebUriUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PreRequestManager {

    public final static String TAG = "PreRequestManager";
    /**
     * 页面请求配置
     */
    public static List<PageInterfaces> pageInterfaces;
    /**
     * Holds one dispatch per page key. A new parse for the same key replaces the stored entry.
     */
    public static final HashMap<String, PreRequestDispatch> preReqMap = new HashMap<>();

    /**
     * 获取当前的结果，取出后会移除结果，对应单例置空操作
     */
    public static void getResponse(String reqKey, List<RequestParams> params, CallBackFunction function, WebViewTraceInfo traceInfo) {
        // Removing the dispatch here means a second call with the same key is answered with null
        // data.
        PreRequestDispatch reqDispatch = preReqMap.remove(reqKey);
        if (reqDispatch != null) {
            reqDispatch.getResponse(params, function, traceInfo);
        } else {
            PreRequestDispatch.callbackH5(null, function);
        }
    }

    /**
     * 页面开始加载，通过匹配到页面请求配置，进行并发请求。
     *
     * @param h5Url 页面地址
     */
    public static void h5PageRequestParse(String reqKey, String h5Url) {
        // Without page configuration no request is started.
        if (pageInterfaces == null || pageInterfaces.isEmpty()) {
            return;
        }
        // For a page ending in "/app/index.html#/detail?id=3", the match string is
        // "/app/index.html#/detail".
        Uri uri = Uri.parse(h5Url);
        String h5UrlSimplify = uri.getPath();
        String fragment = uri.getFragment();
        if (!TextUtils.isEmpty(fragment)) {
            //取fragment中?之前的部分参与配置匹配
            int index = fragment.indexOf("?");
            // Only a '?' after the first character cuts the fragment; a leading '?' is kept.
            if (index > 0) {
                fragment = fragment.substring(0, index);
            }
            h5UrlSimplify += "#" + fragment;
        }
        // The first matching configuration wins and the loop stops there.
        for (PageInterfaces pageInter : pageInterfaces) {
            String curH5Url = pageInter.h5Url;
            if (curH5Url != null) {
                // The leading "/" is stripped only for this config's comparison.
                String curPath = h5UrlSimplify;
                if (!curH5Url.startsWith("/") && curPath.startsWith("/")) {
                    //移除开头的/
                    curPath = curPath.substring(1);
                }
                if (curPath.equals(curH5Url)) {
                    parseAndRequest(reqKey, uri, pageInter.interfaces);
                    logAndReport("h5 匹配：" + curPath);
                    break;
                }
            }
        }
    }

    public static void init(String baseLink) {
        PreRequestDispatch.init(baseLink);
    }

    public static void logAndReport(String msg) {
        ReportLog log = new ReportLog("RequestLocalNetworkDataLog");
        log.appendMsg(msg);
        OfflineWebLogReport.addLog(log);
        OfflineWebLog.d(TAG,msg);
        if (OfflineWebManager.getInstance().isDebug()) {
        }
    }

    /**
     * 销毁请求
     *
     * @param reqKey 页面请求key
     */
    public static void pageDestroy(String reqKey) {
        // An empty key is ignored.
        if (TextUtils.isEmpty(reqKey)) {
            return;
        }
        try {
            PreRequestDispatch reqDispatch = preReqMap.remove(reqKey);
            if (reqDispatch != null) {
                reqDispatch.destroy();
            }
        } catch (Exception e) {
            //非正常捕获，避免外部未知异常导致页面奔溃
        }
    }

    /**
     * 解析参数，并发起接口请求。请求参数由配置参数与地址中对应的参数组成
     *
     * @param uri           页面地址
     * @param interfaceInfo 页面接口配置
     */
    public static void parseAndRequest(String reqKey, Uri uri, List<InterfaceInfo> interfaceInfo) {
        if (interfaceInfo == null || interfaceInfo.isEmpty()) {
            //页面接口配置为空
            logAndReport("页面接口未配置：" + uri.getFragment());
            return;
        }
        List<RequestParams> requestParams = new ArrayList<>();
        // One RequestParams is built per configured interface, keeping the configured order.
        for (InterfaceInfo info : interfaceInfo) {
            HashMap<String, String> params = new HashMap<>();
            if (info.params != null) {
                params.putAll(info.params);
            }

            //非 info.params 配置的，且包含在地址中的参数
            List<String> urlParams = info.urlParams;
            if (urlParams != null && urlParams.size() > 0) {
                for (String href : urlParams) {
                    String urlParam = EnhWebUriUtils.getUrlParamByKey(uri, href);
                    if (!TextUtils.isEmpty(urlParam)) {
                        // Values read from the address overwrite static params that have the same
                        // key, because they are put after putAll.
                        params.put(href, urlParam);
                    }
                }
            }
            RequestParams p = new RequestParams();
            p.url = info.url;
            p.params = params;
            requestParams.add(p);
        }
        // The full page address is used only in the dispatch's logs. The requests are already
        // running when the dispatch is stored.
        PreRequestDispatch dispatch = new PreRequestDispatch(uri.toString());
        dispatch.requestMulti(requestParams);
        preReqMap.put(reqKey, dispatch);
    }

}
