/*
 * Starts as a success answer, with code 0, msg "success" and null data. A caller sets code and msg
 * to report a failure.
 */
package com.obdatix.jsbridge.message;

import java.io.Serializable;

/**
 * The answer sent to the page's callback; code 0 is success.
 */
public class ResponseMessage<T> implements Serializable {

    public int code = 0;
    public String msg = "success";
    /**
     * Generic so the payload can be any type; it stays null until setData is called.
     */
    public T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
