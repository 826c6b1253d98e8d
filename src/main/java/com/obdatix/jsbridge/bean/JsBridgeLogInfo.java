/*
 * One bridge log entry: its severity level, the WebView trace id and the message text.
 */
package com.obdatix.jsbridge.bean;

public class JsBridgeLogInfo {
    public String traceId;
    public int level;
    public String msg;

    public JsBridgeLogInfo(int level, String traceId, String msg) {
        this.level = level;
        this.traceId = traceId;
        this.msg = msg;
    }

}
