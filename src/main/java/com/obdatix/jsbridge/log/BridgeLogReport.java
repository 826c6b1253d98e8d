/*
 * Relays jsbridge log and error messages through static methods to two sinks: the one registered
 * BridgeLogListener, and the QPM offline probe as an event type "17" payload carrying the trace
 * id, a type tag and the message. Plain logs reach the listener at level 2 and errors at level 0,
 * while logD skips the probe and only notifies the listener. A listener must be registered before
 * messages reach the app side, and reporting never throws to the caller.
 */
package com.obdatix.jsbridge.log;

import com.obdatix.jsbridge.bean.JsBridgeLogInfo;
import com.quanovan.mobile.qpm.QPM;
import com.quanovan.mobile.qpm.bean.PayloadBean;

import java.util.HashMap;

public class BridgeLogReport {
    /**
     * Holds only one listener: registering replaces the previous one, and registering null turns
     * off both logD and the listener side of reports.
     */
    public static BridgeLogListener logListener;

    /**
     * 输出log，把信息透传给端上
     */
    public static void logD(String traceId, String msg) {
        // Unlike reportLog, nothing goes to the QPM probe here, so an unregistered listener means
        // the message is dropped entirely.
        if (logListener != null) logListener.log(new JsBridgeLogInfo(2, traceId, msg));
    }

    public static boolean canLog() {
        return logListener != null;
    }

    public interface BridgeLogListener {
        void log(JsBridgeLogInfo logInfo);
    }

    /**
     * 注册log回调
     */
    public static void registerLogReportListener(BridgeLogListener logListener) {
        BridgeLogReport.logListener = logListener;
    }

    /**
     * 上报log信息
     */
    public static void reportLog(String traceId, String msg) {
        reportLog(traceId, "jsBridgeLog", msg);
    }

    /**
     * 上报bridge未命中的错误信息
     */
    public static void reportNotFoundBridge(String traceId, String msg) {
        reportError(traceId, "jsBridgeNotFound", msg);
    }

    /**
     * 上报log信息
     */
    public static void reportLog(String traceId, String type, String msg) {
        // Every exception is swallowed, including one thrown by the listener, which then also
        // skips the probe call below it.
        try {
            PayloadBean payloadBean = new PayloadBean();
            payloadBean.setEventType("17");
            payloadBean.setType(type);
            payloadBean.setTraceId(traceId);
            HashMap<String, Object> map = new HashMap<>();
            map.put("msg", msg);
            payloadBean.setOfflineBean(map);
            if (logListener != null) logListener.log(new JsBridgeLogInfo(2, traceId, msg));
            QPM.getOfflineProbe().probe(payloadBean);
        } catch (Exception e) {
        }
    }


    /**
     * 上报异常信息
     */
    public static void reportError(String traceId, String msg) {
        reportError(traceId, "jsBridgeException", msg);
    }

    /**
     * 上报异常信息
     */
    public static void reportError(String traceId, String type, String msg) {
        try {
            PayloadBean payloadBean = new PayloadBean();
            payloadBean.setEventType("17");
            payloadBean.setType(type);
            payloadBean.setTraceId(traceId);
            HashMap<String, Object> map = new HashMap<>();
            map.put("msg", msg);
            payloadBean.setOfflineBean(map);
            // Level 0 marks errors; reportLog sends the same payload shape but notifies at level
            // 2.
            if (logListener != null) logListener.log(new JsBridgeLogInfo(0, traceId, msg));
            QPM.getOfflineProbe().probe(payloadBean);
        } catch (Exception e) {
        }
    }
}
