package com.quavalio.company.lib.event;

/**
 * The push notification switch changed; isOn is its new state.
 */
public class PushSwitchEvent {

    public boolean isOn;
}
