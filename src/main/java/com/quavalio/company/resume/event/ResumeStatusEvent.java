/*
 * Event whose type defaults to 0 and boxed job id to null until assigned.
 */
package com.quavalio.company.resume.event;

/**
 * 简历状态修改通知
 */
public class ResumeStatusEvent {
    public ResumeStatusEvent() {
    }
    public int type;
    public Long parJobId;
}
