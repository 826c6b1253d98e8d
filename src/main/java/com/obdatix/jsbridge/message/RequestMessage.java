package com.obdatix.jsbridge.message;

import com.obdatix.jsbridge.bean.LogParams;

import java.io.Serializable;

/**
 * A page's call: fnName names the subscriber, params is its JSON text, queueIndex its place in a bridgeList batch.
 */
public class RequestMessage implements Serializable {

    public String fnName;
    public String params;
    public int queueIndex;
    public LogParams logParams;

    public String getFnName() {
        return fnName;
    }

    public void setFnName(String fnName) {
        this.fnName = fnName;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public int getQueueIndex() {
        return queueIndex;
    }

    public void setQueueIndex(int queueIndex) {
        this.queueIndex = queueIndex;
    }

    public LogParams getLogParams() {
        return logParams;
    }

    public void setLogParams(LogParams logParams) {
        this.logParams = logParams;
    }
}
