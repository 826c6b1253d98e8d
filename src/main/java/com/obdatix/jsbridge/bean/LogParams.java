/*
 * Serializable bean that pairs a log key with a timestamp held as a string, exposed through plain
 * getters and setters.
 */
package com.obdatix.jsbridge.bean;

import java.io.Serializable;

public class LogParams implements Serializable {
    public String logKey;
    public String timeStamp;

    public String getLogKey() {
        return logKey;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setLogKey(String logKey) {
        this.logKey = logKey;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
