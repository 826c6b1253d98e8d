/*
 * Declares the Retrofit endpoints that a company-side client uses for the hiring flow: job lists,
 * applicant resume lists and their screen/pass/reject transitions, recommendation and
 * communication status, complaints against workers, evaluation, image upload and account data.
 * Each method sends one POST and returns an RxJava Observable, which Retrofit's RxJava adapter
 * turns into a request that runs on subscription. Most calls are form-encoded. They take either
 * named @Field values, where Retrofit leaves out a null argument, or a @FieldMap, where Retrofit
 * rejects a null map, key or value. Results come back either as Response<BaseResponse<T>>, which
 * keeps the HTTP status and headers alongside the typed envelope, or as the looser RESTResult.
 */
package com.quavalio.company.resume.service;

import com.quavalio.company.lib.bean.ApplyJobsEntity;
import com.quavalio.company.lib.bean.CommunicationMember;
import com.quavalio.company.lib.bean.JobsEntity;
import com.quavalio.company.lib.bean.PublishStatusResp;
import com.quavalio.company.lib.bean.QueuingJobInfoBean;
import com.quavalio.company.lib.bean.RecruitmentProblemOption;
import com.quavalio.company.lib.bean.ResumeAcceptTipsEntity;
import com.quavalio.company.lib.bean.ResumeListEntityV2;
import com.quavalio.company.lib.bean.UserPersonalCenterEntity;
import com.quavalio.company.lib.bean.VirtualPhoneEntity;
import com.quavalio.company.lib.bean.ZhiMaData;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.resume.entity.CommunicationUser;
import com.quavalio.company.resume.entity.EffectResultResp;
import com.quavalio.company.resume.entity.InviteTipEntity;
import com.quavalio.company.resume.entity.ResumeChangeJobEntity;
import com.quavalio.company.resume.entity.ResumeDetail;
import com.quavalio.company.resume.entity.ResumeRecommendList;
import com.quavalio.company.resume.entity.ResumeStatusEntity;
import com.quavalio.company.resume.entity.ResumeUnReadCountEntity;
import com.quavalio.company.resume.entity.SeenMeResp;
import com.quavalio.company.resume.model.ComplaintDetailEntity;
import com.quavalio.company.resume.model.PhotoBean;
import com.quavalio.company.resume.model.UnPassValidateEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The Multi-Domain-Name and Domain-Name headers on most methods are ordinary request headers as
 * far as this interface goes, and any host selection they drive happens elsewhere. The methods
 * without either header are invite, getUserExpList, getPersonalCenterInfoV2 and getPublishStatus,
 * and they go to the Retrofit instance's base URL as is. The four v2 resume-list methods share one
 * parameter shape, so passing null for userSex, timeEnum or partJobId drops that filter from the
 * body. The Map<String, Object> variants send each value's string form.
 */
public interface ResumeServiceV2 {
    /**
     * 查询报名列表提示状态
     */
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/applyListPrompt")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<ResumeStatusEntity>>> checkStatus(@FieldMap Map<String, String> queryNumParams);

    /**
     * 获取大B发布的兼职列表
     */
    @FormUrlEncoded
    @POST("prometheus/company/jobList/simple")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<JobsEntity>>> getJobs(@FieldMap Map<String, String> params);

