/*
 * Declares the Retrofit endpoints for the company account area: membership and package purchase,
 * wallet details, deposits and payment passwords, order payment and lookup, invoices, FAQ lists,
 * version check, feedback, contracts and purchase intent. Every method is a form-encoded POST with
 * the same Domain-Name header. Each returns an RxJava Observable, so no request goes out until it
 * is subscribed. Most methods return a raw RESTResult.
 */
package com.quavalio.component.user.http;

import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.component.user.model.QtpayWalletEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AccountApiOldService {


    /**
     * 获取全部套餐包
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("memberCenter/companyApp/member/comboList")
    Observable<RESTResult> getCombosList(@FieldMap Map<String, String> params);

    /**
     * 钱包信息
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/wallet/detail")
    Observable<Response<BaseResponse<QtpayWalletEntity>>> getQtWalletDetail(@FieldMap Map<String, String> params);

    /**
     * 获取充值信息
     *
     * @param depositMoney 充值金额
     * @param depositWay   充值渠道
     * @param applyId      下单id
     * @param remark       备注
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/wallet/deposit/alipay")
    Observable<RESTResult> getPayInfoBeforePay(@Field("money") String depositMoney,
                                               @Field("depositWay") String depositWay,
                                               @Field("applyId") String applyId,
                                               @Field("remark") String remark);

    /**
     * 钱包支付订单
     *
     * @param applyId  订单id
     * @param passWord 支付密码
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/trader/order/pay/tradeOrder/partJobApply")
    Observable<RESTResult> payVipByQtb(@Field("orderId") String applyId,
                                       @Field("password") String passWord);


    /**
     * 设置支付密码
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/wallet/password/set")
    Observable<RESTResult> setPayPassword(@Field("password") String password);


    /**
     * 获取钱包明细
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/wallet/detail")
    Observable<RESTResult> getWalletDetail(@FieldMap Map<String, String> params);

    /**
     * 更新支付密码
     *
     * @param newPayPassword 新支付密码
     * @param oldPayPassword 旧支付密码
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/wallet/password/update")
    Observable<RESTResult> updatePayPassword(@Field("password") String newPayPassword,
                                             @Field("oldPassword") String oldPayPassword);

    /**
     * 校验旧密码
     *
     * @param oldPayPassword 旧支付密码
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/wallet/password/update/old/validate")
    Observable<RESTResult> validatePayPassword(@Field("password") String oldPayPassword);

    /**
     * 获取忘记支付密码的手机号码
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/wallet/password/forget/mobile/get")
    Observable<RESTResult> getMobileNoForForgetPayPwd(@FieldMap Map<String, String> params);

    /**
     * 忘记支付密码，获取验证码
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/wallet/password/forget/verifyCode/get")
    Observable<RESTResult> getVerifyCodeForgetPayPwd(@FieldMap Map<String, String> params);

    /**
     * 忘记支付密码，校验验证码
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/wallet/password/forget/verifyCode/validate")
    Observable<RESTResult> validateVerifyCodeForForgetPayPwd(@Field("verifyCode") String smsVerifyCode);

    /**
     * 忘记支付密码，重置支付密码
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/wallet/password/forget")
    Observable<RESTResult> forgetPayPassword(@Field("password") String newPassword,
                                             @Field("verifyCode") String smsVerifyCode);

    /**
     * 购买会员
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("memberCenter/companyApp/member/buyGoods")
    Observable<RESTResult> payVip(@Field("goodNum") String goodsId);

    /**
     * 购买套餐
     *
     * @param goodNum 套餐id
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("memberCenter/companyApp/member/buyCombo")
    Observable<RESTResult> payCombo(@Field("comboId") String goodNum);

    /**
     * 钱包支付招聘订单，已废弃
     *
     * @param applyId  订单id
     * @param passWord 支付密码
     */
    @Deprecated
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("trader/order/pay/tradeOrder/memberFasterCombo")
    Observable<RESTResult> payRecruiteByQtb(@Field("orderId") String applyId,
                                            @Field("password") String passWord);

    /**
     * 查询指定订单
     *
     * @param orderId 订单id
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/trader/order/obtain/id")
    Observable<RESTResult> getOrderDetail(@Field("orderId") String orderId);

    /**
     * 订单支付
     *
     * @param orderId  订单id
     * @param payWay   支付方式
     * @param password 支付密码
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/trader/order/pay/tradeOrder/salesInvitationBuy")
    Observable<RESTResult> postInvitationPay(@Field("orderId") String orderId, @Field("paymentMethod") String payWay,@Field("password") String password);
    /**
     * 查询邀请函订单
     *
     * @param orderId 订单id
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/trader/order/obtain/order/salesInvitationBuy")
    Observable<RESTResult> getInvitationOrder(@Field("orderId") String orderId);

    /**
     * 查询收支明细
     *
     * @param pageNum    页码
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/trader/order/valid/list/filter")
    Observable<RESTResult> getPayList(@Field("pageNum") String pageNum);

    /**
     * 订单收支详情查询
     *
     * @param orderId 订单id
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/trader/order/obtain/business/list/by/orderId")
    Observable<RESTResult> getPayDetailList(@Field("orderId") String orderId);

    /**
     * 查询开票申请详情
     *
     * @param orderId 开票项目id
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/invoice/project/apply/detail")
    Observable<RESTResult> getInvoiceApplyDetail(@Field("invoiceProjectId") String orderId);

    /**
     * 取消订单
     *
     * @param orderId 订单id
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/trader/order/cancel/id")
    Observable<RESTResult> cancleOrder(@Field("orderId") String orderId);

    /**
     * 查询未开发票的项目列表分页
     *
     * @param pageNum    页码
     * @param pageSize    每页大小
     * @param lastMonth  月份
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/invoice/project/not/invoiced/list")
    Observable<RESTResult> getInvoiceList(@Field("pageNum") int pageNum,
                                          @Field("pageSize") int pageSize,
                                          @Field("lastMonth") String lastMonth);


    /**
     * 查询申请发票初始化数据
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/invoice/project/apply/init")
    Observable<RESTResult> getInvoiceApplyInitData(@FieldMap Map<String, String> params);

    /**
     * 开发票
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/invoice/project/apply")
    Observable<RESTResult> applyInvoice(@Field("projectIds") String projectIds,
                                        @Field("name")String name,
                                        @Field("mobile")String mobile,
                                        @Field("address")String address,
                                        @Field("zipCode")String zipCode,
                                        @Field("provinceId")int provinceId,
                                        @Field("townId")int townId,
                                        @Field("areaId")int areaId,
                                        @Field("type")int type,
                                        @Field("title")String title,
                                        @Field("taxNumber")String taxNumber,
                                        @Field("openBank")String openBank,
                                        @Field("openAccount")String openAccount,
                                        @Field("registerAddress")String registerAddress,
                                        @Field("registerMobile")String registerMobile,
                                        @Field("remark")String remark);


    /**
     * 查询开票申请历史列表分页
     *
     * @param pageNum    页码
     * @param pageSize    每页大小
     * @param lastMonth  月份
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/invoice/project/apply/history/list")
    Observable<RESTResult> getInvoiceApplyHistoryList(@Field("pageNum") int pageNum,
                                                      @Field("pageSize") int pageSize,
                                                      @Field("lastMonth") String lastMonth);

    /**
     * 申请发票基础数据接口
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/invoice/project/baseData")
    Observable<RESTResult> getBaseInvoiceData(@FieldMap Map<String, String> params);


    /**
     * 查询问题列表
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("misc/commonProblem/apply")
    Observable<RESTResult> getSignProblems(@Field("pageNum") int pageNum,
                                                @Field("pageSize") int pageSize,
                                                @Field("title") String title);


    /**
     * 常见问题与反馈 查询
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("misc/commonProblem/problem")
    Observable<RESTResult> getCommonProblems(@Field("pageNum") int pageNum,
                                           @Field("pageSize") int pageSize,
                                           @Field("title") String title);


    /**
     * 获取最新版本
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("/misc/company/version/needUpdate")
    Observable<RESTResult> getAppVersion(@FieldMap Map<String, String> params);


    /**
     * 上传意见反馈
     *
     * @param feedback      反馈内容
     * @param contactMobile 电话
     * @param images        图片
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("misc/company/feedback/add")
    Observable<RESTResult<Object>> sendFeedback(@Field("content") String feedback,
                                        @Field("contactMobile") String contactMobile,
                                        @Field("images") String images);


    /**
     * 获取套餐合同列表
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("memberCenter/companyApp/member/buyHistory")
    Observable<RESTResult> getContractList(@Field("pageNum") int pageNum,
                                           @Field("pageSize") int pageSize);


    /**
     * 上传企业购买意向
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("memberCenter/companyApp/member/addIntention")
    Observable<RESTResult> uploadPurchaseIntention(@FieldMap Map<String, String> params);


    /**
     * 批量支付下单
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/wallet/batch/pay/applys")
    Observable<RESTResult<com.quavalio.company.lib.bean.OrderBean>> createOrder(@Field("applyMoney") String moneyFen,@Field("remark")String remark);


    /**
     * 获取会员套餐列表，已废弃
     */
    @Deprecated
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("memberCombo/baseList")
    Observable<RESTResult> getVipList(@FieldMap Map<String, String> params);


    /**
     * 获取报名支付记录，已废弃
     */
    @Deprecated
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("partJobApply/pay/records/byApply")
    Observable<RESTResult<java.util.List<com.quavalio.component.user.model.CompanyWalletExpenditureMode>>> getApplyPayRecords(@Field("partJobApplyId") String applyId);


    /**
     * 消息已经显示.已废弃
     */
    @Deprecated
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("systemPromptRecord/showed")
    Observable<RESTResult> systemProptRecordShow(@FieldMap Map<String, String> params);


    /**
     * 删除消息已经废弃
     */
    @Deprecated
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("messageCenter/delete")
    Observable<RESTResult> delMsg(@Field("pushMessageIds") String node);
    /**
     * 钱包收支明细（transactionType 0 充值，1 消费；lastMonth 为上一页最后的月份）
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/wallet/bill/bill/all")
    Observable<RESTResult> getQtpayTransactionList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize,
                                                    @Field("lastMonth") String lastMonth, @Field("transactionType") int transactionType);

    /**
     * 钱包账单详情
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/wallet/bill/bill/detail")
    Observable<RESTResult> getQtpayTransactionDetail(@Field("billId") long billId);

    /**
     * 钱包支付发票费用
     */
    @Headers("Domain-Name: HOST_URL")
    @FormUrlEncoded
    @POST("qtbCompanyCenter/app/trader/order/pay/tradeOrder/invoice")
    Observable<RESTResult> payInvoice(@Field("orderId") long orderId, @Field("password") String password);
}
