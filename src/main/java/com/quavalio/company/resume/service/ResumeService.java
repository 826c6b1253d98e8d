/*
 * Declares the HTTP endpoints a client uses to act on job applications, read application lists and
 * counts, handle complaints, fetch contact numbers and wait numbers, upload images and submit
 * evaluations. Retrofit turns each abstract method into a form-encoded or multipart POST whose
 * relative path resolves against the client's base URL, and each result comes back as an RxJava
 * Observable. Two return styles coexist: RESTResult for untyped results, and
 * Response<BaseResponse<T>> where the caller needs the HTTP status alongside a typed body. The
 * methods share no state and require no call order; any sequence, such as checking a complaint's
 * status before updating or revoking it, is left to the callers.
 */
package com.quavalio.company.resume.service;

import com.quavalio.company.lib.bean.JobsEntity;
import com.quavalio.company.lib.bean.QueuingJobInfoBean;
import com.quavalio.company.lib.bean.RecruitmentProblemOption;
import com.quavalio.company.lib.bean.VirtualPhoneEntity;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.resume.entity.CommunicationMember;
import com.quavalio.company.resume.entity.CommunicationUser;
import com.quavalio.company.resume.entity.ResumeDetail;
import com.quavalio.company.resume.entity.ResumeRecommendList;
import com.quavalio.company.resume.entity.ResumeStatusEntity;
import com.quavalio.company.resume.entity.ResumeUnReadCountEntity;
import com.quavalio.company.resume.model.ComplaintDetailEntity;
import com.quavalio.company.resume.model.PhotoBean;
import com.quavalio.company.resume.model.UnPassValidateEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ResumeService {

    /**
     * 拒绝应聘者
     */
    @Headers({"Domain-Name: HOST_URL"})
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/unPass")
    Observable<RESTResult> unPassApply(@Field("partJobApplyId") long partJobApplyId);

    /**
     * 通过应聘者
     */
    @Headers({"Domain-Name: HOST_URL"})
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/pass")
    Observable<RESTResult> passApply(@Field("partJobApplyId") long partJobApplyId);

    /**
     * 添加备注
     */
    @Headers({"Domain-Name: HOST_URL"})
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/addRemark")
    Observable<RESTResult> addRemark(@Field("partJobApplyId") long partJobApplyId, @Field("companyRemark") String companyRemark);

    /**
     * 拒绝应聘者-----批量处理
     */
    @Headers({"Domain-Name: HOST_URL"})
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/unPassBatch")
    Observable<RESTResult> batchUnPassApply(@Field("partJobApplyIds") String partJobApplyIds);

    /**
     * 通过应聘者----批量处理
     */
    @Headers({"Domain-Name: HOST_URL"})
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/passBatch")
    Observable<RESTResult> batchPassApply(@Field("partJobApplyIds") String partJobApplyIds);

    /**
     * 取消录取
     */
    @Headers({"Domain-Name: HOST_URL"})
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/cancelPass")
    Observable<RESTResult> cancelPassApply(@Field("partJobApplyId") long partJobApplyId, @Field("reason") String reason,
                                           @Field("reasonDesc") String reasonDesc);

    /**
     * 报名列表提示状态
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:HOST_URL"})
    @POST("jobCenter/companyApp/partJob/applyListPrompt")
    Observable<Response<BaseResponse<ResumeStatusEntity>>> checkStatus(@FieldMap Map<String, String> params);

    /**
     * 简历详情
     */
    @Headers({"Domain-Name: HOST_URL"})
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/detail")
    Observable<RESTResult> getResumeDetail(@Field("partJobApplyId") long partJobApplyId);

    /**
     * 获取各个简历列表未读条数
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:HOST_URL"})
    @POST("jobApplyCenter/applyCompanyApp/countByStatus")
    Observable<Response<BaseResponse<ResumeUnReadCountEntity>>> getResumeUnreadCount(@Field("partJobId") Long keyWord);

    /**
     * 待接收
     */
    @Headers({"Domain-Name: HOST_URL"})
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/applyingList")
    Observable<RESTResult> getResumeToAcceptList(
            @Field("recruitAssistantQA") String recruitAssistantQA,
            @Field("companyRemark") String companyRemark,
            @Field("hasUserRemark") String hasUserRemark,
            @Field("keyWord") String keyWord,
            @Field("userSex") Integer userSex,
            @Field("partJobId") Long partJobId,
            @Field("sortWay") String sortWay,
            @Field("pageNum") int pageNum,
            @Field("pageSize") int pageSize);

    /**
     * 已结束
     */
    @Headers({"Domain-Name: HOST_URL"})
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/completeList")
    Observable<RESTResult> getResumeToFinishList(
            @Field("recruitAssistantQA") String recruitAssistantQA,
            @Field("companyRemark") String companyRemark,
            @Field("userRemark") String userRemark,
            @Field("keyWord") String keyWord,
            @Field("sex") Integer sex,
            @Field("partJobId") Long partJobId,
            @Field("sortWay") String sortWay,
            @Field("pageNum") int pageNum,
            @Field("pageSize") int pageSize);

    /**
     * 待结算
     */
    @Headers({"Domain-Name: HOST_URL"})
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/workedList")
    Observable<RESTResult> getResumeToSettleList(
            @Field("recruitAssistantQA") String recruitAssistantQA,
            @Field("companyRemark") String companyRemark,
            @Field("hasUserRemark") String hasUserRemark,
            @Field("keyWord") String keyWord,
            @Field("userSex") Integer userSex,
            @Field("partJobId") Long partJobId,
            @Field("sortWay") String sortWay,
            @Field("pageNum") int pageNum,
            @Field("pageSize") int pageSize);

    /**
     * 未通过
     */
    @Headers({"Domain-Name: HOST_URL"})
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/failList")
    Observable<RESTResult> getResumeToDiscardList(
            @Field("companyRemark") String companyRemark,
            @Field("userRemark") String userRemark,
            @Field("keyWord") String keyWord,
            @Field("sex") Integer sex,
            @Field("partJobId") Long partJobId,
            @Field("pageNum") int pageNum,
            @Field("pageSize") int pageSize);

    /**
     * 全部简历
     */
    @Headers({"Domain-Name: HOST_URL"})
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/allList")
    Observable<RESTResult> getAllResumeList(
            @Field("companyRemark") String companyRemark,
            @Field("hasUserRemark") String hasUserRemark,
            @Field("keyWord") String keyWord,
            @Field("userSex") Integer userSex,
            @Field("partJobId") Long partJobId,
            @Field("pageNum") int pageNum,
            @Field("pageSize") int pageSize);

    /**
     * 账户中心:获取用户工作经历
     */
    @FormUrlEncoded
    @POST("accountCenter/user/apply/list")
    Observable<RESTResult> getUserExpList(@Field("userId") long userId, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /*****
     * 获取通讯状态
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:HOST_URL"})
    @POST("companyCenter/communication/member")
    Observable<Response<BaseResponse<CommunicationMember>>> getCommunicateStatus(@FieldMap Map<String, String> params);

    /*****
     * 获取按钮状态
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:HOST_URL"})
    @POST("companyCenter/communication/part/user")
    Observable<Response<BaseResponse<CommunicationUser>>> getButtonStatus(@FieldMap Map<String, String> params);

    //扩招
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:HOST_URL"})
    @POST("jobCenter/companyApp/partJob/expandJobCount")
    Observable<Response<BaseResponse>> expandJobCount(@Field("partJobId") long jobId, @Field("count") long count);

    //爽约统计概率
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("jobApplyCenter/applyCompanyApp/unPassValidate")
    Observable<Response<BaseResponse<UnPassValidateEntity>>> getunPassValidate(@Field("partJobApplyIds") String partJobApplyIds);

    /****
     * 我的招聘列表
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:HOST_URL"})
    @POST("prometheus/job/jobList")
    Observable<Response<BaseResponse<JobsEntity>>> getJobsRecruitment(@Field("status") int partJobStatus, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    //投诉相关接口
    @FormUrlEncoded
    @Headers({"Domain-Name: HOST_URL"})
    @POST("complaintCenter/companyComplaint/insert")
    Observable<Response<BaseResponse>> complaintCustomer(@Field("type") String type, @Field("description") String description, @Field("complaintPhotos") String complaintPhotos,
                                                         @Field("partJobId") long partJobId, @Field("userId") long userId);

    /**
     * 投诉详情
     */
    @Headers({"Domain-Name: HOST_URL"})
    @FormUrlEncoded
    @POST("complaintCenter/companyComplaint/getById")
    Observable<Response<BaseResponse<ComplaintDetailEntity>>> getComplaintDetail(@Field("complaintId") long partJobApplyId);

    /**
     * 判断投诉状态
     */
    @Headers({"Domain-Name: HOST_URL"})
    @FormUrlEncoded
    @POST("complaintCenter/companyComplaint/getByPartJobId")
    Observable<Response<BaseResponse<ComplaintDetailEntity>>> getComplaintStatus(@Field("partJobId") long partJobId, @Field("userId") String userId);

    /**
     * 修改投诉
     */
    @Headers({"Domain-Name: HOST_URL"})
    @FormUrlEncoded
    @POST("complaintCenter/companyComplaint/update")
    Observable<Response<BaseResponse>> complaintUpdate(@Field("complaintId") long complaintId, @Field("complaintPhotos") String complaintPhotos);

    /**
     * 撤销投诉
     */
    @Headers({"Domain-Name: HOST_URL"})
    @FormUrlEncoded
    @POST("complaintCenter/companyComplaint/revoke")
    Observable<Response<BaseResponse>> complaintRevoke(@Field("complaintId") long complaintId);


    //爽约
    @Headers({"Domain-Name: HOST_URL"})
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/defaulted")
    Observable<RESTResult> defaultedApply(@Field("partJobApplyId") long partJobId);

    //重点城市
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:HOST_URL"})
    @POST("companyCenter/member/keynoteCity")
    Observable<Response<BaseResponse<ArrayList<JobsEntity.PublishTown>>>> getRecommedCitys(@FieldMap Map<String, String> params);

    //按状态获取兼职列表
    @Headers({"Domain-Name: HOST_URL"})
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/partJobList")
    Observable<RESTResult> getPartJobListByStatus(@Field("status") int status);

    //根据兼职Id获取符合条件的简历
    @Headers({"Domain-Name: HOST_URL"})
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/searchList")
    Observable<RESTResult> getResumeSearchList(
            @Field("companyRemark") String companyRemark,
            @Field("userRemark") String userRemark,
            @Field("keyWord") String keyWord,
            @Field("sex") Integer sex,
            @Field("partJobId") Long partJobId,
            @Field("pageNum") int pageNum,
            @Field("pageSize") int pageSize);

    /**
     * 获取虚拟电话
     */
    @Headers({"Multi-Domain-Name:HOST_URL"})
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyWeb/getVirtualPhone")
    Observable<Response<BaseResponse<VirtualPhoneEntity>>> getVirtualPhoneNum(@FieldMap Map<String, Object> param);

    /**
     * 获取真实电话
     */
    @Headers({"Domain-Name: HOST_URL"})
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/getMobile")
    Observable<RESTResult> getApplyMobile(@Field("partJobApplyId") long partJobApplyId);

    /**
     * 获取数字叫号
     */
    @Headers({"Multi-Domain-Name:HOST_URL"})
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/partJobWaitNumber")
    Observable<Response<BaseResponse<QueuingJobInfoBean>>> getPartJobWaitNumber(@Field("partJobId") String partJobId);

    /**
     * 获取批量数字叫号
     */
    @Headers({"Multi-Domain-Name:HOST_URL"})
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/partJobWaitNumberList")
    Observable<Response<BaseResponse<List<QueuingJobInfoBean>>>> getPartJobWaitNumberList(@Field("partJobId") String partJobId);

    /**
     * Sends every map entry as a form field, and Object values go through Retrofit's string
     * conversion before encoding. A null key or value makes Retrofit throw
     * IllegalArgumentException instead of sending the request. Unlike the map-based queries above
     * that return a single entity, the body's data here is a list of options.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:HOST_URL"})
    @POST("companyCenter/recruitment/problem/option")
    Observable<Response<BaseResponse<List<RecruitmentProblemOption>>>> getProblemOptions(@FieldMap Map<String, Object> params);

    //上传图片
    @Headers({"Multi-Domain-Name:HOST_URL"})
    @Multipart
    @POST("uploadCenter/image/app")
    Observable<Response<BaseResponse<PhotoBean>>> requestUploadHealthImage(@Part MultipartBody.Part... files);

    /**
     * 获取推荐的用户
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:HOST_URL"})
    @POST("accountCenter/user/recommend/list")
    Observable<Response<BaseResponse<ResumeRecommendList>>> getRecommendResumes(@FieldMap Map<String, String> params);

    /**
     * 获取推荐用户详情
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:HOST_URL"})
    @POST("accountCenter/user/recommend/detail")
    Observable<Response<BaseResponse<ResumeDetail>>> getRecommendResumeDetail(@FieldMap Map<String, String> params);

    /**
     * Posts the caller's map to the evaluation endpoint and exposes the body's data as a plain
     * String, so callers read any result from that string rather than from a typed entity. As with
     * the other FieldMap methods, a null key or value in the map fails the call before any request
     * is sent.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:HOST_URL"})
    @POST("evaluateCenter/company/evaluation/add")
    Observable<Response<BaseResponse<String>>> evaluateSingle(@FieldMap Map<String, String> params);


}
