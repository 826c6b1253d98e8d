package com.quavalio.company.jobs.service;

import com.quavalio.company.jobs.amodularization.entity.JobModuleEntry;
import com.quavalio.company.jobs.entity.BannerData;
import com.quavalio.company.jobs.entity.CanSendNumEntity;
import com.quavalio.company.jobs.entity.JobsBannerEntity;
import com.quavalio.company.jobs.entity.JobsContentEntity;
import com.quavalio.company.jobs.entity.ModifyTitleRightBean;
import com.quavalio.company.jobs.entity.NoticeCountEntity;
import com.quavalio.company.jobs.entity.RefreshInfoEntity;
import com.quavalio.company.jobs.entity.TradeSuccess;
import com.quavalio.company.jobs.entity.WelfareTemplateBO;
import com.quavalio.company.jobs.manager.model.JobEndDialogEntity;
import com.quavalio.company.jobs.manager.model.PauseAndFinishJobLeftInfoEntity;
import com.quavalio.company.jobs.publish.model.CheckMemberRightResult;
import com.quavalio.company.jobs.publish.model.JobsListTopTipEntity;
import com.quavalio.company.jobs.publish.model.PublishSuccessTipsEntity;
import com.quavalio.company.jobs.publish.model.PublishSuccessTipsEntityV2;
import com.quavalio.company.jobs.publish.model.TownsBean;
import com.quavalio.company.lib.bean.JobCategoryBean;
import com.quavalio.company.lib.bean.JobTemplateEntity;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.bean.JobsEntity;
import com.quavalio.company.lib.bean.PartJobClassifications;
import com.quavalio.company.lib.bean.PublishJobBean;
import com.quavalio.company.lib.bean.RecommendClasses;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Retrofit declarations for the jobs screens. Each call returns a Response wrapper, so the HTTP
 * status is available alongside the parsed BaseResponse body, and the request runs only when the
 * Observable is subscribed. Some paths are declared twice with different response types (jobList,
 * template/detail), and the method you pick decides how the same body is parsed.
 */
public interface JobsService {

    /**
     * Every map entry becomes one form field. Retrofit rejects a null key or value with
     * IllegalArgumentException, so remove nulls before calling. The other FieldMap methods in this
     * interface follow the same rule.
     */
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/list/bannerList")
    Observable<Response<BaseResponse<ArrayList<BannerData>>>> getNewBanner(@FieldMap Map<String, String> map);


    /**
     * The long id is sent as its decimal string in the partJobId form field. The v2 call below
     * sends the same request; only the response type differs.
     */
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/publishSuccess")
    Observable<Response<BaseResponse<PublishSuccessTipsEntity>>> getPublishSuccessTips(@Field("partJobId") long partJobId);

    /**
     * Same partJobId request as v1, sent to the /v2 path and parsed as PublishSuccessTipsEntityV2.
     */
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/publishSuccess/v2")
    Observable<Response<BaseResponse<PublishSuccessTipsEntityV2>>> getPublishSuccessTipsV2(@Field("partJobId") long partJobId);


    /**
     * RestartRecruit also parses its body as CheckMemberRightResult, so a change to that class
     * affects both calls.
     */
    @FormUrlEncoded
    @POST("prometheus/job/checkRight")
    Observable<Response<BaseResponse<CheckMemberRightResult>>> checkRight(@FieldMap Map<String, String> map );

    /**
     * The data is a boxed Boolean. If it is null, unboxing it straight into a boolean throws
     * NullPointerException.
     */
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/category/needAddress")
    Observable<Response<BaseResponse<Boolean>>> needAddress(@FieldMap Map<String, String> map );

    //搜索兼职
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/manage/match")
    Observable<Response<BaseResponse<List<JobsDetailEntity>>>> serachJobs(@Field("keyword")String keyWord);

