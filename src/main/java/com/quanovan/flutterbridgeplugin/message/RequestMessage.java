/*
 * A plain mutable Serializable bean whose fields stay null until set; params is an untyped Object,
 * so readers must cast it to the shape they expect.
 */
package com.quanovan.flutterbridgeplugin.message;

import java.io.Serializable;

/**
 * Flutter 发来的调用：方法名与参数
 */
public class RequestMessage implements Serializable {

    private String fnName;
    private Object params;

    public String getFnName() {
        return fnName;
    }

    public void setFnName(String fnName) {
        this.fnName = fnName;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }
}
