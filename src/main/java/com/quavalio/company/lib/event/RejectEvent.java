package com.quavalio.company.lib.event;

/**
 * A candidate was rejected; from tells which screen the rejection started on.
 */
public class RejectEvent {

    public int from;

    public RejectEvent(int from) {
        this.from = from;
    }

    public int getFrom() {
        return from;
    }
}
