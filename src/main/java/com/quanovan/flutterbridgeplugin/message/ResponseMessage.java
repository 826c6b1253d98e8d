package com.quanovan.flutterbridgeplugin.message;

import java.io.Serializable;

/**
 * 回给 Flutter 的结果；code 0 为成功
 */
public class ResponseMessage<T> implements Serializable {

    private int code = 0;
    private String msg = "success";
    private T data;

    /**
     * A success answer; its data may be set afterwards.
     */
    @SuppressWarnings("rawtypes")
    public static ResponseMessage success() {
        return new ResponseMessage();
    }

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
