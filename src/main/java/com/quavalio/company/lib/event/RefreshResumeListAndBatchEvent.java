/*
 * Carries an action type and an application id as an event; the constructor sets both, but they
 * stay public and writable, and the getters return them unchanged.
 */
package com.quavalio.company.lib.event;

import com.obdatix.bus_annotation.FlutterEventName;

/**
 * 报名单状态变了（录取、拒绝、初筛、取消录取）：type 为 ResumeBtnTypeEnum 的序号，partJobApplyId 为报名单 id。
 * 简历列表与批量处理页据此刷新，Flutter 页面收到 resume_status_changed
 */
@FlutterEventName("resume_status_changed")
public class RefreshResumeListAndBatchEvent {

    public int type;
    public String partJobApplyId;

    public RefreshResumeListAndBatchEvent(int type, String partJobApplyId) {
        this.type = type;
        this.partJobApplyId = partJobApplyId;
    }

    public int getType() {
        return type;
    }

    public String getPartJobApplyId() {
        return partJobApplyId;
    }
}
