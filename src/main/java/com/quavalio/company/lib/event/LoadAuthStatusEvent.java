/*
 * Event carrying a forceShow flag that the constructor sets and the setter can change.
 */
package com.quavalio.company.lib.event;

public class LoadAuthStatusEvent {
    public boolean forceShow = false;

    public LoadAuthStatusEvent(boolean status) {
        forceShow = status;
    }

    public boolean isForceShow() {
        return forceShow;
    }

    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }

}
