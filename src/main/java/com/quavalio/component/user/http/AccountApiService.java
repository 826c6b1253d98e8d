/*
 * Declares, as a Retrofit interface, the calls for company authentication, password and
 * verification-code login, password changes, complaints, billing, and company profile and gallery
 * edits. Retrofit builds each call from its annotations: every method posts to a relative path
 * resolved against the client's base URL, and @Field or @FieldMap parameters become form-encoded
 * body pairs. Each call returns an RxJava Observable that stays idle until subscribed and issues a
 * fresh request per subscription. Most methods emit RESTResult, which errors on a non-2xx status;
 * those wrapped in Response emit every status as a value, so callers must check it themselves.
 */
package com.quavalio.component.user.http;

import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.component.user.amodularization.entity.MainModuleEntry;
import com.quavalio.component.user.model.ApplyFormsBillListEntity;
import com.quavalio.component.user.model.CompanyHomePageEntity;
import com.quavalio.component.user.model.UserLoginEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Every method carries either a Domain-Name or a Multi-Domain-Name header with the value HOST_URL,
 * and the two names are mixed across methods, so a new method should copy the exact header its
 * nearest sibling uses.
 */
public interface AccountApiService {

    @POST("companyCenter/companyApp/oauthInfo")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> getCompanyAuthInfo();

    @POST("companyCenter/companyApp/authenticate/info")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> getCompanyAuthStatus();

    @POST("companyCenter/companyApp/recruitmentAssistant")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> getRecruitmentAssistant();

    /**
     * Posts the same authentication fields as companyAuthSave plus introduction, to a separate
     * save path. It returns the raw Response, so non-2xx replies arrive as values instead of
     * errors. A null argument makes Retrofit leave that field out of the body rather than send it
     * empty.
     */
    @POST("companyCenter/companyApp/save/oauthInfo")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<String>>> saveAuthInfo(@Field("name") String name,
                                                            @Field("industry") String industry,
                                                            @Field("townId") String townId,
                                                            @Field("areaId") String areaId,
                                                            @Field("address") String address,
                                                            @Field("chargerName") String chargerName,
                                                            @Field("position") String position,
                                                            @Field("mobile") String mobile,
                                                            @Field("logo") String logo,
                                                            @Field("bussinessLicence") String bussinessLicence,
                                                            @Field("identityCard") String identityCard,
                                                            @Field("brandName") String brandName,
                                                            @Field("introduction") String introduction
    );

    /**
     * Submits the authentication form without the introduction field that saveAuthInfo carries, so
     * a value entered for it is not sent on this path.
     */
    @POST("companyCenter/companyApp/oauthInfo/submit")
    @FormUrlEncoded
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> companyAuthSave(@Field("name") String name,
                                           @Field("industry") String industry,
                                           @Field("townId") String townId,
                                           @Field("areaId") String areaId,
                                           @Field("address") String address,
                                           @Field("chargerName") String chargerName,
                                           @Field("position") String position,
                                           @Field("mobile") String mobile,
                                           @Field("logo") String logo,
                                           @Field("bussinessLicence") String bussinessLicence,
                                           @Field("identityCard") String identityCard,
                                           @Field("brandName") String brandName);

    @POST("companyCenter/companyApp/industry/list")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> getCompanyIndustryList();

    /**
     * Sends only the name field; the existence answer comes back inside the untyped RESTResult and
     * is read by the caller.
     */
    @POST("companyCenter/companyApp/validate/exist")
    @FormUrlEncoded
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> verifyCompanyName(@Field("name") String name);

    /**
     * Posts the mobile and password pair to the password login path.
     */
    @POST("companyCenter/companyAccountApp/login")
    @FormUrlEncoded
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> loginWithPassword(@Field("mobile") String mobile,
                                             @Field("password") String password);

    /**
     * Posts the same two field names as loginWithPassword, so the verification code travels in the
     * field named password.
     */
    @POST("companyCenter/companyAccountApp/fastLogin")
    @FormUrlEncoded
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> loginWithCode(@Field("mobile") String mobile,
                                         @Field("password") String password);

    /**
     * getCode and getVoiceCode post an identical body with one mobile field and differ only in
     * path.
     */
    @POST("companyCenter/companyAccountApp/fastLogin/verifyCode")
    @FormUrlEncoded
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> getCode(@Field("mobile") String mobile);

