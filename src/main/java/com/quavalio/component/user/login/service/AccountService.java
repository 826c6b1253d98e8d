/*
 * Declares the account HTTP calls as a Retrofit interface: each method posts its arguments as
 * form-encoded fields to a path under companyCenter/companyAccountApp and returns an RxJava
 * Observable, so the request is sent only once something subscribes. Every method carries the same
 * static Domain-Name header. The two login calls and getCode return the full Retrofit Response
 * around a BaseResponse, giving access to HTTP status and headers, while the rest return the
 * RESTResult body alone.
 */
package com.quavalio.component.user.login.service;

import com.quavalio.company.lib.bean.UserLoginEntity;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * loginWithCode sends its second argument under the field name password, the same field
 * loginWithPassword uses. resetPassword sends the same mobile and verifyCode fields as
 * verifyForgetCode plus the new password twice, and setPassword and changePassword also send it
 * twice; nothing in this interface checks that the two copies match. Retrofit leaves a null
 * argument out of the form body rather than sending an empty field.
 */
public interface AccountService {

    /**
     * 密码登录接口
     *
     * @param mobile   账号
     * @param password 密码
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("companyCenter/companyAccountApp/login")
    Observable<Response<BaseResponse<UserLoginEntity>>> loginWithPassword(@Field("mobile") String mobile,
                                                                          @Field("password") String password);


    /**
     * 验证码快捷登录接口
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("companyCenter/companyAccountApp/fastLogin")
    Observable<Response<BaseResponse<UserLoginEntity>>> loginWithCode(@Field("mobile") String mobile,
                                                                      @Field("password") String password);

    /**
     * 验证码获取短信
     */
    @FormUrlEncoded
    @Headers("Domain-Name: HOST_URL")
    @POST("companyCenter/companyAccountApp/fastLogin/verifyCode")
    Observable<Response<BaseResponse>> getCode(@Field("mobile") String mobile);


    /**
     * 语音接收验证码
     */
    @FormUrlEncoded
    @Headers("Domain-Name: HOST_URL")
    @POST("companyCenter/companyAccountApp/fastLogin/verifyCodeByVoice")
    Observable<RESTResult> getVoiceCode(@Field("mobile") String mobile);

    /**
     * 快捷登录后设置密码
     */
    @FormUrlEncoded
    @Headers("Domain-Name: HOST_URL")
    @POST("companyCenter/companyAccountApp/fastLogin/updatePassword")
    Observable<RESTResult> setPassword(@Field("mobile") String mobile,
                                       @Field("password") String password,
                                       @Field("confirmPassword") String confirmPassword);


    //忘记密码
    @FormUrlEncoded
    @Headers("Domain-Name: HOST_URL")
    @POST("companyCenter/companyAccountApp/forgetPassword/getVerifyCode")
    Observable<RESTResult> getForgetPasswordCode(@Field("mobile") String mobile);

    //忘记密码-语音验证码
    @FormUrlEncoded
    @Headers("Domain-Name: HOST_URL")
    @POST("companyCenter/companyAccountApp/forgetPassword/getVerifyCodeByVoice")
    Observable<RESTResult> getForgetPasswordVoiceCode(@Field("mobile") String mobile);

    //忘记密码-校验验证码
    @FormUrlEncoded
    @Headers("Domain-Name: HOST_URL")
    @POST("companyCenter/companyAccountApp/forgetPassword/checkVerifyCode")
    Observable<RESTResult> verifyForgetCode(@Field("mobile") String mobile,
                                            @Field("verifyCode") String verifyCode);

    //忘记密码-重置密码
    @FormUrlEncoded
    @Headers("Domain-Name: HOST_URL")
    @POST("companyCenter/companyAccountApp/forgetPassword/updatePassword")
    Observable<RESTResult> resetPassword(@Field("mobile") String mobile,
                                         @Field("verifyCode") String verifyCode,
                                         @Field("password") String password,
                                         @Field("confirmPassword") String confirmPassword);


    //更改密码
    @FormUrlEncoded
    @Headers("Domain-Name: HOST_URL")
    @POST("companyCenter/companyAccountApp/updatePassword")
    Observable<RESTResult> changePassword(@Field("oldPassword") String oldPassword,
                                          @Field("password") String password,
                                          @Field("confirmPassword") String confirmPassword);

    //以下为更换负责人功能
    @FormUrlEncoded
    @Headers("Domain-Name: HOST_URL")
    @POST("companyCenter/companyAccountApp/change/getVerifyCode")
    Observable<RESTResult> getChangeChargerCode(@Field("oldMobile") String oldMobile,
                                                @Field("mobile") String mobile);

    /**
     * Sends the same oldMobile and mobile fields as getChangeChargerCode, adding position,
     * chargerName and the verifyCode.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: HOST_URL")
    @POST("companyCenter/companyAccountApp/changeAccount")
    Observable<RESTResult> changeCharger(@Field("oldMobile") String oldMobile,
                                         @Field("mobile") String mobile,
                                         @Field("position") String position,
                                         @Field("chargerName") String chargerName,
                                         @Field("verifyCode") String verifyCode);
}
