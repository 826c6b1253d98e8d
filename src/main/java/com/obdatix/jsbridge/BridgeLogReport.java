/*
 * Sends JS-bridge log and error messages to two sinks: one optional listener held in a static
 * field, and the QPM offline probe as an event-type "17" payload that carries the message under
 * "msg". Registering replaces any earlier listener. Exceptions while building or sending a report
 * are swallowed, so reporting never throws to callers.
 */
package com.obdatix.jsbridge;

import com.obdatix.jsbridge.bean.JsBridgeLogInfo;
import com.quanovan.mobile.qpm.QPM;
import com.quanovan.mobile.qpm.bean.PayloadBean;

import java.util.HashMap;

public class BridgeLogReport {
    public static BridgeLogListener logListener;

    public interface BridgeLogListener {
        void log(JsBridgeLogInfo jsBridgeLogInfo);
    }

    /**
     * Passing null unregisters, since every report method skips the listener when the field is
     * null.
     */
    public static void registerLogReportListener(BridgeLogListener listener) {
        logListener = listener;
    }

    public static void reportError(String traceId, String msg) {
        try {
            PayloadBean bean = new PayloadBean();

            bean.setEventType("17");
            bean.setType("jsBridgeException");
            bean.setTraceId(traceId);

            HashMap<String, Object> map = new HashMap<>();
            map.put("msg", msg);
            bean.setOfflineBean(map);

            if (logListener != null) {
                // Error entries use level 0, while reportLog and logD use 2.
                JsBridgeLogInfo jsBridgeLogInfo = new JsBridgeLogInfo(0, traceId, msg);
                logListener.log(jsBridgeLogInfo);
            }

            QPM.getOfflineProbe().probe(bean);
        } catch (Exception ignored) {
        }
    }

    public static void reportLog(String traceId, String msg) {
        try {
            PayloadBean bean = new PayloadBean();

            bean.setEventType("17");
            bean.setType("jsBridgeLog");
            bean.setTraceId(traceId);

            HashMap<String, Object> map = new HashMap<>();
            map.put("msg", msg);
            bean.setOfflineBean(map);

            if (logListener != null) {
                JsBridgeLogInfo jsBridgeLogInfo = new JsBridgeLogInfo(2, traceId, msg);
                logListener.log(jsBridgeLogInfo);
            }

            QPM.getOfflineProbe().probe(bean);
        } catch (Exception ignored) {
        }
    }

    public static void logD(String traceId, String msg) {
        // Reads the static field once, so a listener set to null between the check and the call
        // cannot cause a NullPointerException; unlike the other two methods, nothing goes to the
        // probe.
        BridgeLogListener listener = logListener;
        if (listener != null) {
            JsBridgeLogInfo jsBridgeLogInfo = new JsBridgeLogInfo(2, traceId, msg);
            listener.log(jsBridgeLogInfo);
        }
    }
}
