/*
 * Event carrying whether a refresh is allowed; false by default.
 */
package com.quavalio.company.lib.event;

public class NotifyRefreshEvent {
    public boolean canRefresh = false;

    public boolean isCanRefresh() {
        return canRefresh;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }
}
