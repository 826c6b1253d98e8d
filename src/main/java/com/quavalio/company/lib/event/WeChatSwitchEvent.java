package com.quavalio.company.lib.event;

/**
 * The WeChat notification switch changed; isOn is its new state.
 */
public class WeChatSwitchEvent {

    public boolean isOn;
}
