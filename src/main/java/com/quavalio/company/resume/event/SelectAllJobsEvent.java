/*
 * Marker event without fields; receiving it is the entire message.
 */
package com.quavalio.company.resume.event;

/**
 * 选择全部岗位
 */
public class SelectAllJobsEvent {
    public SelectAllJobsEvent() {
    }
}