    /**
     * 获取大B发布的兼职职位列表
     */
    @FormUrlEncoded
    @POST("prometheus/job/jobList")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<JobsEntity>>> getJobsRecruitment(@Field("status") int status,
                                                      @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 返回展示推荐结果
     */
    @FormUrlEncoded
    @POST("companyCenter/recommend/candidate/effect")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<EffectResultResp>>> fetchEffect(@FieldMap Map<String, String> params);

    /**
     * 推荐执行雇佣判断
     */
    @FormUrlEncoded
    @POST("companyCenter/company/face/entryJudgment")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse>> entryJudgment(@FieldMap Map<String, String> params);

    /**
     * 推荐投简历被谁看了
     */
    @FormUrlEncoded
    @POST("companyCenter/recommend/candidate/seeMe/list")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<SeenMeResp>>> seenMeList(@FieldMap Map<String, String> params);

    /**
     * 查询沟通状态
     */
    @FormUrlEncoded
    @POST("companyCenter/communication/member")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<CommunicationMember>>> getCommunicateStatus(@FieldMap Map<String, String> params);

    /**
     * 首页新接口 获取状态
     * */
    @FormUrlEncoded
    @POST("companyCenter/communication/part/user")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<CommunicationUser>>> getButtonStatus(@FieldMap Map<String, String> params);

    /**
     * 获取候选人的候选权益
     */
    @FormUrlEncoded
    @POST("companyCenter/recommend/candidate/rights")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<InviteTipEntity>>> getCandidateRights(@FieldMap Map<String, String> params);

    /**
     * 获取推荐简历详情
     */
    @FormUrlEncoded
    @POST("accountCenter/user/recommend/detail")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<ResumeDetail>>> getRecommendResumeDetail(@FieldMap Map<String, String> params);

    /**
     * 问题选项
     */
    @FormUrlEncoded
    @POST("companyCenter/recruitment/problem/option")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<List<RecruitmentProblemOption>>>> getProblemOptions(@FieldMap Map<String, String> params);

    /**
     * 简历推荐列表
     */
    @FormUrlEncoded
    @POST("companyCenter/recommend/candidate/list")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<ResumeRecommendList>>> getRecommendResumes(@FieldMap Map<String, String> params);

    /**
     * 推荐获取可雇佣人数
     */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/v2/toAcceptNum")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<Integer>>> unProcessJobCount(@FieldMap Map<String, String> params);

    /**
     * 查询待雇佣tips
     */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/v2/toAccept/tips")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<ResumeAcceptTipsEntity>>> getToAcceptTips(@Field("partJobId") Long partJobId);

    /**
     * 推荐一次性调用：推荐候选人
     */
    @FormUrlEncoded
    @POST("companyCenter/recommend/communication/V2")
    Observable<Response<BaseResponse<CommunicationMember>>> invite(@FieldMap Map<String, String> params);

    /**
     * 评价接口
     */
    @FormUrlEncoded
    @POST("evaluateCenter/company/evaluation/add")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<String>>> evaluateSingle(@FieldMap Map<String, String> params);

    /**
     * 公司app扩招
     * */
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/expandJobCount")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse>> expandJobCount(@Field("partJobId") long partJobId, @Field("count") long count);

    /**
     * 投诉兼客
     * */
    @FormUrlEncoded
    @POST("complaintCenter/companyComplaint/insert")
    @Headers("Domain-Name: HOST_URL")
    Observable<Response<BaseResponse>> complaintCustomer(@Field("type") String type, @Field("description") String description
            , @Field("complaintPhotos") String complaintPhotos, @Field("partJobId") long partJobId, @Field("userId") long userId);

    /**
     * 查询兼客被投诉状态
     * */
    @FormUrlEncoded
    @POST("complaintCenter/companyComplaint/getByPartJobId")
    @Headers("Domain-Name: HOST_URL")
    Observable<Response<BaseResponse<ComplaintDetailEntity>>> getComplaintStatus(@Field("partJobId") long partJobId, @Field("userId") String userId);

    /**
     * 获取投诉详情
     * */
    @FormUrlEncoded
    @POST("complaintCenter/companyComplaint/getById")
    @Headers("Domain-Name: HOST_URL")
    Observable<Response<BaseResponse<ComplaintDetailEntity>>> getComplaintDetail(@Field("complaintId") long complaintId);

    /**
     * 撤销投诉
     * */
    @FormUrlEncoded
    @POST("complaintCenter/companyComplaint/revoke")
    @Headers("Domain-Name: HOST_URL")
    Observable<Response<BaseResponse>> complaintRevoke(@Field("complaintId") long complaintId);

    /**
     * 追加投诉信息
     * */
    @FormUrlEncoded
    @POST("complaintCenter/companyComplaint/update")
    @Headers("Domain-Name: HOST_URL")
    Observable<Response<BaseResponse>> complaintUpdate(@Field("complaintId") long complaintId, @Field("complaintPhotos") String complaintPhotos);

    /**
     * 获取报名者手机号码
     * */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/getMobile")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> getApplyMobile(@Field("partJobApplyId") long partJobApplyId);

    /**
     * 获取兼客的报名经历
     * */
    @FormUrlEncoded
    @POST("accountCenter/user/apply/list")
    Observable<RESTResult> getUserExpList(@Field("userId") long userId, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    @Multipart
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("uploadCenter/image/app")
    Observable<Response<BaseResponse<PhotoBean>>> requestUploadHealthImage(@Part MultipartBody.Part... parts);

    /**
     * 个人中心新版接口
     */
    @FormUrlEncoded
    @POST("companyCenter/companyApp/myCenter/v3")
    Observable<Response<BaseResponse<UserPersonalCenterEntity>>> getPersonalCenterInfoV2(@FieldMap Map<String, String> params);

    /**
     * 获取发布状态
     */
    @FormUrlEncoded
    @POST("prometheus/company/merchant/count/v2")
    Observable<Response<BaseResponse<PublishStatusResp>>> getPublishStatus(@FieldMap Map<String, String> params);

    /**
     * 查询招聘等待
     * */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/partJobWaitNumber")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<QueuingJobInfoBean>>> getPartJobWaitNumber(@Field("partJobId") String partJobId);

    /**
     * 查询招聘等待
     * */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/partJobWaitNumberList")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<List<QueuingJobInfoBean>>>> getPartJobWaitNumberList(@Field("partJobId") String partJobId);

    /**
     * 查询芝麻信用数据
     * */
    @FormUrlEncoded
    @POST("companyCenter/companyApp/certify/get/data")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<ZhiMaData>>> goZhiMaAuth(@FieldMap Map<String, String> params);

    /**
     * 获取发布简历推荐的城市
     * */
    @FormUrlEncoded
    @POST("companyCenter/member/keynoteCity")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<ArrayList<JobsEntity.PublishTown>>>> getRecommedCitys(@FieldMap Map<String, String> params);

    /**
     * 获取待处理简历列表
     * */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/v2/screenedList")
    @Headers("Domain-Name: HOST_URL")
    Observable<Response<BaseResponse<ResumeListEntityV2>>> getResumeScreenedList(@Field("recruitAssistantQA") String recruitAssistantQA, @Field("hasCompanyRemark") String hasCompanyRemark
            , @Field("hasUserRemark") String hasUserRemark, @Field("keyWord") String keyWord, @Field("userSex") Integer userSex
            , @Field("timeEnum") Integer timeEnum, @Field("partJobId") Long partJobId, @Field("sortWay") String sortWay, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 获取待雇佣简历列表
     * */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/v2/toAcceptList")
    @Headers("Domain-Name: HOST_URL")
    Observable<Response<BaseResponse<ResumeListEntityV2>>> getResumeWaitAcceptList(@Field("recruitAssistantQA") String recruitAssistantQA, @Field("hasCompanyRemark") String hasCompanyRemark
            , @Field("hasUserRemark") String hasUserRemark, @Field("keyWord") String keyWord, @Field("userSex") Integer userSex
            , @Field("timeEnum") Integer timeEnum, @Field("partJobId") Long partJobId, @Field("sortWay") String sortWay, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 获取已淘汰简历列表
     * */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/v2/failedList")
    @Headers("Domain-Name: HOST_URL")
    Observable<Response<BaseResponse<ResumeListEntityV2>>> getResumeFailedList(@Field("recruitAssistantQA") String recruitAssistantQA, @Field("hasCompanyRemark") String hasCompanyRemark
            , @Field("hasUserRemark") String hasUserRemark, @Field("keyWord") String keyWord, @Field("userSex") Integer userSex
            , @Field("timeEnum") Integer timeEnum, @Field("partJobId") Long partJobId, @Field("sortWay") String sortWay, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 获取已雇佣简历列表
     * */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/v2/admittedList")
    @Headers("Domain-Name: HOST_URL")
    Observable<Response<BaseResponse<ResumeListEntityV2>>> getResumeAdmittedList(@Field("recruitAssistantQA") String recruitAssistantQA, @Field("hasCompanyRemark") String hasCompanyRemark
            , @Field("hasUserRemark") String hasUserRemark, @Field("keyWord") String keyWord, @Field("userSex") Integer userSex
            , @Field("timeEnum") Integer timeEnum, @Field("partJobId") Long partJobId, @Field("sortWay") String sortWay, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 简历初次筛选
     */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/v2/screened")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<String>>> firstScreened(@FieldMap Map<String, Object> params);

    /**
     * 简历批量初次筛选
     */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/v2/batchScreened")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<String>>> batchScreened(@FieldMap Map<String, Object> params);

    /**
     * 简历通过至待雇佣
     */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/pass")
    @Headers("Domain-Name: HOST_URL")
    Observable<Response<BaseResponse<String>>> passApply(@FieldMap Map<String, Object> params);

    /**
     * 简历批量通过至待雇佣
     */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/passBatch")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> batchPassApply(@Field("partJobApplyIds") String partJobApplyIds);

    /**
     * 简历批量淘汰
     */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/unPassBatch")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> batchUnPassApply(@Field("partJobApplyIds") String partJobApplyIds);

    /**
     * 简历淘汰
     */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/unPass")
    @Headers("Domain-Name: HOST_URL")
    Observable<Response<BaseResponse<String>>> unPassApply(@FieldMap Map<String, Object> params);

    /**
     * 重新筛选
     */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/cancelPass")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<String>>> cancelPassApply(@FieldMap Map<String, Object> params);

    /**
     * 淘汰前校验
     */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/unPassValidate")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<UnPassValidateEntity>>> getunPassValidate(@Field("partJobApplyIds") String partJobApplyIds);

    /**
     * 根据keyword获取所有简历
     * */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/allList")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> getAllResumeList(@Field("companyRemark") String companyRemark, @Field("hasUserRemark") String hasUserRemark, @Field("keyWord") String keyWord
            , @Field("userSex") Integer userSex, @Field("partJobId") Long partJobId, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 根据keyword获取待筛选的简历
     * */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/searchList")
    @Headers("Domain-Name: HOST_URL")
    Observable<Response<BaseResponse<ResumeListEntityV2>>> getResumeSearchList(@Field("companyRemark") String companyRemark, @Field("userRemark") String userRemark, @Field("keyWord") String keyWord
            , @Field("sex") Integer sex, @Field("partJobId") Long partJobId, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 获取被淘汰的简历
     * */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/failList")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> getResumeToDiscardList(@Field("companyRemark") String companyRemark, @Field("userRemark") String userRemark, @Field("keyWord") String keyWord
            , @Field("sex") Integer sex, @Field("partJobId") Long partJobId, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 获取简历详情
     * */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/detail")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> getResumeDetail(@Field("partJobApplyId") long partJobApplyId);

    /**
     * 获取简历换岗信息
     * */
    @FormUrlEncoded
    @POST("prometheus/job/changeJob")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<ResumeChangeJobEntity>>> getResumeChangeJob(@FieldMap Map<String, String> params);

    /**
     * 根据兼职ID获取各种简历数量
     * */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/countByStatus")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<ResumeUnReadCountEntity>>> getResumeUnreadCount(@Field("partJobId") Long partJobId);

    /**
     * 获取大b虚拟号码
     * */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/v2/getVirtualPhone")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<VirtualPhoneEntity>>> getVirtualPhoneNum(@FieldMap Map<String, Object> params);

    /**
     * 获取兼职信息
     */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/partJobList")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> getPartJobListByStatus(@Field("status") int status);

    /**
     * 获取有报名的职位列表
     * */
    @FormUrlEncoded
    @POST("prometheus/company/apply/jobList")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<ApplyJobsEntity>>> getApplyJobsRecruitment(@Field("sort") String sort,
                                                                @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 添加备注
     * */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/addRemark")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> addRemark(@Field("partJobApplyId") long partJobApplyId, @Field("companyRemark") String companyRemark);

    /**
     * 标记报名为违约
     * */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/defaulted")
    @Headers("Domain-Name: HOST_URL")
    Observable<RESTResult> defaultedApply(@Field("partJobApplyId") long partJobApplyId);
}
