/*
 * Declares the Retrofit HTTP API of the company-side user module. It covers identity and face
 * verification, job speed-up control and reporting, point cards and wallet, IM auto-reply, WeChat
 * and mail binding, invoices, and account settings. Every method maps one POST path to an RxJava
 * Observable that emits Response<BaseResponse<T>>, so callers read the HTTP status and the
 * BaseResponse envelope themselves. A request carries single form fields, a field map, or
 * multipart parts. Most methods also add a Multi-Domain-Name or Domain-Name header naming HOST_URL
 * or IMAGE_HOST. The interface holds no state.
 */
package com.quavalio.component.user.service;

import com.alibaba.fastjson.JSONObject;
import com.quavalio.company.lib.bean.BaseList;
import com.quavalio.company.lib.bean.CardPayBean;
import com.quavalio.company.lib.bean.QtpayWalletEntity;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.event.PublishGiftEntity;
import com.quavalio.component.user.amodularization.entity.HomePageModleEntry;
import com.quavalio.component.user.entity.BuyDialogTipsEntity;
import com.quavalio.component.user.entity.ChangeCompanyEntity;
import com.quavalio.component.user.entity.JobSpeedEntity;
import com.quavalio.component.user.entity.JobSpeedResp;
import com.quavalio.component.user.entity.PayResultResp;
import com.quavalio.component.user.entity.PointCardDetailEntity;
import com.quavalio.component.user.entity.PopupVo;
import com.quavalio.component.user.entity.PreAddSpeedResp;
import com.quavalio.component.user.entity.PreSpeedResp;
import com.quavalio.component.user.entity.SpeedCardHomeEntity;
import com.quavalio.component.user.entity.SpeedEditResp;
import com.quavalio.component.user.entity.SpeedHistoryEntity;
import com.quavalio.component.user.entity.SpeedPointPayResp;
import com.quavalio.component.user.entity.SpeedPvListEntity;
import com.quavalio.component.user.entity.SpeedSetConfig;
import com.quavalio.component.user.entity.StartSpeedInfoEntity;
import com.quavalio.component.user.entity.SwitchTagResp;
import com.quavalio.component.user.entity.TraceSpeedHeadResp;
import com.quavalio.component.user.entity.TraceSpeedListResp;
import com.quavalio.component.user.entity.Trade;
import com.quavalio.component.user.entity.TradeSuccess;
import com.quavalio.component.user.entity.UserVerifyEntity;
import com.quavalio.component.user.entity.WalletDetailResp;
import com.quavalio.component.user.model.AccountAutoReplyEntity;
import com.quavalio.component.user.model.AuthMailResp;
import com.quavalio.component.user.model.AuthWeChatStateResp;
import com.quavalio.component.user.model.CancellationBean;
import com.quavalio.component.user.model.CompnayAuthStatus;
import com.quavalio.component.user.model.FaceRecognition;
import com.quavalio.component.user.model.IdentityAuth;
import com.quavalio.component.user.model.ImStatusEntity;
import com.quavalio.component.user.model.InvoiceApplyResponseEntity;
import com.quavalio.component.user.model.InvoiceBaseDataEntity;
import com.quavalio.component.user.model.PointRechargeInfoEntity;
import com.quavalio.component.user.model.UnBindWeChatResp;
import com.quavalio.component.user.model.UserPersonalCenterEntity;
import com.quavalio.component.user.model.ZhiMaData;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UserService {
    /**
     * 提交审核信息
     *
     * @param auditsSubmitParams
     * @return
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @Multipart
    @POST("companyCenter/company/face/audits/submit")
    Observable<Response<BaseResponse>> auditsSubmit(@Part MultipartBody.Part auditsSubmitParams);

    /**
     * 人脸识别
     * cardNo 身份证
     * realName 名字
     * photo 拍摄的照片
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @Multipart
    @POST("companyCenter/company/face/identity/faceRecognition")
    Observable<Response<BaseResponse<FaceRecognition>>> faceRecognition(@Part("cardNo") RequestBody cardNo, @Part("realName") RequestBody realName,
                                                                        @Part MultipartBody.Part photo);


    /**
     * 进入人脸识别判断
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("companyCenter/company/face/entryJudgment")
    Observable<Response<BaseResponse>> entryJudgment(@FieldMap Map<String, String> params);

    /**
     * 发起身份验证
     * realName 姓名
     * cardNo 身份证号
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("companyCenter/company/face/identity/authentication")
    Observable<Response<BaseResponse<IdentityAuth>>> identityAuth(@Field("realName") String realName, @Field("cardNo") String cardNo);


    /**
     * 人工审核提交
     * mediaIds  的id，多张图片用“,”分割
     * realName 姓名
     * cardNo 身份证号
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("companyCenter/companyApp/verifyIDInformation")
    Observable<Response<BaseResponse>> artificialVerifyUserInfo(@FieldMap Map<String, String> params);

    /**
     * 人工审核提交
     * mailId  邮箱号
     * realName 姓名
     * mediaIds  的id，多张图片用“,”分割
     * nick 公司名称
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("companyCenter/companyApp/account/audit/submit")
    Observable<Response<BaseResponse>> artificialVerifySubmit(@FieldMap Map<String, String> params);

    /**
     * Loads one speed-up record by the single form field id and parses data into JobSpeedResp.
     * Retrofit splits a header string at its first colon and trims the value, so
     * Multi-Domain-Name:HOST_URL is sent as name Multi-Domain-Name with value HOST_URL. Six calls
     * here instead write Domain-Name: HOST_URL: pay status, point-card order, pre-add and add
     * speed amount, buy-dialog tips, and last speed time. That is a different header name, so
     * anything keyed on one name does not see the other.
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("prometheus/jobSpeed/getById")
    Observable<Response<BaseResponse<JobSpeedResp>>> getJobSpeed(@Field("id") String id);


    /**
     * The form body is built from the map as given. Retrofit URL-encodes each key and value, and
     * the map's iteration order decides the field order. An empty map is accepted and produces an
     * empty form body. The reply's data is parsed into PreSpeedResp.
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("prometheus/jobSpeed/preSpeed")
    Observable<Response<BaseResponse<PreSpeedResp>>> getPreSpeed(@FieldMap Map<String, String> params);

    /**
     * The reply is typed as raw BaseResponse with no type argument, so nothing about its data is
     * checked at compile time. Callers of this call, the start, suspend and end calls,
     * addSpeedAmount, and the audit submits get only the envelope to inspect. The fields come from
     * the map in the same way as for getPreSpeed.
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("prometheus/jobSpeed/speed")
    Observable<Response<BaseResponse>> speedJobSpeed(@FieldMap Map<String, String> params);


    /**
     * Two startSpeed overloads exist. Passing a String picks this one, which posts id to
     * prometheus/jobSpeed/start. Passing a Map picks the one that posts to
     * companyCenter/expedite/card/use. The compiler chooses by argument type, so changing an
     * argument from a String to a Map changes the endpoint with no other sign.
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("prometheus/jobSpeed/start")
    Observable<Response<BaseResponse>> startSpeed(@Field("id") String id);

    /**
     * Posts the same single id field as the start and end calls, to the suspend path under
     * prometheus/jobSpeed. The untyped reply carries only the envelope.
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("prometheus/jobSpeed/suspend")
    Observable<Response<BaseResponse>> suspend(@Field("id") String id);

    /**
     * Posts one id to prometheus/jobSpeed/end. Like start and suspend, the id goes as a form field
     * rather than in the path, so an empty string is still sent as id=.
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("prometheus/jobSpeed/end")
    Observable<Response<BaseResponse>> endJobSpeed(@Field("id") String id);

    /**
     * Sends the edit as a field map and parses data into SpeedEditResp. The map's keys are passed
     * through unchanged, so they must match the server's field names exactly.
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("prometheus/jobSpeed/speedEdit")
    Observable<Response<BaseResponse<SpeedEditResp>>> editJobSpeed(@FieldMap Map<String, String> params);

    /**
     * The set screen's config for one job (partJobId, and speedId when editing): the speed-up way
     * (payType 1 exposure, 2 applicants), the title and the defaults and limits of each way.
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("prometheus/jobSpeed/speedConfig")
    Observable<Response<BaseResponse<SpeedSetConfig>>> getSpeedSetConfig(@FieldMap Map<String, String> params);


    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("plate/config/getById")
    @FormUrlEncoded
    Observable<Response<BaseResponse<TraceSpeedHeadResp>>> getConfigById(@Field("id") String id);

    /**
     * 全局公共配置开关
     *
     * @param id
     * @return
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("plate/config/getById")
    @FormUrlEncoded
    Observable<Response<BaseResponse<SwitchTagResp>>> getSwitch(@Field("id") String id);

    /**
     * 获取当前自动回复状态
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("imCenter/company/pc/autoReply/getImCompanyStatus")
    Observable<Response<BaseResponse<ImStatusEntity>>> getImCompanyStatus();

    /**
     * 获取企业自动回复列表
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("imCenter/company/pc/autoReply/list")
    @FormUrlEncoded
    Observable<Response<BaseResponse<AccountAutoReplyEntity>>> getReplyList(@Field("accountStatus") int accountStatus);

    /**
     * 切换自动回复
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("imCenter/company/pc/autoReply/switchReply")
    @FormUrlEncoded
    Observable<Response<BaseResponse>> switchReply(@Field("accountStatus") String accountStatus, @Field("replyId") int replyId);

    /**
     * 获取企业认证状态
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("companyCenter/companyApp/authenticate/info")
    Observable<Response<BaseResponse<CompnayAuthStatus>>> getCompanyAuthStatus(@FieldMap Map<String, String> params);

    /**
     * 获取企业点卡情况
     *
     * @return
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("/companyCenter/point/card/home")
    Observable<Response<BaseResponse<PointRechargeInfoEntity>>> getPointRechargeInfo();

    /**
     * 校验企业会员信息
     *
     * @return
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("companyCenter/member/popup")
    Observable<Response<BaseResponse<PopupVo>>> getMemberExpireInfo(@FieldMap Map<String, String> params);


    /**
     * 校验企业是否要收集申请人的名字和身份证号
     *
     * @return
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("companyCenter/companyAccountApp/get/account/smsConfig")
    Observable<Response<BaseResponse<Boolean>>> getSmsConfig(@FieldMap Map<String, String> params);

    /**
     * 将是否要收集申请人的名字和身身份证号发送到服务器
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("companyCenter/companyAccountApp/set/account/smsConfig")
    Observable<Response<BaseResponse<Boolean>>> setSmsConfig(@FieldMap Map<String, String> params);

    /**
     * 企业用户注销
     *
     * @return
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("companyCenter/companyAccountApp/cancellation")
    Observable<Response<BaseResponse<String>>> doCancellation(@FieldMap Map<String, String> params);

    /**
     * Reads the cancellation conditions into CancellationBean from the condition path beside
     * doCancellation. doCancellation's own reply carries only a String in data. Both take a field
     * map, so an empty map sends an empty form body.
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("companyCenter/companyAccountApp/cancellation/condition")
    Observable<Response<BaseResponse<CancellationBean>>> getCancellationCondition(@FieldMap Map<String, String> params);

    /**
     * 获取appDialog弹窗
     *
     * @param params
     * @return
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("resourceCenter/companyApp/resource/business/popup")
    Observable<Response<BaseResponse<ResourceEntity>>> getActivityInfo(@FieldMap Map<String, String> params);

    /**
     * 查询点卡支付状态
     *
     * @return
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("companyCenter/point/card/pay/query")
    Observable<Response<BaseResponse<PayResultResp>>> queryPayStatus(@Field("orderId") String orderId);


    /**
     * 获取奇遇分组id
     *
     * @return
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("companyCenter/companyApp/server/groupId")
    Observable<Response<BaseResponse<JSONObject>>> getQiyuGroupId(@Field("updateTime") String updateTime);

    /**
     * 更新公司负责人
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("companyCenter/companyApp/recruit/submit")
    Observable<Response<BaseResponse<Object>>> updateUserInfo(@FieldMap Map<String, String> params);

    /**
     * 修改用户名
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("companyCenter/companyAccountApp/changeUserName")
    Observable<Response<BaseResponse<Object>>> updateUserName(@FieldMap Map<String, String> params);

    /**
     * 获取企业钱包明细
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("companyCenter/point/card/query")
    Observable<Response<BaseResponse<WalletDetailResp>>> getWalletDetail(@FieldMap Map<String, String> params);

    /**
     * 修改企业log
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("companyCenter/companyAccountApp/update/headImg")
    Observable<Response<BaseResponse<String>>> updateLogo(@FieldMap Map<String, String> params);

    /**
     * Posts multipart parts to uploadCenter/file/log under IMAGE_HOST rather than HOST_URL.
     * Retrofit adds each vararg part as given and skips null entries. If no part remains, OkHttp's
     * MultipartBody.Builder throws IllegalStateException when the body is built, so at least one
     * non-null part is needed. Each part must carry its own Content-Disposition, for example from
     * MultipartBody.Part.createFormData(name, filename, body).
     */
    @Headers("Multi-Domain-Name:IMAGE_HOST")
    @Multipart
    @POST("uploadCenter/file/log")
    Observable<Response<BaseResponse>> uploadLog(@Part MultipartBody.Part... params);

    /**
     * 获取咨询页模块集合信息
     *
     * @param userId userId的后三位
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("plate/general/module/list")
    Observable<Response<BaseResponse<List<HomePageModleEntry>>>> getModuleList(@Field("param") String userId);

    /**
     * 企业打点详情信息
     * @param   partJobId 兼职ID
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("prometheus/jobSpeed/speedDataDetail")
    Observable<Response<BaseResponse<PointCardDetailEntity>>> getSpeedData(@Field("partJobId") String partJobId);

    /**
     * 打点记录列表
     * @param   partJobId 兼职ID
     * @param   pageNum 页码
     * @param   pageSize 每页大小
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("prometheus/jobSpeed/speedHistoryList")
    Observable<Response<BaseResponse<BaseList<SpeedHistoryEntity>>>> getSpeedHistoryList(@Field("partJobId") String partJobId, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     *  预支付点卡金额
     * @param   id 兼职ID
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("prometheus/jobSpeed/preAddSpeedAmount")
    Observable<Response<BaseResponse<PreAddSpeedResp>>> preAddSpeedAmount(@Field("id") String id);

    /**
     *  点卡追加
     * @param   id 兼职ID
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("prometheus/jobSpeed/addSpeedAmount")
    Observable<Response<BaseResponse>> addSpeedAmount(@Field("id") String id);

    /**
     * 获取发布兼职的提醒语
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("jobCenter/companyApp/partJob/list/listToast")
    Observable<Response<BaseResponse<PublishGiftEntity>>> getPublishGift(@FieldMap Map<String, String> params);

    /**
     * 跟踪加速列表
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("prometheus/jobSpeed/list")
    Observable<Response<BaseResponse<TraceSpeedListResp>>> getTraceSpeedList(@FieldMap Map<String, String> params);

    /**
     * 获取点卡兑换信息
     *
     * @param cardConfigId 点卡的id(获取点卡信息的接口中的id)
     * @param count        点卡的数量
     * @param payMethod    付款方式
     * @param price        点卡的总价格，和接口中的price一样
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("companyCenter/common/card/buy")
    Observable<Response<BaseResponse<CardPayBean>>> getPointOrder(@Field("cardConfigId") String cardConfigId, @Field("count") String count, @Field("payMethod") String payMethod, @Field("price") String price);

    /**
     * 解绑微信
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("companyCenter/companyApp/wx/unbind")
    Observable<Response<BaseResponse<UnBindWeChatResp>>> unbindWeChat(@FieldMap Map<String, String> params);

    /**
     * 获取微信授权状态
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("companyCenter/companyApp/is/auth/wx")
    Observable<Response<BaseResponse<AuthWeChatStateResp>>> getAuthWeChatState(@FieldMap Map<String, String> params);

    /**
     * 微信生成二维码
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("companyCenter/companyWx/app/createQC")
    Observable<Response<BaseResponse<String>>> createQC(@FieldMap Map<String, String> params);

    /**
     * 获取邮箱认证状态
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("companyCenter/companyApp/is/authMail")
    Observable<Response<BaseResponse<AuthMailResp>>> getAuthMailState(@FieldMap Map<String, String> params);

    /**
     * 获取企业行业列表
     *
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("companyCenter/member/industry/list")
    Observable<Response<BaseResponse<ArrayList<Trade>>>> requestCompanyTrade(@FieldMap Map<String,String> params);

    /**
     * 确认变更公司
     */
    @FormUrlEncoded
    @POST("companyCenter/companyApp/confirm/change/company")
    Observable<Response<BaseResponse>> requestChangeCompany(@FieldMap Map<String,String> params);

    /**
     * 判断是否可以变更公司
     */
    @FormUrlEncoded
    @POST("companyCenter/companyApp/judge/change/company")
    Observable<Response<BaseResponse<ChangeCompanyEntity>>> requestCanChangeCompany(@FieldMap Map<String,String> params);
    /**
     * 添加企业行业
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("companyCenter/member/industry/add")
    Observable<Response<BaseResponse<TradeSuccess>>> postCompanyTrade(@FieldMap Map<String,String> params);

    /**
     * Carries no host-naming header, like the company-auth, change-company, invoice and wallet
     * calls. Its URL is therefore built from the Retrofit base URL with no HOST_URL header
     * attached. The reply's data is parsed into UserPersonalCenterEntity.
     */
    @FormUrlEncoded
    @POST("companyCenter/companyApp/myCenter")
    Observable<Response<BaseResponse<UserPersonalCenterEntity>>> getPersonalCenterInfo(@FieldMap Map<String, String> params);

    /**
     * Takes the same form map and returns the same UserPersonalCenterEntity type as the call
     * above, posted to the myCenter/v2 path. Because both methods share one type, a change to that
     * type's fields affects how both replies are parsed.
     */
    @FormUrlEncoded
    @POST("companyCenter/companyApp/myCenter/v2")
    Observable<Response<BaseResponse<UserPersonalCenterEntity>>> getPersonalCenterInfoV2(@FieldMap Map<String, String> params);


    /**
     * 芝麻分认证
     *
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("companyCenter/companyApp/certify/get/data")
    Observable<Response<BaseResponse<ZhiMaData>>> goZhiMaAuth(@FieldMap Map<String, String> params);

    /**
     * 获取买点卡提示tips
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("companyCenter/companyApp/purchase/display")
    Observable<Response<BaseResponse<BuyDialogTipsEntity>>> getBuyDialogTips(@FieldMap Map<String, String> map);

    /**
     * 支付宝绑定发起  主动打钱
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("accountCenter/zmxy/certify/get/data")
    Observable<Response<BaseResponse<UserVerifyEntity>>> getUserVerifyInfo(@FieldMap Map<String, String> params);

    /**
     * 芝麻信用回调接口
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("accountCenter/zmxy/certify/submit/certify")
    Observable<Response<BaseResponse<UserVerifyEntity>>> verifyUserInfo(@FieldMap Map<String, String> params);

    /**
     * 开始打点加速
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("companyCenter/expedite/card/use")
    Observable<Response<BaseResponse>> startSpeed(@FieldMap Map<String,String> map);

    /**
     * 获取首页加速状态
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("companyCenter/expedite/card/home")
    Observable<Response<BaseResponse<SpeedCardHomeEntity>>> getSpeedCardHome();

    /**
     * 获取开启加速的初始化信息
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("companyCenter/expedite/card/init")
    Observable<Response<BaseResponse<StartSpeedInfoEntity>>> getSpeedInit();

    /***
     * 获取打点卡加速产品配置
     * */
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("prometheus/speedCard/list")
    Observable<Response<BaseResponse<List<JobSpeedEntity>>>> getSpeedJobList();

    /***
     * 获取最后加速成功时间
     * */
    @Headers("Domain-Name: HOST_URL")
    @POST("prometheus/jobSpeed/lastSpeedSuccessTime")
    Observable<Response<BaseResponse<Long>>> lastSpeedSuccessTime();

    /***
     * 首页加速弹窗点卡数据查询
     * */
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("companyCenter/point/card/home")
    Observable<Response<BaseResponse<SpeedPointPayResp>>> getSpeedPoint();

    /***
     * 获取兼职近7天打点数据pv
     * */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("prometheus/jobSpeedDataCountDay/speedPvList")
    Observable<Response<BaseResponse<List<SpeedPvListEntity>>>> getSpeedPvList(@Field("partJobId") String partJobId);

    /***
     * 加速详情图表：某天（date 为 yyyyMMdd，不传为今天）每5分钟的曝光
     * */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("prometheus/jobSpeedDataCountDay/speedPvMinutes")
    Observable<Response<BaseResponse<List<com.quavalio.component.user.entity.PvMinutesEntity>>>> getSpeedPvMinutes(@FieldMap Map<String, String> params);

    /***
     * 加速详情图表：近14天每天的曝光，加速过的那天 highlight
     * */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("prometheus/jobSpeedDataCountDay/speedPvDay")
    Observable<Response<BaseResponse<List<com.quavalio.component.user.entity.PvListEntity>>>> getSpeedPvDay(@Field("partJobId") String partJobId);

    /***
     * 今日免费刷新职位的次数（可刷新职位数、已用次数）
     * */
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("jobCenter/companyApp/partJob/refresh/count")
    Observable<Response<BaseResponse<com.quavalio.component.user.model.RefreshInfoCountEntity>>> getRefreshInfoCount();

    /**
     * 发票申请详情
     */
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/invoice/project/apply/detail")
    Observable<Response<BaseResponse<InvoiceApplyResponseEntity>>> getInvoiceApplyDetail(@Field("invoiceProjectId") String invoiceProjectId);

    /**
     * 钱包详情（余额、是否设置支付密码）
     */
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/wallet/detail")
    Observable<Response<BaseResponse<QtpayWalletEntity>>> getQtsWalletDetail(@FieldMap Map<String, String> params);

    /**
     * 开票基础数据（协议地址）
     */
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/invoice/project/baseData")
    Observable<Response<BaseResponse<InvoiceBaseDataEntity>>> getBaseInvoiceData(@FieldMap Map<String, String> params);

    /**
     * 极速设置开关（type：业务场景，首页为 13）与极速率气泡提示
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("prometheus/jobSpeed/switch")
    Observable<Response<BaseResponse<com.quavalio.component.user.entity.SpeedSetSwitchResp>>> getSpeedSetSwitch(@Field("type") String type);

    /**
     * 极速率调整：当前与调整后的极速率、会员额度，showEd 为 1 时展示
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("prometheus/jobSpeed/cardRate/adjust")
    Observable<Response<BaseResponse<com.quavalio.company.lib.bean.CardRateResp>>> cardRateAdjust();

    /**
     * 获取发布状态
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("prometheus/company/merchant/count/v2")
    Observable<Response<BaseResponse<com.quavalio.company.lib.bean.PublishStatusResp>>> getPublishStatus(@FieldMap Map<String, String> params);
}
