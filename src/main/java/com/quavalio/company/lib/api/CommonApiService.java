/*
 * Declares Retrofit endpoints shared by the modules, each returned as an RxJava Observable. Every
 * method carries a Multi-Domain-Name header that names a host: HOST_URL for all of them except the
 * log upload, which uses IMAGE_HOST. Most calls post form-encoded fields, either named or as a
 * free-form map, and get the HTTP Response wrapping a BaseResponse with typed data.
 * applyBoundRefund answers with a RESTResult instead. apiSignFailed sends a JSON body, and
 * uploadLog sends multipart parts. A request is made only when its Observable is subscribed to.
 */
package com.quavalio.company.lib.api;

import com.google.gson.JsonObject;
import com.quavalio.company.lib.bean.CardPayBean;
import com.quavalio.company.lib.bean.DingRobot;
import com.quavalio.company.lib.bean.GroupSendNumberEntity;
import com.quavalio.company.lib.bean.IpCityEntity;
import com.quavalio.company.lib.bean.JobCompleteStatusResp;
import com.quavalio.company.lib.bean.JobListCheckBean;
import com.quavalio.company.lib.bean.JobPublishFlowResp;
import com.quavalio.company.lib.bean.LastMsgResp;
import com.quavalio.company.lib.bean.MainModuleEntry;
import com.quavalio.company.lib.bean.PayStatusResp;
import com.quavalio.company.lib.bean.QtpayWalletEntity;
import com.quavalio.company.lib.bean.RefreshShowEntity;
import com.quavalio.company.lib.bean.TownsBean;
import com.quavalio.company.lib.bean.UpdateTownsEntity;
import com.quavalio.company.lib.bean.UserLoginEntity;
import com.quavalio.company.lib.bean.UserPersonalCenterEntity;
import com.quavalio.company.lib.bean.VipGiftEntity;
import com.quavalio.company.lib.bean.VirtualPhoneEntity;
import com.quavalio.company.lib.bean.ZhiMaData;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Requests shared by the modules: account, region, wallet, member and job switches.
 */
public interface CommonApiService {

