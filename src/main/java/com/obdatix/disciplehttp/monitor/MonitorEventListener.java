/*
 * Builds a per-phase timing log for OkHttp calls. callStart stamps the start time and appends a
 * description of the request. Every event hook then appends its own name and the milliseconds
 * elapsed since that start. On callEnd or callFailed the accumulated text is passed to
 * exportCallEvent, which is empty here and is the place to consume the log. startNs and sbLog are
 * instance fields and nothing clears sbLog, so one listener observing several calls appends each
 * call's lines after the earlier ones, while startNs moves to the latest callStart.
 */
package com.obdatix.disciplehttp.monitor;

import com.obdatix.disciplehttp.util.Util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import okhttp3.Handshake;
import okhttp3.Protocol;

public class MonitorEventListener extends EventListener {

    /**
     * Holds a System.nanoTime value. It stays 0 until callStart runs, so events before that are
     * measured from the clock's origin.
     */
    public Long startNs = 0L;
    /**
     * Holds one request description line plus one "tag:ms" line per event, each ending in a
     * newline.
     */
    public String sbLog = "";

    /**
     * Converts the nanoseconds since startNs to whole milliseconds, truncating, so 2,700,000 ns is
     * logged as "dnsEnd:2". The tag is matched case-insensitively against callEnd and callFailed
     * to decide whether to export. Any exception, including one from exportCallEvent, is swallowed
     * and does not propagate into OkHttp's event dispatch.
     */
    private void caculateTime(Call call, String tag) {
        try {
            long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
            sbLog += tag + ":" + ms + "\n";
            if ("callEnd".equalsIgnoreCase(tag) || "callFailed".equalsIgnoreCase(tag)) {
                //导出本次请求各阶段耗时
                exportCallEvent(sbLog);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Receives the whole log text, including lines from earlier calls on this instance. It does
     * nothing here, so overriding it is the way to use the log.
     */
    public void exportCallEvent(String log) {

    }

    @Override
    public void cacheConditionalHit(@NotNull Call call, @NotNull Response response) {
        caculateTime(call, "cacheConditionalHit");
    }

    @Override
    public void cacheHit(@NotNull Call call, @NotNull Response response) {
        caculateTime(call, "cacheHit");
    }

    @Override
    public void cacheMiss(@NotNull Call call) {
        caculateTime(call, "cacheMiss");
    }

    @Override
    public void callEnd(Call call) {
        caculateTime(call, "callEnd");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        caculateTime(call, "callFailed");
    }

    @Override
    public void callStart(Call call) {
        // The start time must be set before caculateTime runs, so that callStart itself logs about
        // 0 ms and later tags measure from this point.
        startNs = System.nanoTime();
        // The request description heads this call's entries, and the newline that follows
        // separates it from the timing lines.
        sbLog += Util.createRequestWithParam(call.request());
        sbLog += "\n";
        caculateTime(call, "callStart");
    }

    @Override
    public void canceled(@NotNull Call call) {
        // "canceled" is not an export tag, so cancellation by itself does not call
        // exportCallEvent.
        caculateTime(call, "canceled");
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        caculateTime(call, "connectEnd");
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        // Only callEnd and callFailed export, so a connectFailed line is followed by further
        // entries if the call goes on.
        caculateTime(call, "connectFailed");
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        caculateTime(call, "connectStart");
    }

    @Override
    public void connectionAcquired(@NotNull Call call, @NotNull Connection connection) {
        caculateTime(call, "connectionAcquired");
    }

    @Override
    public void connectionReleased(@NotNull Call call, @NotNull Connection connection) {
        caculateTime(call, "connectionReleased");
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        caculateTime(call, "dnsEnd");
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        caculateTime(call, "dnsStart");
    }

    @Override
    public void proxySelectEnd(@NotNull Call call, @NotNull HttpUrl url, @NotNull List<Proxy> proxies) {
        caculateTime(call, "proxySelectEnd");
    }

    @Override
    public void proxySelectStart(@NotNull Call call, @NotNull HttpUrl url) {
        caculateTime(call, "proxySelectStart");
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        caculateTime(call, "requestBodyEnd");
    }

    @Override
    public void requestBodyStart(Call call) {
        caculateTime(call, "requestBodyStart");
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        caculateTime(call, "requestHeadersEnd");
    }

    @Override
    public void requestHeadersStart(Call call) {
        caculateTime(call, "requestHeadersStart");
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        caculateTime(call, "responseBodyEnd");
    }

    @Override
    public void responseBodyStart(Call call) {
        caculateTime(call, "responseBodyStart");
    }

    @Override
    public void responseFailed(@NotNull Call call, @NotNull IOException ioe) {
        // As with the other failure hooks except callFailed, this only adds a line and does not
        // export.
        caculateTime(call, "responseFailed");
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        caculateTime(call, "responseHeadersEnd");
    }

    @Override
    public void responseHeadersStart(Call call) {
        caculateTime(call, "responseHeadersStart");
    }

    @Override
    public void satisfactionFailure(@NotNull Call call, @NotNull Response response) {
        caculateTime(call, "satisfactionFailure");
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        caculateTime(call, "secureConnectEnd");
    }

    @Override
    public void secureConnectStart(Call call) {
        caculateTime(call, "secureConnectStart");
    }
}
