/*
 * Retrofit interface that fetches log-upload credentials wrapped in BaseResponse. The two GET
 * methods differ only in host, and LogManager calls getLogKeyRelease.
 */
package com.quavalio.company.lib.log;

import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * @Description 日志接口
 */
public interface ILogService {

    @GET("https://test-acm.company.example/acm/ram/token")
    Observable<BaseResponse<QLogEntity>> getLogKey();

    @GET("https://acm.company.example/acm/ram/token")
    Observable<BaseResponse<QLogEntity>> getLogKeyRelease();
}