    /**
     * 一键登录
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("companyCenter/companyAccountApp/authorizedLogin/v2")
    Observable<Response<BaseResponse<UserLoginEntity>>> authorizedLoginV2(@FieldMap Map<String, String> params);

    /**
     * 一键登录获取本机号码
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("companyCenter/companyAccountApp/getAuthorizedMobile")
    Observable<Response<BaseResponse<Object>>> getAuthorizedMobile(@FieldMap Map<String, String> params);

    /**
     * 绑定推送id，空值解绑
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("companyCenter/companyAccountApp/addPushId")
    Observable<Response<BaseResponse<Object>>> addPushId(@Field("pushId") String pushId);

    /**
     * 个人中心信息
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("companyCenter/companyApp/myCenter")
    Observable<Response<BaseResponse<UserPersonalCenterEntity>>> getPersonalCenterInfo(@FieldMap Map<String, String> params);

    /**
     * 当前用户的AB实验分组
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("plate/abtest/groups")
    Observable<Response<BaseResponse<List<JsonObject>>>> queryABGroups(@FieldMap Map<String, String> params);

    /**
     * 会员报名权益剩余数
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("memberCenter/companyApp/member/count")
    Observable<Response<BaseResponse<Integer>>> getMemberCount(@FieldMap Map<String, String> params);

    /**
     * 发布职位走的流程
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("jobCenter/companyApp/partJob/publish/flow")
    Observable<Response<BaseResponse<JobPublishFlowResp>>> checkPublishStyle(@FieldMap Map<String, String> params);

    /**
     * 是否有待完善的职位
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("jobCenter/companyApp/partJob/queryComplete")
    Observable<Response<BaseResponse<JobCompleteStatusResp>>> queryJobComplete(@FieldMap Map<String, String> params);

    /**
     * 是否有待支付的职位
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("jobCenter/companyApp/partJob/queryPay")
    Observable<Response<BaseResponse<PayStatusResp>>> queryPay(@FieldMap Map<String, String> params);

    /**
     * 职位刷新入口展示
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("jobCenter/companyApp/partJob/refresh/show")
    Observable<Response<BaseResponse<RefreshShowEntity>>> queryRefreshShow(@FieldMap Map<String, String> params);

    /**
     * 职位列表检查
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("jobCenter/companyApp/partJob/newListCheck")
    Observable<Response<BaseResponse<JobListCheckBean>>> newListCheck(@FieldMap Map<String, String> params);

    /**
     * 停止全部职位
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("jobCenter/companyApp/partJob/stopAll")
    Observable<Response<BaseResponse<String>>> stopAllJobs(@FieldMap Map<String, String> params);

    /**
     * 增加职位报名人数
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("jobCenter/companyApp/partJob/addApplyCount")
    Observable<Response<BaseResponse<Object>>> addApplyCount(@Field("partJobId") long partJobId, @Field("count") int count);

    /**
     * 发布职位商机触发
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("jobCenter/companyApp/opportunity/trigger")
    Observable<Response<BaseResponse<Object>>> opportunityTrigger(@Field("type") int type, @Field("jobEvent") String jobEvent);

    /**
     * 发送短信验证码（带图片验证码）
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("jobCenter/companyApp/partJob/sendSmsCode")
    Observable<Response<BaseResponse<Object>>> sendSmsCode(@Field("phone") String phone, @Field("publishType") String publishType, @Field("imageCode") String imageCode);

    /**
     * 钱包信息
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("qtbCompanyCenter/app/wallet/detail")
    Observable<Response<BaseResponse<QtpayWalletEntity>>> getWalletDetail(@FieldMap Map<String, String> params);

    /**
     * 青团宝支付订单
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("qtbCompanyCenter/app/trader/order/pay/tradeOrder")
    Observable<Response<BaseResponse<Object>>> payVipByQtb(@Field("tradeOrderId") String tradeOrderId, @Field("password") String password);

    /**
     * 申请保证金退款
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("companyCenter/companyApp/apply/cash/refund")
    Observable<RESTResult> applyBoundRefund();

    /**
     * 下单（按支付方式返回第三方或青团宝订单）
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("trader/order/pay/tradeOrder/getOrder")
    Observable<Response<BaseResponse<CardPayBean>>> getOrder(@FieldMap Map<String, String> params);

    /**
     * 购买点卡下单
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("companyCenter/common/card/buy")
    Observable<Response<BaseResponse<CardPayBean>>> getCardOrder(@Field("cardConfigId") String cardConfigId, @Field("cardCount") String cardCount, @Field("payType") String payType);

    /**
     * 最新系统消息及未读数
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("messageCenter/lastMessageAndUnreadMessages")
    Observable<Response<BaseResponse<LastMsgResp>>> getLastMsgAndUnread(@FieldMap Map<String, String> params);

    /**
     * 会员礼包
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("memberCenter/companyApp/member/vipGift")
    Observable<Response<BaseResponse<VipGiftEntity>>> vipGiftInfo(@FieldMap Map<String, Object> params);

    /**
     * 人脸认证入口判断
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("companyCenter/company/face/entryJudgment")
    Observable<Response<BaseResponse<Object>>> entryJudgment(@FieldMap Map<String, String> params);

    /**
     * 芝麻认证数据
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("companyCenter/companyApp/certify/get/data")
    Observable<Response<BaseResponse<ZhiMaData>>> goZhiMaAuth(@FieldMap Map<String, String> params);

    /**
     * 获取虚拟号
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("jobApplyCenter/applyCompanyApp/v2/getVirtualPhone")
    Observable<Response<BaseResponse<VirtualPhoneEntity>>> getVirtualPhoneNum(@FieldMap Map<String, Object> params);

    /**
     * 通用模块列表
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("plate/general/module/list")
    Observable<Response<BaseResponse<List<MainModuleEntry>>>> getModuleList(@Field("param") String param);

    /**
     * 业务聚合查询
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("plate/aggregate/query")
    Observable<Response<BaseResponse<JsonObject>>> aggregateQuery(@FieldMap Map<String, String> params);

    /**
     * Takes the same kind of parameter map as aggregateQuery, at the path with /old appended. The
     * data comes back as an untyped Object rather than a JsonObject, so converting it is left to
     * the caller.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("plate/aggregate/query/old")
    Observable<Response<BaseResponse<Object>>> aggregateQueryOld(@FieldMap Map<String, String> params);

    /**
     * 全部城市区域
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("baseData/town/all")
    Observable<Response<BaseResponse<UpdateTownsEntity>>> getAllRegion();

    /**
     * 城市区域更新信息
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("baseData/town/updateInfo")
    Observable<Response<BaseResponse<UpdateTownsEntity>>> getRegionUpdateInfo(@Field("updateTime") String updateTime);

    /**
     * 按名称查城市
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("misc/town/getTownByName")
    Observable<Response<BaseResponse<List<TownsBean>>>> getTownByName(@FieldMap Map<String, String> params);

    /**
     * 按IP定位城市
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("misc/town/getCityByIp")
    Observable<Response<BaseResponse<IpCityEntity>>> getCityByIp(@FieldMap Map<String, String> params);

    /**
     * 隐私协议同意记录
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("misc/policy/log")
    Observable<Response<BaseResponse<Object>>> policyLog(@FieldMap Map<String, Object> params);

    /**
     * 上报验签失败
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("misc/dingRobot/send")
    Observable<Response<BaseResponse<String>>> apiSignFailed(@Body DingRobot dingRobot);

    /**
     * 上传日志文件
     */
    @Multipart
    @Headers("Multi-Domain-Name:IMAGE_HOST")
    @POST("uploadCenter/file/log")
    Observable<Response<BaseResponse>> uploadLog(@Part MultipartBody.Part... parts);

    /**
     * 可群发的职位数
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("jobApplyCenter/im/groupSend/numInfo")
    Observable<Response<BaseResponse<GroupSendNumberEntity>>> groupSendNumInfo(@FieldMap Map<String, String> params);

    /**
     * 标记候选人（已联系、未联系、合适、不合适）：processStatus 为标记后的处理状态，reason 为不合适的原因；返回新的处理状态
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("jobApplyCenter/applyCompanyApp/v2/mark")
    Observable<Response<BaseResponse<Integer>>> markCandidate(@FieldMap Map<String, String> params);
}
