/*
 * Declares the Retrofit endpoints for job management and quick-recruitment click purchases, each a
 * form-encoded POST that returns an RxJava Observable. Each result is a Retrofit Response wrapping
 * a BaseResponse envelope, so callers can see the HTTP status as well as the decoded body. Most
 * methods send one partJobId field. getExchageInfo instead posts whatever entries the caller puts
 * in its map, and exchangeAndOpen also sends clickCnt as a string. Only getRejectReason adds the
 * Multi-Domain-Name header.
 */
package com.quavalio.company.jobs.manager.http;

import com.quavalio.company.jobs.manager.model.BuyJobDetailEntity;
import com.quavalio.company.jobs.manager.model.CpcOpenInfoEntity;
import com.quavalio.company.jobs.manager.model.RExchangeInfoEntity;
import com.quavalio.company.jobs.manager.model.RejectReason;
import com.quavalio.company.jobs.manager.model.RestartData;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Implementations are built at runtime, as JobContentPresenter does with
 * DiscipleHttp.create(JobService.class). The first two methods take a boxed Long, so callers may
 * pass null; the others take a primitive long.
 */
public interface JobService {
    /**
     * 重新发布
     */
    @POST("jobCenter/companyApp/partJob/republishInfo")
    @FormUrlEncoded
    Observable<Response<BaseResponse<JobsDetailEntity>>> rePublishJob(@Field("partJobId") Long partJobId);

    /**
     * 重新启用
     */
    @POST("jobCenter/companyApp/partJob/restart/v2")
    @FormUrlEncoded
    Observable<Response<BaseResponse<RestartData>>> reStrat(@Field("partJobId") Long partJobId);

    /**
     * 获取拒绝原因
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("jobCenter/app/reason")
    Observable<Response<BaseResponse<RejectReason>>> getRejectReason(@Field("partJobId") Long partJobId);

    /**
     * 快速招聘开通信息（剩余点击数等）
     */
    @FormUrlEncoded
    @POST("prometheus/cpc/openInfo")
    Observable<Response<BaseResponse<CpcOpenInfoEntity>>> getCpcOpenInfo(@Field("partJobId") long partJobId);

    /**
     * 开通快速招聘的职位信息
     */
    @FormUrlEncoded
    @POST("prometheus/cpc/buyJobDetail")
    Observable<Response<BaseResponse<BuyJobDetailEntity>>> getBuyJobDetail(@Field("partJobId") long partJobId);

    /**
     * 点击数兑换信息
     */
    @FormUrlEncoded
    @POST("prometheus/cpc/exchangeInfo")
    Observable<Response<BaseResponse<RExchangeInfoEntity>>> getExchageInfo(@FieldMap Map<String, String> map);

    /**
     * 兑换点击数并开通快速招聘
     */
    @FormUrlEncoded
    @POST("prometheus/cpc/exchangeAndOpen")
    Observable<Response<BaseResponse>> exchangeAndOpen(@Field("partJobId") long partJobId, @Field("clickCnt") String clickCnt);
}
