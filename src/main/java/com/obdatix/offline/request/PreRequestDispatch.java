/*
 * Prefetches the data calls a web page will make and later hands the cached results to the page's
 * script through a JS bridge callback. requestMulti fires all calls in parallel and zips them. The
 * zip combiner stores each successful body in result, then answers any callback that arrived while
 * the calls were still running. getResponse answers at once from result when nothing is in flight.
 * Otherwise it parks the callback in waitingCallBackFunction and arms a 1200 ms timer that answers
 * with null and cancels the calls. Each cached entry is removed when read, and destroy releases
 * both subscriptions and the cache.
 */
package com.obdatix.offline.request;

import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.jsbridge.message.ResponseMessage;
import com.obdatix.offline.OfflineWebManager;
import com.obdatix.offline.info.ReportLog;
import com.obdatix.offline.info.WebViewTraceInfo;
import com.obdatix.offline.log.OfflineWebLog;
import com.obdatix.offline.log.OfflineWebLogReport;
import com.obdatix.offline.request.entity.RequestParams;
import com.obdatix.offline.utils.OfflineGsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import retrofit2.Response;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

public class PreRequestDispatch {

    public static final String TAG = "PreRequestDispatch";

    /**
     * Shared by every instance and set through init. While it is empty, addHost returns null, so
     * requestMulti skips every call.
     */
    public static String baseUrl;

    /**
     * 请求结果管理
     * {key:requestParams
     * value:ResponseH5}
     */
    public final HashMap<RequestParams, ResponseH5> result = new HashMap<>();

    /**
     * 预请求接口服务
     */
    public final PreRequestService service;

    /**
     * 页面地址
     */
    public final String h5Url;
    /**
     * Replaced on each getResponse call. reportLog reads it to add the project, path, url and
     * trace id to every log.
     */
    public WebViewTraceInfo traceInfo;

    /**
     * 预请求的订阅
     */
    public Disposable reqDisposable;

    /**
     * Timer armed by timeoutWaiting. callBackWaiting disposes it so the parked callback is not
     * answered a second time with null.
     */
    public Disposable reqTimeoutDisposable;
    /**
     * Only one parked callback is kept, and a later in-flight call replaces it. It is cleared
     * after callBackWaiting delivers results.
     */
    public CallBackFunction waitingCallBackFunction;

    /**
     * h5Url is used only in log messages. Each instance gets its own service from DiscipleHttp.
     */
    public PreRequestDispatch(String deaultH5Url) {
        h5Url = deaultH5Url;
        this.service = DiscipleHttp.create(PreRequestService.class);
    }

