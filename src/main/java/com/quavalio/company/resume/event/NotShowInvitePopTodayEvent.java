/*
 * Marker event with no fields; its type alone carries the message.
 */
package com.quavalio.company.resume.event;

/**
 * 今日不再弹框
 */
public class NotShowInvitePopTodayEvent {
    public NotShowInvitePopTodayEvent() {
    }
}
