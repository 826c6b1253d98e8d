/*
 * Event whose single flag, false by default, is read and written through the showRed accessors.
 */
package com.quavalio.company.lib.event;

public class SpeedRecordRefreshEvent {

    public boolean canRefresh = false;

    public boolean isShowRed() {
        return canRefresh;
    }

    public void setShowRed(boolean refresh) {
        canRefresh = refresh;
    }
}
