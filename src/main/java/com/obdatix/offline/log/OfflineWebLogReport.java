/*
 * Forwards each ReportLog to the QPM offline probe as a payload that carries the log's type, trace
 * id and offline bean.
 */
package com.obdatix.offline.log;

import com.obdatix.offline.info.ReportLog;
import com.quanovan.mobile.qpm.QPM;
import com.quanovan.mobile.qpm.bean.PayloadBean;

public class OfflineWebLogReport {

    public static void addLog(ReportLog log) {
        uploadToPayloadsSLS(log);
    }


    public static void uploadToPayloadsSLS(ReportLog log) {
        try {
            PayloadBean bean = new PayloadBean();
            bean.setEventType("17");
            bean.setType(log.getType());
            bean.setTraceId(log.getTraceId());
            bean.setOfflineBean(log.getOfflineBean());
            QPM.getOfflineProbe().probe(bean);
        } catch (Exception e) {

        }
    }
}
