/*
 * An empty event with no fields, so its type alone is the signal.
 */
package com.quavalio.company.resume.event;

/**
 * 刷新状态
 */
public class StatusRefreshEvent {
    public StatusRefreshEvent() {
    }
}
