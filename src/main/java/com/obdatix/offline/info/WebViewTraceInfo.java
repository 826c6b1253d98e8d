/*
 * Holds trace data for one page load. Each instance gets its own random UUID as traceId when
 * created, and it stays fixed for the object's lifetime.
 */
package com.obdatix.offline.info;

import java.util.UUID;

/*
    页面日志上报时候的bean
 */
public class WebViewTraceInfo {
    public final String traceId = UUID.randomUUID().toString();

    public long containerStartTime;
    public String originalUrl;
    public boolean isOffline;
    public String offlineUrl;
    public String projectName;
    public String versionName;

}