    /**
     * 此处仅拼接基础地址
     *
     * @param url 接口地址，默认是相对地址
     * @return 系统全路径
     */
    public static String addHost(String url) {
        // An empty base or an empty relative url yields null, which requestMulti treats as "skip
        // this call".
        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(url)) {
            return null;
        }
        StringBuilder api;
        // Exactly one slash joins the parts: base "a/" with "/b", base "a" with "/b" and base "a"
        // with "b" all give "a/b".
        if (baseUrl.endsWith("/")) {
            url = url.startsWith("/") ? url.substring(1) : url;
            api = new StringBuilder(baseUrl).append(url);
        } else if (url.startsWith("/")) {
            api = new StringBuilder(baseUrl).append(url);
        } else {
            api = new StringBuilder(baseUrl).append("/").append(url);
        }
        return api.toString();
    }

    /**
     * Project name and offline path are added only for pages served offline; url and trace id are
     * added whenever both arguments are non-null.
     */
    private void assembleCommonLog(ReportLog log, WebViewTraceInfo traceInfo) {
        if (log != null && traceInfo != null) {
            if (traceInfo.isOffline) {
                log.appendProjectName(traceInfo.projectName)
                        .appendPath(traceInfo.offlineUrl);
            }
            log.appendUrl(traceInfo.originalUrl)
                    .traceId(traceInfo.traceId);
        }
    }

    /**
     * Called from the zip combiner after results are cached, or from the error path with nothing
     * cached. It answers the parked callback with whatever result holds at that moment.
     */
    private void callBackWaiting(List<RequestParams> requestParams, long requestTimeMillis) {
        if (waitingCallBackFunction == null) {
            return;
        }
        // The timer is cancelled first so it cannot fire later and answer the same callback with
        // null.
        if (reqTimeoutDisposable != null && !reqTimeoutDisposable.isDisposed()) {
            reqTimeoutDisposable.dispose();
        }
        // The list stays null only when requestParams is empty, and callbackH5 then sends null
        // data.
        List<ResponseH5> responseH5 = null;
        for (RequestParams params : requestParams) {
            if (responseH5 == null) {
                responseH5 = new ArrayList<>();
            }
            // Each lookup removes its entry from result; calls with no cached result come back as
            // empty placeholders.
            ResponseH5 response = getResponse(params, requestTimeMillis);
            if (response != null) {
                responseH5.add(response);
            }
        }

        if (waitingCallBackFunction != null) {
            reportLog(reqLog().appendMsg("未到1200ms的请求回调").appendUrl(h5Url));
        }

        callbackH5(responseH5, waitingCallBackFunction);
        waitingCallBackFunction = null;
    }

    /**
     * Static so PreRequestManager can answer null when no dispatch exists for a key. The list
     * becomes the data of a ResponseMessage, which is sent as JSON.
     */
    public static void callbackH5(List<ResponseH5> responseH5List, CallBackFunction callBackFunction) {
        if (callBackFunction != null) {
            ResponseMessage message = new ResponseMessage();
            message.setData(responseH5List);
            callBackFunction.onCallBack(OfflineGsonUtils.toJson(message));
        }
    }

    /**
     * 取消正在进行的请求
     */
    private void destroyRequest() {
        if (reqDisposable != null && !reqDisposable.isDisposed()) {
            reqDisposable.dispose();
        }
    }

    public static void init(String baseLink) {
        baseUrl = baseLink;
    }

    private void reportLog(ReportLog reportLog) {
        assembleCommonLog(reportLog, traceInfo);
        OfflineWebLogReport.addLog(reportLog);
        OfflineWebLog.d(TAG,reportLog.getMsg());
        if (OfflineWebManager.getInstance().isDebug()) {
            reportLog.getMsg();
        }
    }

    public static ReportLog reqLog() {
        return new ReportLog("RequestLocalNetworkDataLog");
    }

    /**
     * 缓存请求结果
     */
    private void requestResult(RequestParams requestParams, Response<Object> httpRsp) {
        // Only successful HTTP responses are cached. A failed status leaves no entry, so the page
        // later receives an empty placeholder for that url.
        if (httpRsp.isSuccessful()) {
            ResponseH5 responseH5 = new ResponseH5();
            responseH5.url = requestParams.url;
            responseH5.response = httpRsp.body();
            result.put(requestParams, responseH5);
        } else {
            String s = "请求失败" + requestParams;
        }
    }

    /**
     * 请求超时，回调空结果
     */
    private void requestTimeout() {
        // The parked callback gets null data. Disposing the in-flight zip afterwards means the
        // combiner never runs, so nothing is cached.
        callbackH5(null, waitingCallBackFunction);
        //超时后不再发起请求
        destroyRequest();

    }

    /**
     * A second in-flight call cancels the running timer and starts a fresh 1200 ms window.
     */
    private void timeoutWaiting(List<RequestParams> requestParams) {
        if (requestParams == null) {
            return;
        }
        if (reqTimeoutDisposable != null && !reqTimeoutDisposable.isDisposed()) {
            reqTimeoutDisposable.dispose();
        }
        // The delay elapses off the main thread; observeOn moves requestTimeout and its log back
        // to the main thread.
        reqTimeoutDisposable = Observable.just(requestParams)
                .delay(1200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<RequestParams>>() {
                    @Override
                    public void accept(List<RequestParams> s) throws Exception {
                        requestTimeout();
                        reportLog(reqLog().appendMsg("1200ms超时" + s));
                    }
                });
    }

    /**
     * activity销毁，退出页面销毁相关资源
     */

    public void destroy() {
        // Cancels the calls, drops any cached results and the timer, and forgets the parked
        // callback. Any exception is swallowed.
        try {
            destroyRequest();
            if (result.size() > 0) {
                result.clear();
            }
            if (reqTimeoutDisposable != null && !reqTimeoutDisposable.isDisposed()) {
                reqTimeoutDisposable.dispose();
            }
            waitingCallBackFunction = null;
        } catch (Exception e) {
            //非正常捕获，避免外部未知异常导致页面奔溃
        }
    }

    /**
     * H5 接口数据获取
     *
     * @param requestParams    请求参数
     * @param callBackFunction
     */
    public void getResponse(List<RequestParams> requestParams, CallBackFunction callBackFunction, WebViewTraceInfo traceInfo) {
        this.traceInfo = traceInfo;
        long requestTimeMillis;
        // With trace info, logged durations are measured from the container start rather than from
        // this call.
        if (traceInfo != null) {
            requestTimeMillis = traceInfo.containerStartTime;
        } else {
            requestTimeMillis = System.currentTimeMillis();
        }
        reportLog(reqLog().appendMsg("js开始从原生获取接口数据"));
        // An empty or null list is answered with null data and no lookup.
        if (requestParams == null || requestParams.isEmpty()) {
            callbackH5(null, callBackFunction);
            reportLog(new ReportLog("RequestLocalNetworkDataFailure").appendMsg("请求参数为空").appendDuration(System.currentTimeMillis() - requestTimeMillis));
            //异常日志
            return;
        }
        // Calls are still running: the callback is answered by callBackWaiting on completion or
        // failure, or with null once 1200 ms pass.
        if (isRequesting()) {
            waitingCallBackFunction = callBackFunction;
            //防止一直请求不回调，添加超时机制
            timeoutWaiting(requestParams);
            reportLog(reqLog().appendMsg("接口正在请求，开始超时等待：" + requestParams.get(0)));
            return;
        }
        // This path runs when the calls finished, never started because no url was valid, or were
        // cancelled by a timeout.
        List<ResponseH5> responseH5 = null;
        for (RequestParams params : requestParams) {
            if (responseH5 == null) {
                responseH5 = new ArrayList<>();
            }
            ResponseH5 response = getResponse(params, requestTimeMillis);
            if (response != null) {
                responseH5.add(response);
            }
        }
        callbackH5(responseH5, callBackFunction);
    }

    /**
     * RxJava marks the subscriber disposed once the zip completes or errors, so this is true only
     * between subscribing and termination.
     */
    public boolean isRequesting() {
        return reqDisposable != null && !reqDisposable.isDisposed();
    }

    /**
     * 请求失败，回调等待中的请求
     *
     * @param requestParams
     * @param requestTimeMillis
     */
    public void requestFailed(List<RequestParams> requestParams, long requestTimeMillis) {
        callBackWaiting(requestParams, requestTimeMillis);
    }

    /**
     * Null or empty input starts nothing and leaves reqDisposable unset.
     */
    public void requestMulti(List<RequestParams> requestParams) {
        if (requestParams == null || requestParams.isEmpty()) {
            return;
        }
        final List<Observable<Response<Object>>> obs = new ArrayList<>();
        final StringBuilder stringBuilder = new StringBuilder();
        final List<RequestParams> validParams = new ArrayList<>();
        for (RequestParams params : requestParams) {
            String api = addHost(params.url);
            if (!TextUtils.isEmpty(api)) {
                // Each call runs on the io scheduler and is observed on the main thread, so the
                // combiner and result are touched on the main thread.
                obs.add(service.request(api, params.params).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()));
                validParams.add(params);
                stringBuilder.append(requestParams).append("\n");
            }
        }
        // With no valid call, reqDisposable stays unset and getResponse answers immediately with
        // placeholders.
        if (obs.isEmpty()) {
            //异常，相对链接未配置
            reportLog(reqLog().appendMsg("预请求参数异常：" + stringBuilder).appendUrl(h5Url));
            return;
        }

        reportLog(reqLog().appendMsg("开始请求h5页面接口：" + stringBuilder).appendUrl(h5Url));
        final long start = System.currentTimeMillis();
        // zip emits once, after every call has produced its response. An error in any call skips
        // the combiner and goes to the error consumer.
        Observable<Object> observable = Observable.zip(Observable.fromIterable(obs), new Function<Object[], Object>() {
            @Override
            public Object apply(Object[] objects) throws Exception {
                ReportLog log = new ReportLog("RequestLocalNetworkDataDuration")
                        .appendMsg("接口预请求成功：" + stringBuilder)
                        .appendDuration(System.currentTimeMillis() - start)
                        .appendUrl(h5Url);
                reportLog(log);
                // objects[i] is matched to validParams.get(i), the entries that produced an
                // observable in the loop above.
                for (int i = 0; i < objects.length; i++) {
                    Object respone = objects[i];
                    if (respone instanceof Response) {
                        requestResult(validParams.get(i), (Response) respone);
                    }
                }
                // The full input list is passed, so entries skipped for a missing host still
                // produce placeholders for the waiting callback.
                callBackWaiting(requestParams, start);
                return objects;
            }
        });
        // Kept so isRequesting can see the in-flight zip. The next consumer is empty because the
        // combiner already did the work.
        reqDisposable = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // No result was cached on this path, so a parked callback receives empty
                        // placeholders for every call.
                        requestFailed(requestParams, start);
                        //异常日志记录
                        reportLog(reqLog().appendMsg("接口请求失败:errorMsg:" + throwable.getMessage())
                                .appendLevel(0)
                                .appendUrl(h5Url)
                                .appendDuration(System.currentTimeMillis() - start));
                    }
                });
    }

    /**
     * 获取缓存
     *
     * @param reqParams 缓存接口，调用一次则移除，防止二次调用获取同一个结果
     * @return 返回结果
     */
    public ResponseH5 retrieveResult(RequestParams reqParams) {
        // The lookup depends on RequestParams equality. Removing the entry means a second read of
        // the same parameters gets null.
        return result.remove(reqParams);
    }

    private ResponseH5 getResponse(RequestParams requestParams, long startTimeMillis) {
        // A null entry or an empty url yields null, so that entry is left out of the list sent to
        // the page.
        if (requestParams == null || TextUtils.isEmpty(requestParams.url)) {
            //异常记录
            reportLog(new ReportLog("RequestLocalNetworkDataFailure")
                    .appendMsg("js获取原生接口数据参数异常：" + requestParams)
                    .appendDuration(System.currentTimeMillis() - startTimeMillis));
            return null;
        }
        ResponseH5 responseH5 = retrieveResult(requestParams);
        if (responseH5 != null) {
            reportLog(new ReportLog("RequestLocalNetworkDataSuccess")
                    .appendMsg("js从原生获取接口数据成功：" + requestParams)
                    .appendDuration(System.currentTimeMillis() - startTimeMillis));
            return responseH5;
        }
        reportLog(new ReportLog("RequestLocalNetworkDataFailure")
                .appendMsg("js获取原生接口数据失败，未匹配到原生接口请求：" + requestParams)
                .appendDuration(System.currentTimeMillis() - startTimeMillis));
        // The placeholder keeps one entry per url, so the page can tell which call has no data.
        ResponseH5 nullH5 = new ResponseH5();
        nullH5.url = requestParams.url;
        nullH5.response = "";
        return nullH5;
    }
}
