package com.quavalio.company.lib.event;

/**
 * Shows or hides the main page's entrance views; in batch mode the recruitment tool is hidden.
 */
public class MainEntranceViewVisibilityEvent {

    public boolean show;
    public boolean batch;

    public MainEntranceViewVisibilityEvent(boolean show) {
        this.show = show;
    }

    public MainEntranceViewVisibilityEvent(boolean show, boolean batch) {
        this.show = show;
        this.batch = batch;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isBatch() {
        return batch;
    }
}
