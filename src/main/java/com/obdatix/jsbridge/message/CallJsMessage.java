/*
 * Serializable bean naming a jsbridge function to call, with parameters of any type in params and
 * a separate string in logParams; fields are public, so callers may bypass the accessors.
 */
package com.obdatix.jsbridge.message;

import java.io.Serializable;

/**
 *
 *调特定的jsbridge函数
 *
 */
public class CallJsMessage implements Serializable {

    public String fnName;
    /**
     * Java serialization of this message fails at runtime unless the object stored here is itself
     * serializable.
     */
    public Object params;
    public String logParams;

    public String getFnName() {
        return fnName;
    }

    public void setFnName(String fnName) {
        this.fnName = fnName;
    }

    public String getLogParams() {
        return logParams;
    }

    public void setLogParams(String logParams) {
        this.logParams = logParams;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }

}
