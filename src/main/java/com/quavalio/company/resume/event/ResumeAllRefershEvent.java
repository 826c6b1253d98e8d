/*
 * Marker event with no state; posting it is the whole signal.
 */
package com.quavalio.company.resume.event;

/**
 * 简历刷新事件
 */
public class ResumeAllRefershEvent {

    public ResumeAllRefershEvent() {
    }
}
