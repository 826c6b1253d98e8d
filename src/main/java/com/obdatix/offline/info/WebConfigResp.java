/*
 * Carries page-monitoring settings from the config response: online and offline monitor delays, a
 * blank-monitor switch, a list of blank-error strings and a render-fix type. Each has a getter and
 * a setter except fixRenderExceptionType, which is read and written only as a public field.
 */
package com.obdatix.offline.info;

import java.io.Serializable;
import java.util.ArrayList;

/*
    webca和通用的配置
 */
public class WebConfigResp implements Serializable {
    public int onlineMonitorDelay;
    public int offlineMonitorDelay;
    public int blankMonitorSwitch;
    /**
     * getBlankError returns this list itself, not a copy.
     */
    public ArrayList<String> blankError;
    public int fixRenderExceptionType;

    public ArrayList<String> getBlankError() {
        return blankError;
    }

    public void setBlankError(ArrayList<String> blankError) {
        this.blankError = blankError;
    }

    public int getBlankMonitorSwitch() {
        return blankMonitorSwitch;
    }

    public void setBlankMonitorSwitch(int blankMonitorSwitch) {
        this.blankMonitorSwitch = blankMonitorSwitch;
    }

    public int getOnlineMonitorDelay() {
        return onlineMonitorDelay;
    }

    public void setOnlineMonitorDelay(int onlineMonitorDelay) {
        this.onlineMonitorDelay = onlineMonitorDelay;
    }

    public int getOfflineMonitorDelay() {
        return offlineMonitorDelay;
    }

    public void setOfflineMonitorDelay(int offlineMonitorDelay) {
        this.offlineMonitorDelay = offlineMonitorDelay;
    }

}
