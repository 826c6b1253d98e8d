/*
 * Carries a push token with its channel and app id; the no-argument constructor leaves all three
 * null.
 */
package com.obdatix.mobile.qtspush.entity;

public class PushTokenEvent {
    public String token;
    public String channel;
    public String appId;

    public PushTokenEvent() {

    }

    public PushTokenEvent(String token, String channel, String appId) {
        this.token = token;
        this.channel = channel;
        this.appId = appId;
    }
}
