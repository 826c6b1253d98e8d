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

    /**
     * A failed answer (code -1, as the bridge plugin answers failures); its data may be set
     * afterwards.
     */
    @SuppressWarnings("rawtypes")
    public static ResponseMessage fail() {
        ResponseMessage message = new ResponseMessage();
        message.code = -1;
        message.msg = "fail";
        return message;
    }

    /**
     * An error answer (code -2); its data may be set afterwards.
     */
    @SuppressWarnings("rawtypes")
    public static ResponseMessage error() {
        ResponseMessage message = new ResponseMessage();
        message.code = -2;
        message.msg = "error";
        return message;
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
