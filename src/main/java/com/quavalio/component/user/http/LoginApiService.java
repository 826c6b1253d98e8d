/*
 * Declares the two Retrofit calls behind authorised login: one posts a map to obtain the
 * authorised mobile, and the other posts a map to log in and returns a UserLoginEntity inside the
 * raw Response.
 */
package com.quavalio.component.user.http;

import com.quavalio.component.user.model.UserLoginEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Both methods take a FieldMap, so a null map, key or value fails when the request is built. The
 * mobile call's payload is an untyped Object.
 */
public interface LoginApiService {
    /**
     * 顾主授权登录
     */
    @POST("companyCenter/companyAccountApp/authorizedLogin")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<UserLoginEntity>>> authorizedLogin(@FieldMap Map<String, String> map);

    /**
     * 顾主授权登录  先请求验证码获取手机号
     */
    @POST("companyCenter/companyAccountApp/getAuthorizedMobile")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<Object>>> getAuthorizedMobile(@FieldMap Map<String, String> map);


}