    //获取招聘列表信息
    @FormUrlEncoded
    @POST("prometheus/job/jobList")
    Observable<Response<BaseResponse<JobsEntity>>> getJobsManagerListV2(@Field("status") int status, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    //获取招聘列表信息
    @FormUrlEncoded
    @POST("prometheus/job/jobList")
    Observable<Response<BaseResponse<JobsContentEntity>>> getJobsManagerList(@Field("status") int status, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    //刷新兼职
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/refresh")
    Observable<Response<BaseResponse>> startRefresh(@Field("partJobId") long partJobId);

    //暂停兼职
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/suspend")
    Observable<Response<BaseResponse>> PauseRecruit(@Field("partJobId") long partJobId);

    //获取暂停和结束兼职的提示
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/valueAddedDetail")
    Observable<Response<BaseResponse<PauseAndFinishJobLeftInfoEntity>>> getPauseAndFinishJobTips(@Field("partJobId") long partJobId);

    //结束兼职
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/finish")
    Observable<Response<BaseResponse>> CloseRecruit(@Field("partJobId") long partJobId);


    //重新开始兼职
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/restart/v2")
    Observable<Response<BaseResponse<CheckMemberRightResult>>> RestartRecruit(@Field("partJobId") long partJobId);

    //获取兼职详情
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/detail")
    Observable<Response<BaseResponse<JobsDetailEntity>>> getJobsDetail(@Field("partJobId") long partJobId);

    //补招
    @Headers({"Multi-Domain-Name:HOST_URL"})
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/expandJobCount")
    Observable<Response<BaseResponse>> expandJobCount(@Field("partJobId") long partJobId,@Field("count") long count);

    //删除兼职
    @POST("jobCenter/companyApp/partJob/delete/{jobId}")
    Observable<Response<BaseResponse>> closeJobs(@Path("jobId") String jobId);

    //获取banner列表
    @FormUrlEncoded
    @POST("resourceCenter/companyApp/resource/business/banner/list")
    Observable<Response<BaseResponse<JobsBannerEntity>>> getBannerRec(@FieldMap Map<String, String> map);


    //获取类目
    @FormUrlEncoded
    @POST("prometheus/category/tree/list")
    Observable<Response<BaseResponse<List<JobCategoryBean>>>> getCategory(@FieldMap Map<String, String> map);



    //获取发布信息
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/publishOffInit")
    @Deprecated
    Observable<Response<BaseResponse<PublishJobBean>>> publishOffInit(@FieldMap Map<String, String> map);


    //获取发布信息
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/publishOnInit")
    @Deprecated
    Observable<Response<BaseResponse<PublishJobBean>>> publishOnInit(@FieldMap Map<String, String> map);

    //获取兼职列表顶部提示
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/jobListPrompt")
    Observable<Response<BaseResponse<JobsListTopTipEntity>>> getJobsTipsBar(@FieldMap Map<String, String> map);

    /**
     * Parsed as one RecommendClasses object, not a list, unlike getAllPublishClasses below.
     */
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/recommendClass")
    Observable<Response<BaseResponse<RecommendClasses>>> getRecommendClasses(@FieldMap Map<String, String> map);

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path part
     * of the base URL. The other paths in this interface are relative.
     */
    @FormUrlEncoded
    @POST("/misc//town/getTownByName")
    Observable<Response<BaseResponse<List<TownsBean>>>> getTownByName(@FieldMap Map<String, String> map );

    //搜索类目
    @FormUrlEncoded
    @POST("prometheus/category/searchCategoryByName")
    Observable<Response<BaseResponse<List<JobCategoryBean>>>> searchCategory(@FieldMap Map<String, String> map);

    /**
     * Parsed as a list of PartJobClassifications, while getRecommendClasses above yields a single
     * object. Keep the two types apart when mapping results.
     */
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/classifications")
    Observable<Response<BaseResponse<List<PartJobClassifications>>>> getAllPublishClasses(@FieldMap Map<String, String> map );

    //获取模板详情
    @FormUrlEncoded
    @POST("prometheus/template/detail")
    Observable<Response<BaseResponse<JobTemplateEntity>>> requestTemplate(@FieldMap Map<String, String> map);

    //兼职编辑
    @FormUrlEncoded
    @POST("prometheus/companyApp/partJob/edit")
    Observable<Response<BaseResponse>> modify(@FieldMap Map<String, String> map);

    //兼职发布
    @FormUrlEncoded
    @POST("prometheus/job/publish")
    Observable<Response<BaseResponse<String>>> publish(@FieldMap Map<String, String> map);


    /**
     * 获取模块管理列表
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:HOST_URL"})
    @POST("plate/general/module/list")
    Observable<Response<BaseResponse<List<JobModuleEntry>>>> getModuleList(@Field("param") String param);


    /**
     * 刷新条数
     */
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/companyExpCount/query")
    Observable<Response<BaseResponse<RefreshInfoEntity>>> queryRefreshInfo(@FieldMap Map<String, String> map);

    /**
     * 发送群通知
     */
    @FormUrlEncoded
    @POST("jobApplyCenter/im/groupNotice")
    Observable<Response<BaseResponse>> sendMessage2Group(@FieldMap Map<String, String> map);


    /**
     * 获取im发送条数
     */
    @FormUrlEncoded
    @POST("jobApplyCenter/im/partJobId/noticeNumber")
    Observable<Response<BaseResponse<CanSendNumEntity>>> getCanSendNum(@Field("partJobId") long partJobId);

    /**
     * 获取通知统计数据
     */
    @FormUrlEncoded
    @POST("jobApplyCenter/im/countNoticeData")
    Observable<Response<BaseResponse<NoticeCountEntity>>> getNoticeCount(@Field("partJobId") long partJobId,@Field("type") int type
    ,@Field("status") String status);

    /**
     * 添加公司行业
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:HOST_URL"})
    @POST("companyCenter/member/industry/add")
    Observable<Response<BaseResponse<TradeSuccess>>> postCompanyTrade(@FieldMap Map<String, String> map);
    /**
     * 获取结束兼职弹窗
     */
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/preFinish/v2")
    Observable<Response<BaseResponse<JobEndDialogEntity>>> getEndDialog(@Field("partJobId") long partJobId);


    /**
     *  编辑标题前判断权益
     */
    @FormUrlEncoded
    @POST("prometheus/job/preApplyEdit")
    Observable<Response<BaseResponse<ModifyTitleRightBean>>> checkModifyRight(@Field("partJobId") String partJobId);

    /**
     * 招聘福利
     * @param paramMap
     */
    @FormUrlEncoded
    @POST("prometheus/template/detail")
    Observable<Response<BaseResponse<WelfareTemplateBO>>> requestWelfareTemplate(@FieldMap Map<String, String> paramMap);
}
