/*
 * Retrofit declarations for IM-centre and push-centre endpoints, each a form-encoded POST. Every
 * call returns an RxJava Observable of a full Retrofit Response wrapping BaseResponse, so callers
 * see the HTTP status as well as the body. No request is sent until the Observable is subscribed.
 * Methods taking a FieldMap send whatever keys the caller supplies, while the others name their
 * fields. A few add a Domain-Name or Multi-Domain-Name header naming HOST_URL, and the rest carry
 * no such header.
 */
package com.quavalio.component.user.im.service;

import com.quavalio.company.lib.bean.ResumeDetailEntity;
import com.quavalio.component.user.im.entity.ContactsOpen;
import com.quavalio.component.user.im.entity.ContactsStatus;
import com.quavalio.component.user.im.entity.IMBusinessEntity;
import com.quavalio.component.user.im.entity.MessageEntity;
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

public interface MessageService {
    /**
     * 获取联系方式开启信息
     */
    @FormUrlEncoded
    @POST("imCenter/company/app/getcontactno")
    Observable<Response<BaseResponse<ContactsOpen>>> getContactNo(@FieldMap Map<String, Object> params);

    /**
     * 获取发送状态
     */
    @FormUrlEncoded
    @POST("imCenter/company/app/query/contactstatus")
    Observable<Response<BaseResponse<ContactsStatus>>> getContactsStatus(
            @Field("toTengxunAccountId") String toTengxunAccountId);

    /**
     * 更新联系方式开关
     */
    @FormUrlEncoded
    @POST("imCenter/company/app/updatecontactno")
    Observable<Response<BaseResponse<String>>> updateContactNo(@FieldMap Map<String, Object> params);

    /**
     * 发送号码
     */
    @FormUrlEncoded
    @POST("imCenter/company/app/sendnumber")
    Observable<Response<BaseResponse<String>>> sendNumer(@FieldMap Map<String, Object> params);

    /**
     * 交换号码
     */
    @FormUrlEncoded
    @POST("imCenter/company/app/swapnumber")
    Observable<Response<BaseResponse<String>>> swapNumer(@FieldMap Map<String, Object> params);

    /**
     * 获取新消息列表
     */
    @FormUrlEncoded
    @POST("pushCenter/push/companyApp/unread")
    Observable<Response<BaseResponse<MessageEntity>>> getUnReadMessages(@FieldMap Map<String, String> params);

    /**
     * 获取新消息列表
     */
    @FormUrlEncoded
    @POST("pushCenter/push/companyApp/latest/marge")
    Observable<Response<BaseResponse<MessageEntity>>> getLastPushMsg(@FieldMap Map<String, String> params);

    /**
     * Sends queryId, queryType, pageSize and townId as form fields, with pageSize passed as a
     * string. It returns MessageEntity items, whereas getPeronalMsgListV2 takes the same fields,
     * returns ListMsgResp items and adds a Multi-Domain-Name header.
     */
    @FormUrlEncoded
    @POST("pushCenter/push/companyApp/listAllDetail")
    Observable<Response<BaseResponse<List<MessageEntity>>>> getPeronalMsgList(@Field("queryId") String queryId, @Field("queryType") int queryType, @Field("pageSize") String pageSize,
                                                                              @Field("townId") String townId);

    /**
     * 外链点击添加
     */
    @FormUrlEncoded
    @POST("pushCenter/push/msgClick/addClick")
    Observable<Response<BaseResponse<String>>> sendNotificationMsg(@FieldMap Map<String, String> params);

    /**
     * 已读消息
     */
    @FormUrlEncoded
    @POST("imCenter/company/app/messageHaveRead")
    Observable<Response<BaseResponse>> messageHaveRead(@FieldMap Map<String, String> params);

    /**
     * Posts the tencentImAccount field and returns the student, part-job and application ids bound
     * to that IM account as an IMBusinessEntity.
     */
    @Headers({"Domain-Name: HOST_URL"})
    @FormUrlEncoded
    @POST("companyCenter/communication/getCompanyImConversationBindInfo")
    Observable<Response<BaseResponse<IMBusinessEntity>>> getBizIdByIMAccountId(@Field("tencentImAccount") String imAccountId);

    /**
     * Posts the userTxIMAccount field and returns a ResumeDetailEntity. Like the call above, it
     * carries the Domain-Name header naming HOST_URL.
     */
    @Headers({"Domain-Name: HOST_URL"})
    @FormUrlEncoded
    @POST("jobApplyCenter/im/partJobApply/getApply/yunxinAccount")
    Observable<Response<BaseResponse<ResumeDetailEntity>>> getLatestPartJobBySessionId(@Field("userTxIMAccount") String userTxIMAccount);

    /**
     * 推送消息点击回执（type、dataId、推送单号id），返回未读消息数
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("pushCenter/push/msgClick/addClick/v2")
    Observable<Response<BaseResponse<com.quavalio.company.lib.bean.MessageUnReadBean>>> sendNotificationMsgV2(@FieldMap Map<String, String> params);

    /**
     * 系统通知列表（分类页）：从 queryId 之后取，queryType 固定 2
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("pushCenter/push/companyApp/listAllDetail/v2")
    Observable<Response<BaseResponse<List<com.quavalio.component.user.im.entity.ListMsgResp>>>> getPeronalMsgListV2(@Field("queryId") String queryId, @Field("queryType") int queryType,
                                                                                                                  @Field("pageSize") String pageSize, @Field("townId") String townId);
}
