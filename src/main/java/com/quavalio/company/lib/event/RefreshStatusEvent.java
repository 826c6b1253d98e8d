/*
 * Event carrying whether a refresh indicator is shown; false by default.
 */
package com.quavalio.company.lib.event;

public class RefreshStatusEvent {
    public boolean isShowRefresh;

    public boolean isShowRefresh() {
        return isShowRefresh;
    }

    public void setShowRefresh(boolean showRefresh) {
        isShowRefresh = showRefresh;
    }
}
