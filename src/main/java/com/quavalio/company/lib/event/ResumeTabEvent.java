package com.quavalio.company.lib.event;

/**
 * Asks the resume tab to show its segment of the given type.
 */
public class ResumeTabEvent {

    public int type;

    public ResumeTabEvent() {
    }

    public ResumeTabEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
