/*
 * Runtime exception for a response the server marked as an error; code and msg come from the body,
 * and msg is also the exception message.
 */
package com.obdatix.disciplehttp.exception;

/**
 * @Desc 业务异常：接口返回了错误码，data 保留接口同时返回的数据。
 */
public class BusinessException extends RuntimeException {

    private int code;
    private String msg;
    /**
     * Null unless setData is called.
     */
    private Object data;

    public BusinessException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
