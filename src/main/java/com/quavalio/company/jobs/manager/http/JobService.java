package com.quavalio.company.jobs.manager.http;

import com.quavalio.company.jobs.manager.model.RejectReason;
import com.quavalio.company.jobs.manager.model.RestartData;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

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
}
