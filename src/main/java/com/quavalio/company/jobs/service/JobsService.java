/*
 * Declares the Retrofit HTTP endpoints the company app uses to publish, list, pause, finish,
 * restart, refresh and promote jobs, to fetch categories, templates, banners and member rights,
 * and to buy and inspect paid value-added services. Retrofit turns each abstract method into a
 * request, and all but closeJobs send form-encoded POST bodies built from @Field arguments or from
 * every entry of a @FieldMap. Each method yields an RxJava Observable of a Retrofit Response
 * wrapping the shared BaseResponse envelope, so callers get the HTTP status and the parsed payload
 * together. The interface holds no state, and nothing in it enforces an order between calls.
 */
package com.quavalio.company.jobs.service;

import com.quavalio.company.jobs.amodularization.entity.JobModuleEntry;
import com.quavalio.company.jobs.entity.BannerData;
import com.quavalio.company.jobs.entity.CanSendNumEntity;
import com.quavalio.company.jobs.entity.DataStatisticalEntity;
import com.quavalio.company.jobs.entity.InvitationInfoEntity;
import com.quavalio.company.jobs.entity.JobGroupSendEntity;
import com.quavalio.company.jobs.entity.JobTypeEntity;
import com.quavalio.company.jobs.entity.JobsBannerEntity;
import com.quavalio.company.jobs.entity.JobsConditionEntity;
import com.quavalio.company.jobs.entity.JobsContentEntity;
import com.quavalio.company.jobs.entity.ModifyTitleRightBean;
import com.quavalio.company.jobs.entity.NoticeCountEntity;
import com.quavalio.company.jobs.entity.PointCardGiveEntity;
import com.quavalio.company.jobs.entity.RefreshInfoEntity;
import com.quavalio.company.jobs.entity.SEntryHistoryItem;
import com.quavalio.company.jobs.entity.TradeSuccess;
import com.quavalio.company.jobs.entity.ValueAddListItem;
import com.quavalio.company.jobs.entity.WelfareTemplateBO;
import com.quavalio.company.jobs.manager.model.FastEntryOrderBean;
import com.quavalio.company.jobs.manager.model.FastEntryOrderEntiry;
import com.quavalio.company.jobs.manager.model.FastEntryPreOrderEntity;
import com.quavalio.company.jobs.manager.model.JobEndDialogEntity;
import com.quavalio.company.jobs.manager.model.PauseAndFinishJobLeftInfoEntity;
import com.quavalio.company.jobs.manager.model.PriorShowPreOrderEntity;
import com.quavalio.company.jobs.manager.model.RExchangeInfoEntity;
import com.quavalio.company.jobs.manager.model.RejectReason;
import com.quavalio.company.jobs.manager.model.SpeedRecruitIntroEntity;
import com.quavalio.company.jobs.publish.model.CheckMemberRightResult;
import com.quavalio.company.jobs.publish.model.JobsListTopTipEntity;
import com.quavalio.company.jobs.publish.model.PublishSuccessTipsEntity;
import com.quavalio.company.jobs.publish.model.PublishSuccessTipsEntityV2;
import com.quavalio.company.jobs.publish.model.TownsBean;
import com.quavalio.company.jobs.service.response.PDisplayHistoryResponse;
import com.quavalio.company.jobs.service.response.QRecruitHistoryResponse;
import com.quavalio.company.jobs.service.response.SEntryHistoryResponse;
import com.quavalio.company.lib.bean.JobCategoryBean;
import com.quavalio.company.lib.bean.JobTemplateEntity;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.bean.JobsEntity;
import com.quavalio.company.lib.bean.MemberRightsShowEntity;
import com.quavalio.company.lib.bean.PartJobClassifications;
import com.quavalio.company.lib.bean.PublishJobBean;
import com.quavalio.company.lib.bean.RecommendClasses;
import com.quavalio.company.lib.bean.RemindStrategyResp;
import com.quavalio.company.lib.bean.UserPersonalCenterEntity;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.alibaba.fastjson.JSONObject;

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
 * Retrofit builds the implementation at runtime from these annotations, so a path or field name
 * changed here changes the wire request with no compile-time check. Several paths are declared
 * more than once. prometheus/job/jobList backs getJobsManagerList and both getJobsManagerListV2
 * overloads, and partJob/finish, partJob/suspend and partJob/restart/v2 each have a single-id form
 * and a map form. companyExpCount/query and template/detail are each bound to two response types.
 * These variants differ only in how arguments are packed and which class the JSON is parsed into,
 * so a change to one endpoint's contract touches every declaration of it.
 */
public interface JobsService {

