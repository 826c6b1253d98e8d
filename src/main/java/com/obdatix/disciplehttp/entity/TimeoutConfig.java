package com.obdatix.disciplehttp.entity;

/**
 * @Desc 单个请求的超时（秒），作为请求的 tag 传入。
 */
public class TimeoutConfig {
    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;
}
