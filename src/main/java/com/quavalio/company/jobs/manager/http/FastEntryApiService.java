/*
 * Declares the Retrofit endpoints for the fast entry flow: initial info, creating an order, a
 * paged order list, one order's detail, and pay init and pay. Every call is a form-encoded POST
 * that carries the Domain-Name header with HOST_URL. Each call returns an RxJava Observable of
 * RESTResult, so a request is only sent when a caller subscribes.
 */
package com.quavalio.company.jobs.manager.http;

import com.quavalio.company.lib.retrofitmanager.RESTResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 快速入职的接口支持
 */
public interface FastEntryApiService {

    /**
     * 获取快速入职信息
     */
    @POST("jobCenter/companyApp/induction/init")
    @FormUrlEncoded
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> getFastEntryInitInfo(@Field("mobile") String jobName);

    /**
     * 新增快速入职
     */
    @POST("jobCenter/companyApp/induction/add")
    @FormUrlEncoded
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> addFastEntryOrder(@Field("title") String jobName,@Field("positionNum") int jobs,
                                    @Field("positionDesc") String fastJobDesc,@Field("mobile") String mobilePhone,
                                    @Field("chargerName") String personName);

    /**
     * 快速入职订单列表
     */
    @POST("jobCenter/companyApp/induction/list")
    @FormUrlEncoded
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> getFastEntryList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);


    /**
     * Fetches one order's detail. The id goes out as a String here, while both pay calls below
     * take the same field as a long.
     */
    @POST("jobCenter/companyApp/induction/detail")
    @FormUrlEncoded
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> getFastEntryOrderDetail(@Field("speedInductionId") String speedInductionId);

    /**
     * Loads what the pay screen needs for the order named by speedInductionId, before fastEntryPay
     * is called.
     */
    @POST("jobCenter/companyApp/induction/pay/init")
    @FormUrlEncoded
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> getFastEntryPayInitInfo(@Field("speedInductionId") long speedInductionId);

    /**
     * Submits payment for that order. Success or failure arrives through the returned Observable.
     */
    @POST("jobCenter/companyApp/induction/pay")
    @FormUrlEncoded
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> fastEntryPay(@Field("speedInductionId") long speedInductionId);


}
