package com.quavalio.company.lib.event;

/**
 * The resume filter panel opened (true) or closed (false).
 */
public class ResumeFilterEvent {

    public boolean show;

    public ResumeFilterEvent(boolean show) {
        this.show = show;
    }
}
