/*
 * Declares the candidate and resume HTTP endpoints as a Retrofit interface. Each method is a
 * form-encoded POST whose map entries become form fields. Its result is an RxJava Observable
 * emitting the full Retrofit Response, so callers can read the HTTP status and headers before
 * unwrapping BaseResponse. Every endpoint adds a header whose value is HOST_URL, sent as an
 * ordinary request header. The calls are independent, with no shared state or required order.
 * Payloads range from plain String acknowledgements to lists, a recommendation page and a Boolean
 * flag.
 */
package com.quavalio.company.resume.service;

import com.quavalio.company.lib.bean.BaseList;
import com.quavalio.company.lib.bean.CandidateResumeEntity;
import com.quavalio.company.lib.bean.ResumeAcceptTipsEntity;
import com.quavalio.company.resume.entity.EntryFormInfoEntity;
import com.quavalio.company.resume.entity.ResumeJobActionEntity;
import com.quavalio.company.resume.entity.ResumeRecommendList;
import com.quavalio.company.resume.entity.UserIsApplyEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.Response;
import io.reactivex.Observable;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Every method takes its parameters as a single map and returns a BaseResponse wrapped in Response and
 * Observable.
 */
public interface CandidateService {
    /**
     * Unlike the other endpoints, this one takes a map of Object values, which Retrofit turns into
     * strings when encoding the form. Its header key is also Domain-Name rather than
     * Multi-Domain-Name. The payload is a BaseList page of CandidateResumeEntity items.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: HOST_URL")
    @POST("jobApplyCenter/applyCompanyApp/v2/applyList")
    Observable<Response<BaseResponse<BaseList<CandidateResumeEntity>>>> candidateList(@FieldMap Map<String, Object> param);


    /**
     * Returns only a String payload inside BaseResponse, so callers learn the outcome from the
     * response code and BaseResponse fields rather than from a data object.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("jobApplyCenter/applyCompanyApp/v2/screened")
    Observable<Response<BaseResponse<String>>> screened(@FieldMap Map<String, String> param);


    /**
     * The path starts with a slash, so Retrofit resolves it from the host root and drops any path
     * segment of the base URL. updateWechatAndSend below behaves the same way.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("/imCenter/company/app/sendWechatToStudent")
    Observable<Response<BaseResponse<String>>> sendWechatToStudent(@FieldMap Map<String, String> param);

    /**
     * 更改并发送微信
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("/imCenter/company/app/updateWechatAndSend")
    Observable<Response<BaseResponse<String>>> updateWechatAndSend(@FieldMap Map<String, String> param);

    /**
     * The payload is a single ResumeRecommendList object, not a BaseList page as candidateList
     * returns.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("companyCenter/recommend/candidate/list")
    Observable<Response<BaseResponse<ResumeRecommendList>>> getRecommendCandidates(@FieldMap Map<String, String> param);

    /**
     * Returns a ResumeJobActionEntity describing what to do next for a recommended candidate.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("companyCenter/recommend/redirection")
    Observable<Response<BaseResponse<ResumeJobActionEntity>>> candidateActionInfo(@FieldMap Map<String, String> param);


    /**
     * The Boolean payload is boxed, so check it for null before unboxing it into a primitive.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("companyCenter/business/candidate/query/whiteJob")
    Observable<Response<BaseResponse<Boolean>>> queryWhiteJob(@FieldMap Map<String, String> param);


    /**
     * 录用入职弹框信息
     */
    @FormUrlEncoded
    @POST("memberCenter/membership/candidate/show")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<EntryFormInfoEntity>>> entryFormInfo(@FieldMap Map<String, String> param);


    /**
     * 查询待接受人数提示数据
     */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/v2/toAccept/tips")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<ResumeAcceptTipsEntity>>> getToAcceptTips(@FieldMap Map<String, String> param);

    /**
     * 获取微信联系方式
     */
    @FormUrlEncoded
    @POST("prometheus/company/getWxContactNo")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<String>>> getWxContactNo(@FieldMap Map<String, String> param);

    /**
     * 校验是否已报名
     */
    @FormUrlEncoded
    @POST("imCenter/company/app/checkIsApply")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<List<UserIsApplyEntity>>>> checkIsApply(@FieldMap Map<String, String> param);


    /**
     * 批量筛选
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("jobApplyCenter/applyCompanyApp/v2/batchScreened")
    Observable<Response<BaseResponse<String>>> batchScreened(@FieldMap Map<String, String> param);

}
