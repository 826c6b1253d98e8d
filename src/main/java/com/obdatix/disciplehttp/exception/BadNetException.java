/*
 * Runtime exception carrying a numeric code and message for a failed request, such as a
 * non-success HTTP status.
 */
package com.obdatix.disciplehttp.exception;

public class BadNetException extends RuntimeException {

    private int code;
    private String msg;

    public BadNetException(int code, String msg) {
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
}
