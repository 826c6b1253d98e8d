package com.quavalio.company.lib.event;

/**
 * Asks the main page to show the tab at position.
 */
public class SwitchTabEvent {

    public int position;

    public SwitchTabEvent() {
    }

    public SwitchTabEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
