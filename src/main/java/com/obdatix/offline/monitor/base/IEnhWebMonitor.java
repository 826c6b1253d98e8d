package com.obdatix.offline.monitor.base;

import com.obdatix.offline.info.ReportLog;

import java.util.HashMap;

/**
 * 监控上报
 */
public interface IEnhWebMonitor {
    /**
     * 上报总结
     *
     * @param eventName 事件名称
     * @param takeTime  事件值
     * @param params    事件其它参数
     * @param key       主键
     */
    void monitorSummary(String eventName, float takeTime, HashMap<String, Object> params, String key);


    /**
     * 上报点
     * @param type,上报类型
     * @param log,上报日志
     */
    void report(String type,ReportLog log);

}
