/*
 * Retrofit interface with one form-encoded POST to acm/config/get, resolved against the base URL
 * of the client it is built from, that answers with the configuration text in a BaseResponse.
 */
package com.obdatix.qtsconfigurationcenter.service;

import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 配置中心接口：按环境、dataId、group 取一份配置文本
 */
public interface ConfigService {

    @FormUrlEncoded
    @POST("acm/config/get")
    Observable<BaseResponse<String>> getConfig(@Field("key") String key, @Field("dataId") String dataId,
                                                @Field("group") String group);
}
