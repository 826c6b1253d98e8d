package com.quavalio.company.lib.event;

/**
 * Shows or hides the red dot of the "mine" tab.
 */
public class MineTabDotEvent {

    public boolean showRed;

    public void setShowRed(boolean showRed) {
        this.showRed = showRed;
    }
}
