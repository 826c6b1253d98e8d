/*
 * Plain bean for the common response envelope: a status code, message, success flag, a second
 * error code and message pair, and the typed payload.
 */
package com.obdatix.disciplehttp.response;

import java.io.Serializable;

/**
 * @Desc 接口返回的统一结构：code 错误码，msg 错误信息，success 是否成功，data 数据。
 */
public class BaseResponse<T> implements Serializable {

    /**
     * Boxed, so it is null when never set, unlike errCode, which defaults to 0.
     */
    private Integer code;
    private String msg;
    /**
     * A primitive, so a missing value reads as false.
     */
    private boolean success;
    private String errMsg;
    private int errCode;
    /**
     * Kept by BusinessException when the error checks in Util reject the body.
     */
    private T data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Boxed for callers that test it against null; never null here.
     */
    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