    /**
     * Sends every map entry as a form field, so the caller decides the whole request body.
     * Retrofit throws IllegalArgumentException when the map, or any key or value in it, is null,
     * and an empty map posts an empty body. Because the return type is Response rather than the
     * bare payload, an HTTP error such as 404 or 500 is still emitted as an item whose
     * isSuccessful() is false. onError is reached only when the request cannot complete or the
     * body fails to parse.
     */
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/list/bannerList")
    Observable<Response<BaseResponse<ArrayList<BannerData>>>> getNewBanner(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/publishSuccess")
    Observable<Response<BaseResponse<PublishSuccessTipsEntity>>> getPublishSuccessTips(@Field("partJobId") long partJobId);

    /**
     * Posts the same partJobId field as getPublishSuccessTips, but to the /v2 path. The only other
     * difference is that the payload is parsed into PublishSuccessTipsEntityV2, so swapping one
     * call for the other also means switching the model the caller reads.
     */
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/publishSuccess/v2")
    Observable<Response<BaseResponse<PublishSuccessTipsEntityV2>>> getPublishSuccessTipsV2(@Field("partJobId") long partJobId);


    /**
     * Returns the same CheckMemberRightResult model as both RestartRecruit overloads, so code that
     * interprets a rights check can handle the reply of either call. The request body is whatever
     * the caller puts in the map. This declaration adds no field of its own and does not check
     * which keys are present.
     */
    @FormUrlEncoded
    @POST("prometheus/job/checkRight")
    Observable<Response<BaseResponse<CheckMemberRightResult>>> checkRight(@FieldMap Map<String, String> map );

    /**
     * The yes-or-no answer is boxed as a Boolean inside the BaseResponse envelope, which is itself
     * inside the Response wrapper. The caller therefore has to check the HTTP status first and
     * then take the value from the envelope. Unboxing that object straight into a primitive
     * boolean only works when the envelope actually carried a value.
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
     * Takes its parameters only from this map of strings, posted as form fields. The Map<String,
     * Object> methods further down behave differently: their values are turned into strings by
     * Retrofit's string converter, which by default calls toString, so an Integer 5 is sent as 5.
     * A null key or value in either kind of map makes Retrofit throw before any request is sent.
     */
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/recommendClass")
    Observable<Response<BaseResponse<RecommendClasses>>> getRecommendClasses(@FieldMap Map<String, String> map);

    /**
     * This path starts with a slash, so Retrofit resolves it against the root of the base URL's
     * host and drops any path segments the base URL carries. Every other relative path in this
     * interface is appended after the base URL's path instead. With a base path of /api/,
     * getCategory resolves to /api/prometheus/category/tree/list, while this call resolves under
     * /misc/ at the host root. The towns come back as a List inside the envelope.
     */
    @FormUrlEncoded
    @POST("/misc//town/getTownByName")
    Observable<Response<BaseResponse<List<TownsBean>>>> getTownByName(@FieldMap Map<String, String> map );

    //搜索类目
    @FormUrlEncoded
    @POST("prometheus/category/searchCategoryByName")
    Observable<Response<BaseResponse<List<JobCategoryBean>>>> searchCategory(@FieldMap Map<String, String> map);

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
    Observable<Response<BaseResponse<Object>>> modify(@FieldMap Map<String, String> map);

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

    /**
     * 发布职位可选的任职方式（兼职、全职、实习）
     */
    @FormUrlEncoded
    @POST("prometheus/category/jobTypes")
    Observable<Response<BaseResponse<List<JobTypeEntity>>>> jobTypes(@FieldMap Map<String, String> map);

    /**
     * 个人中心信息
     */
    @FormUrlEncoded
    @POST("companyCenter/companyApp/myCenter")
    Observable<Response<BaseResponse<UserPersonalCenterEntity>>> getPersonalCenterInfo(@FieldMap Map<String, String> map);

    /**
     * 职位管理列表（条件放在 map 里：status、pageNum、pageSize）
     */
    @FormUrlEncoded
    @POST("prometheus/job/jobList")
    Observable<Response<BaseResponse<JobsEntity>>> getJobsManagerListV2(@FieldMap Map<String, String> map);

    /**
     * 结束招聘
     */
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/finish")
    Observable<Response<BaseResponse<Object>>> doCloseRecruit(@FieldMap Map<String, String> map);

    /**
     * 暂停招聘
     */
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/suspend")
    Observable<Response<BaseResponse<Object>>> doPauseRecruit(@FieldMap Map<String, String> map);

    /**
     * 重新开始招聘
     */
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/restart/v2")
    Observable<Response<BaseResponse<CheckMemberRightResult>>> RestartRecruit(@FieldMap Map<String, String> map);

    /**
     * 修改职位前的检查
     */
    @FormUrlEncoded
    @POST("prometheus/job/checkModify")
    Observable<Response<BaseResponse<Object>>> doCheckModifyJob(@FieldMap Map<String, String> map);

    /**
     * 重新发布：取职位信息
     */
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/republishInfo")
    Observable<Response<BaseResponse<JobsDetailEntity>>> doRePublishJob(@FieldMap Map<String, String> map);

    /**
     * 职位数据统计
     */
    @FormUrlEncoded
    @POST("prometheus/job/dataStatistical")
    Observable<Response<BaseResponse<DataStatisticalEntity>>> getDataStatistical(@FieldMap Map<String, String> map);

    /**
     * 审核未通过原因
     */
    @FormUrlEncoded
    @POST("jobCenter/app/reason")
    Observable<Response<BaseResponse<RejectReason>>> getRejectReason(@FieldMap Map<String, String> map);

    /**
     * 首页展示的会员权益
     */
    @FormUrlEncoded
    @POST("memberCenter/companyApp/member/rights/show")
    Observable<Response<BaseResponse<MemberRightsShowEntity>>> getMemberRightsShowInfo(@FieldMap Map<String, String> map);

    /**
     * 刷新次数信息
     */
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/companyExpCount/query")
    Observable<Response<BaseResponse<RefreshInfoEntity>>> queryRefreshInfoV2(@FieldMap Map<String, String> map);

    /**
     * 会员可发布的在招职位数
     */
    @FormUrlEncoded
    @POST("prometheus/job/memberJobCount")
    Observable<Response<BaseResponse<Integer>>> getMemberCount(@FieldMap Map<String, String> map);

    /**
     * 发布前是否需要触发商机
     */
    @FormUrlEncoded
    @POST("prometheus/opportunity/needTrigger")
    Observable<Response<BaseResponse<Boolean>>> needTrigger(@Field("type") int type);

    /**
     * 增值服务列表
     */
    @FormUrlEncoded
    @POST("prometheus/valueAdded/list")
    Observable<Response<BaseResponse<List<ValueAddListItem>>>> requestValueAddedList(@FieldMap Map<String, Object> map);

    /**
     * 快速招聘（CPC）购买记录
     */
    @FormUrlEncoded
    @POST("prometheus/cpc/order/list")
    Observable<Response<BaseResponse<QRecruitHistoryResponse>>> requestCpcOrderList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 优先展示购买记录
     */
    @FormUrlEncoded
    @POST("prometheus/priorShow/order/list")
    Observable<Response<BaseResponse<PDisplayHistoryResponse>>> requestCptBuyHistory(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 极速入职购买记录
     */
    @FormUrlEncoded
    @POST("prometheus/speedInduction/order/list")
    Observable<Response<BaseResponse<SEntryHistoryResponse>>> requestEntryBuyHistory(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 极速入职订单详情
     */
    @FormUrlEncoded
    @POST("prometheus/speedInduction/order/detail")
    Observable<Response<BaseResponse<SEntryHistoryItem>>> requestEntryDetail(@Field("id") int id);

    /**
     * 购买快速招聘套餐
     */
    @FormUrlEncoded
    @POST("prometheus/cpc/package/buy")
    Observable<Response<BaseResponse>> requestPackageBuy(@FieldMap Map<String, Object> map);

    /**
     * 开通快速招聘
     */
    @FormUrlEncoded
    @POST("prometheus/cpc/open")
    Observable<Response<BaseResponse>> requstOpenCpc(@Field("partJobId") long partJobId, @Field("clickCount") int clickCount);

    /**
     * 点击数兑换信息
     */
    @FormUrlEncoded
    @POST("prometheus/cpc/exchangeInfo")
    Observable<Response<BaseResponse<RExchangeInfoEntity>>> getExchageInfo(@FieldMap Map<String, String> map);

    /**
     * 兑换点击数
     */
    @FormUrlEncoded
    @POST("prometheus/cpc/exchangeClicks")
    Observable<Response<BaseResponse>> exchangeClicks(@FieldMap Map<String, Object> map);

    /**
     * 极速入职介绍
     */
    @FormUrlEncoded
    @POST("prometheus/intro/speedInduction")
    Observable<Response<BaseResponse<SpeedRecruitIntroEntity>>> getSpeedIntro(@FieldMap Map<String, Object> map);

    /**
     * 优先展示介绍
     */
    @FormUrlEncoded
    @POST("prometheus/intro/cpt")
    Observable<Response<BaseResponse<SpeedRecruitIntroEntity>>> getCptIntro(@FieldMap Map<String, Object> map);

    /**
     * 快速招聘介绍
     */
    @FormUrlEncoded
    @POST("prometheus/intro/cpc")
    Observable<Response<BaseResponse<SpeedRecruitIntroEntity>>> getCpcIntro(@FieldMap Map<String, Object> map);

    /**
     * 高薪直招介绍
     */
    @FormUrlEncoded
    @POST("prometheus/intro/straight")
    Observable<Response<BaseResponse<SpeedRecruitIntroEntity>>> getHignGoodDirect(@FieldMap Map<String, Object> map);

    /**
     * 已开通的极速入职
     */
    @FormUrlEncoded
    @POST("prometheus/speedInduction/openInfo")
    Observable<Response<BaseResponse<FastEntryOrderBean>>> isOpenFastEntry(@Field("speedInductionId") long speedInductionId);

    /**
     * 在线客服分组
     */
    @FormUrlEncoded
    @POST("misc/qiyu/groupId")
    Observable<Response<BaseResponse<JSONObject>>> getQiYuGroupId(@Field("groupKey") String groupKey);

    /**
     * 极速入职预下单
     */
    @FormUrlEncoded
    @POST("prometheus/speedInduction/preOrder")
    Observable<Response<BaseResponse<FastEntryPreOrderEntity>>> getFastEntryPreOrder(@Field("inductionId") long inductionId);

    /**
     * 购买极速入职
     */
    @FormUrlEncoded
    @POST("prometheus/speedInduction/buy")
    Observable<Response<BaseResponse<FastEntryOrderEntiry>>> buySpeed(@Field("inductionId") long inductionId, @Field("speedNum") int speedNum);

    /**
     * 优先展示预下单
     */
    @FormUrlEncoded
    @POST("prometheus/priorShow/preOrder")
    Observable<Response<BaseResponse<PriorShowPreOrderEntity>>> getPriorShowPreOrder(@Field("partJobId") long partJobId);

    /**
     * 购买优先展示
     */
    @FormUrlEncoded
    @POST("prometheus/priorShow/buy")
    Observable<Response<BaseResponse<String>>> buyPriorShow(@Field("partJobId") long partJobId, @Field("priorShowPackId") long priorShowPackId);

    /**
     * 是否展示邀约求职者入口
     */
    @FormUrlEncoded
    @POST("prometheus/job/invitationInfo")
    Observable<Response<BaseResponse<InvitationInfoEntity>>> invitationInfo(@FieldMap Map<String, String> map);

    /**
     * 领取赠送的点卡
     */
    @FormUrlEncoded
    @POST("prometheus/job/pointCard/give")
    Observable<Response<BaseResponse<PointCardGiveEntity>>> doPointCardGive(@FieldMap Map<String, String> map);

    /**
     * 职位是否在群发中
     */
    @FormUrlEncoded
    @POST("jobApplyCenter/im/groupSend/using")
    Observable<Response<BaseResponse<JobGroupSendEntity>>> isJobGroupSend(@FieldMap Map<String, String> map);

    /**
     * 职位列表的状态筛选项
     */
    @FormUrlEncoded
    @POST("prometheus/job/condition/list")
    Observable<Response<BaseResponse<List<JobsConditionEntity>>>> getPartJobCondition(@FieldMap Map<String, String> map);

    /**
     * 拉群赠送：是否赠送智能群发及赠送的人数、职位
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("jobApplyCenter/im/groupSend/giveInfo")
    Observable<Response<BaseResponse<com.quavalio.company.lib.bean.GroupSendGiveEntity>>> groupSendGiveInfo(@FieldMap Map<String, Object> params);

    /**
     * 重新开始招聘后是否提醒加速（strategyCode、jobId）
     */
    @FormUrlEncoded
    @POST("prometheus/remind/strategy")
    Observable<Response<BaseResponse<RemindStrategyResp>>> getRemindStrategy(@FieldMap Map<String, String> map);

    /**
     * 职位的加速状态：答以加速页的跳转
     */
    @FormUrlEncoded
    @POST("prometheus/job/speedStatus")
    Observable<Response<BaseResponse<BaseJumpEntity>>> querySpeedStatus(@Field("partJobId") String partJobId);

    /**
     * 城市的id与中心点（地图选址页）
     */
    @FormUrlEncoded
    @POST("misc/town/cityInfo")
    Observable<Response<BaseResponse<com.quavalio.company.jobs.entity.CityEntity>>> getCityInfo(@Field("cityName") String cityName);
}
