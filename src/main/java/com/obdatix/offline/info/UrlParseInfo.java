/*
 * Holds the project name, simple URL and offline URL from parsing one address; reset clears all
 * three so the object can be reused.
 */
package com.obdatix.offline.info;

public class UrlParseInfo {
    // 工程名称
    public String projectName;
    // 访问的简单路径
    public String simpleUrl;
    // 访问的离线路径
    public String offlineUrl;

    public void reset() {
        projectName = null;
        simpleUrl = null;
        offlineUrl = null;
    }
}