    @POST("companyCenter/companyAccountApp/fastLogin/verifyCodeByVoice")
    @FormUrlEncoded
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> getVoiceCode(@Field("mobile") String mobile);

    /**
     * Sends password and confirmPassword as separate fields; nothing in this interface compares
     * them.
     */
    @POST("companyCenter/companyAccountApp/fastLogin/updatePassword")
    @FormUrlEncoded
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> setPassword(@Field("mobile") String mobile,
                                       @Field("password") String password,
                                       @Field("confirmPassword") String confirmPassword);

    /**
     * Takes a verifyCode alongside the new mobile; getChangeLoginPhoneVerifyCode posts to the
     * getVerifyCode sub-path of this same endpoint.
     */
    @Headers("Domain-Name: HOST_URL")
    @POST("companyCenter/companyAccountApp/setLoginMobile")
    @FormUrlEncoded
    Observable<Response<BaseResponse<UserLoginEntity>>> setLoginMobile(@Field("mobile") String mobile, @Field("verifyCode") String verifyCode);

    /**
     * The body key is phone, unlike the mobile key used by the other account calls.
     */
    @Headers("Domain-Name: HOST_URL")
    @POST("companyCenter/companyAccountApp/clearMobile")
    @FormUrlEncoded
    Observable<Response<BaseResponse>> clearLoginPhone(@Field("phone") String phone);


    /**
     * BaseResponse is raw here, so the payload is untyped and only the envelope's own members are
     * usable without a cast.
     */
    @Headers("Domain-Name: HOST_URL")
    @POST("companyCenter/companyAccountApp/setLoginMobile/getVerifyCode")
    @FormUrlEncoded
    Observable<Response<BaseResponse>> getChangeLoginPhoneVerifyCode(@Field("mobile") String mobile);

    @POST("accountCenter/complaint/company/add")
    @FormUrlEncoded
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> postComplaint(@Field("content") String content,
                                         @Field("huanxinAccount") String huanxinAccount);

    @POST("accountCenter/complaint/init/data")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> getComplaintList();

