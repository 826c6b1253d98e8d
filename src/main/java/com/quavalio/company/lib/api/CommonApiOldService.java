package com.quavalio.company.lib.api;

import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Shared requests whose answers are read as untyped JSON.
 */
public interface CommonApiOldService {

    /**
     * 全部城市区域
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("baseData/town/all")
    Observable<RESTResult> getAllRegion();

    /**
     * 城市区域更新信息
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("baseData/town/updateInfo")
    Observable<Response<BaseResponse>> getRegionUpdateInfo(@Field("updateTime") String updateTime);

    /**
     * 批量结算前校验订单，orders 为订单 JSON 数组
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("qtbCompanyCenter/app/wallet/batch/checkOrder")
    Observable<RESTResult> checkOrder(@Field("orders") String orders);
}
