/*
 * Builds one log report: a type, an optional trace id and a map of fields filled by chained append
 * calls that each return this. Null values are skipped, so a null never replaces an existing entry
 * or adds a key.
 */
package com.obdatix.offline.info;

import android.text.TextUtils;

import com.obdatix.offline.OfflinePkgManager;

import java.io.Serializable;
import java.util.HashMap;

/*
    日志上报的bean
 */
public class ReportLog implements Serializable {

    /**
     * getOfflineBean returns this same map, so a caller that changes it changes the report.
     */
    public final HashMap<String, Object> OfflineBean;
    public String type;
    public String traceId;

    public ReportLog(String type) {
        this.type = type;
        OfflineBean = new HashMap<>();
    }

    public ReportLog append(String key, Object value) {
        if (value == null) {
            return this;
        }
        OfflineBean.put(key, value);
        return this;
    }

    public ReportLog appendTitle(Object title) {
        return append("title", title);
    }

    public ReportLog appendUrl(Object url) {
        return append("url", url);
    }

    public ReportLog appendCode(Object code) {
        return append("code", code);
    }

    public ReportLog appendLevel(Object level) {
        return append("level", level);
    }

    public ReportLog appendPath(Object path) {
        return append("path", path);
    }

    public ReportLog appendMsg(Object msg) {
        return append("msg", msg);
    }

    public ReportLog appendDuration(Object duration) {
        return append("duration", duration);
    }

    /**
     * Before adding projectName, this looks up the project's valid offline version through
     * OfflinePkgManager and adds it as webVersion when it is non-empty. A null or empty name skips
     * the lookup.
     */
    public ReportLog appendProjectName(Object projectName) {
        if (projectName != null) {
            String projectNameStr = projectName.toString();
            if (!TextUtils.isEmpty(projectNameStr)) {
                String offVersion = OfflinePkgManager.getValidOffVersion(projectNameStr);
                if (!TextUtils.isEmpty(offVersion)) {
                    append("webVersion", offVersion);
                }
            }
        }
        return append("projectName", projectName);
    }

    public HashMap<String, Object> getOfflineBean() {
        return OfflineBean;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTraceId() {
        return traceId;
    }

    public ReportLog traceId(String traceId) {
        this.traceId = traceId;
        return this;
    }

    public String getMsg() {
        // String.valueOf turns a missing msg into the text null rather than a null reference.
        return String.valueOf(OfflineBean.get("msg"));
    }

    @Override
    public String toString() {
        return "ReportLog{" +
                "OfflineBean=" + OfflineBean +
                ", type='" + type + '\'' +
                ", traceId='" + traceId + '\'' +
                '}';
    }
}