    /**
     * Posts a caller-built map. Retrofit throws IllegalArgumentException when the request is built
     * if the map, a key or a value is null, so absent entries must be dropped first.
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("resourceCenter/companyApp/resource/business/promotion/info")
    Observable<Response<BaseResponse<ResourceEntity>>> getLoadingAds(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("companyCenter/companyApp/personal/add")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> addPersonalCompany(@Field("authenticateName") String authenticateName,
                                              @Field("authenticateNo") String authenticateNo);

    /**
     * Follows the same map rules as getLoadingAds; an empty map is accepted and yields an empty
     * form body.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: HOST_URL")
    @POST("memberCenter/companyApp/member/show")
    Observable<Response<BaseResponse<ApplyFormsBillListEntity>>> getApplyFormsBillList(@FieldMap Map<String, String> options);

    /**
     * The int paging values are written as decimal text; for example pageNum 2 and pageSize 20
     * post pageNum=2&pageSize=20.
     */
    @FormUrlEncoded
    @POST("memberCenter/companyApp/member/expendDetail")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> getComboConsumeBill(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * Posts the old and new mobile to the change getVerifyCode path.
     */
    @FormUrlEncoded
    @POST("companyCenter/companyAccountApp/change/getVerifyCode")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> getChangeChargerCode(@Field("oldMobile") String oldMobile,
                                                @Field("mobile") String mobile);

    /**
     * Sends the same oldMobile and mobile pair as getChangeChargerCode, together with the
     * verifyCode and the new charger's name and position.
     */
    @FormUrlEncoded
    @POST("companyCenter/companyAccountApp/changeAccount")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> changeCharger(@Field("oldMobile") String oldMobile,
                                         @Field("mobile") String mobile,
                                         @Field("position") String position,
                                         @Field("chargerName") String chargerName,
                                         @Field("verifyCode") String verifyCode);

    /**
     * Carries the old password with the new one and its confirmation. No mobile field is sent,
     * unlike the forgot-password reset below.
     */
    @FormUrlEncoded
    @POST("companyCenter/companyAccountApp/updatePassword")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> changePassword(@Field("oldPassword") String oldPassword,
                                          @Field("password") String password,
                                          @Field("confirmPassword") String confirmPassword);

    /**
     * Posts the mobile with the code to the forgot-password check path.
     */
    @FormUrlEncoded
    @POST("companyCenter/companyAccountApp/forgetPassword/checkVerifyCode")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> verifyForgetCode(@Field("mobile") String mobile,
                                            @Field("verifyCode") String verifyCode);

    /**
     * Repeats the mobile and verifyCode fields posted to verifyForgetCode, so a caller keeps both
     * values from that step to send again here.
     */
    @FormUrlEncoded
    @POST("companyCenter/companyAccountApp/forgetPassword/updatePassword")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> resetPassword(@Field("mobile") String mobile,
                                         @Field("verifyCode") String verifyCode,
                                         @Field("password") String password,
                                         @Field("confirmPassword") String confirmPassword);

    /**
     * getForgetPasswordCode and getForgetPasswordVoiceCode post an identical mobile field and
     * differ only in path.
     */
    @FormUrlEncoded
    @POST("companyCenter/companyAccountApp/forgetPassword/getVerifyCode")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> getForgetPasswordCode(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("companyCenter/companyAccountApp/forgetPassword/getVerifyCodeByVoice")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> getForgetPasswordVoiceCode(@Field("mobile") String mobile);

    /**
     * The long id is sent as decimal text; for example 1024 posts companyId=1024. The reply is a
     * typed CompanyHomePageEntity inside the raw Response.
     */
    @FormUrlEncoded
    @POST("companyCenter/companyApp/base/info")
    @Headers("Domain-Name: HOST_URL")
    Observable<Response<BaseResponse<CompanyHomePageEntity>>> getHomePageData(@Field("companyId") long companyId);

    /**
     * Shares its path with BuyApplyFormsApiService.getResidueAndHistoryUsedValue530, which names
     * its field atLeastOneFiled and returns a typed entity. This one sends atLeastOnParam and
     * returns the untyped RESTResult.
     */
    @FormUrlEncoded
    @POST("memberCenter/companyApp/member/residueValue")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> getResidueAndHistoryUsedValue530(@Field("atLeastOnParam") String atLeastOnParam);

    /**
     * Both the order id and the pay password go into the form body as given.
     */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/payOnlineBatch")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> payBatchOnline(@Field("orderId") String orderId, @Field("payPassword") String payPassword);

    /**
     * Only this method parameterises RESTResult, with a String payload. partJobApplyIds is one
     * String, so the caller has to pack several ids into that one value.
     */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/payOfflineBatch")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult<String>> payOffLine(@Field("partJobApplyIds") String partJobApplyIds);

    @FormUrlEncoded
    @POST("companyCenter/companyApp/update/baseInfo")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> updateCompanyInfo(@Field("introduction") String introduction,
                                             @Field("companyScale") String companyScale);

    /**
     * Sends logo as a form string rather than multipart file data.
     */
    @FormUrlEncoded
    @POST("companyCenter/companyApp/update/logo")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> uploadCompanyLogo(@Field("logo") String logo);

    @FormUrlEncoded
    @POST("companyCenter/companyAccountApp/addPushId")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> uploadPushClientId(@Field("pushId") String pushId);

    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("plate/general/module/list")
    Observable<Response<BaseResponse<List<MainModuleEntry>>>> getModuleList(@Field("param") String param);

    /**
     * Sends imageUrls as one form string rather than as uploaded files.
     */
    @FormUrlEncoded
    @POST("companyCenter/companyImageApp/add")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> addCompanyGallery(@Field("imageUrls") String imageUrls);

    /**
     * Posts a single long id as decimal text under the companyImageIds key.
     */
    @FormUrlEncoded
    @POST("companyCenter/companyImageApp/delete")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> deleteCompanyGallery(@Field("companyImageIds") long companyImageIds);

    @FormUrlEncoded
    @POST("companyCenter/companyAccountApp/black/detail")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> getErrMsg(@Field("blackId") String blackId);

    /**
     * Takes no arguments, so like the other fieldless calls it is not form-encoded.
     */
    @POST("companyCenter/companyApp/apply/cash/refund")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> applyBoundRefund();

}
