/*
 * Carries one event name and its params. The fields are public, so the getters and setters are
 * optional, and eventParams accepts any object, including null.
 */
package com.obdatix.jsbridge.bean;

/**
 * 页面通过通知中心发出的事件: 事件名和参数
 */
public class NotificationEntity {
    public String eventName;
    public Object eventParams;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Object getEventParams() {
        return eventParams;
    }

    public void setEventParams(Object eventParams) {
        this.eventParams = eventParams;
    }
}
