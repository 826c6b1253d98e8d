package com.quavalio.company.lib.event;

/**
 * The main page's answer to getCurrentFragmentEvent: the tab now shown.
 */
public class setCurrentFragmentEvent {

    public int position;

    public setCurrentFragmentEvent(int position) {
        this.position = position;
    }

}
