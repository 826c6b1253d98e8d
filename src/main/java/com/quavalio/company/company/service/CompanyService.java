/*
 * Declares the company module's HTTP endpoints as a Retrofit interface, and the presenters get an
 * implementation through DiscipleHttp.create. Every method is a form-url-encoded POST to a
 * relative path, with arguments sent as form fields through @Field or @FieldMap. Each call returns
 * an RxJava Observable of retrofit2.Response around BaseResponse, so callers can see the HTTP
 * status as well as the business envelope. The presenters use DefaultTransformer to unwrap it. No
 * request is sent until the Observable is subscribed.
 */
package com.quavalio.company.company.service;

import com.quavalio.company.company.entity.ChangeCompanyEntity;
import com.quavalio.company.company.entity.CompanyBindPicTips;
import com.quavalio.company.company.entity.CompanyInfoEntity;
import com.quavalio.company.company.entity.DepartmentListEntity;
import com.quavalio.company.company.entity.InvoiceBaseDataEntity;
import com.quavalio.company.company.entity.QueryDepartmentListEntity;
import com.quavalio.company.company.entity.SubAccountEntity;
import com.quavalio.company.company.service.response.InvoiceApplyResponse;
import com.quavalio.company.company.service.response.InvoiceListResponse;
import com.quavalio.company.company.service.response.MyContractResponse;
import com.quavalio.company.company.service.response.SearchCompanyResponse;
import com.quavalio.company.company.service.response.WorkmateAccountResponse;
import com.quavalio.company.lib.bean.DialogTipsEntity;
import com.quavalio.company.lib.bean.KeyValueEntity;
import com.quavalio.company.lib.bean.QtpayWalletEntity;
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

public interface CompanyService {

    /**
     * 企业名称唯一性校验
     *
     * @param name 企业名称
     */
    @FormUrlEncoded
    @POST("companyCenter/companyApp/validate/exist")
    Observable<Response<BaseResponse>> verifyCompanyName(@Field("name") String name);

    /**
     * 企业搜索提示
     */
    @FormUrlEncoded
    @POST("companyCenter/companyApp/name/search")
    Observable<Response<BaseResponse<SearchCompanyResponse>>> searchCompany(@Field("name") String name);

    /**
     * 企业运营认证保存接口
     */
    @FormUrlEncoded
    @POST("companyCenter/companyApp/create/company")
    Observable<Response<BaseResponse>> saveAuthInfo(@FieldMap Map<String, String> param);

    /**
     * 企业绑定接口
     */
    @FormUrlEncoded
    @POST("companyCenter/companyApp/bind/company")
    Observable<Response<BaseResponse>> postBindCompany(@FieldMap Map<String, String> param);

    /**
     * 辅助切换企业申请页面数据接口
     */
    @FormUrlEncoded
    @POST("companyCenter/companyApp/unBundling/company/msg")
    Observable<Response<BaseResponse<ChangeCompanyEntity>>> requestChangeCompanyMsg(@FieldMap Map<String, String> param);

    /**
     * 辅助切换企业申请提交接口
     */
    @FormUrlEncoded
    @POST("companyCenter/companyApp/unBundling/company")
    Observable<Response<BaseResponse>> requestChangeCompany(@FieldMap Map<String, String> param);

    /**
     * 获取职位模板
     */
    @FormUrlEncoded
    @POST("companyCenter/companyApp/position/template")
    Observable<Response<BaseResponse<String>>> getPositionTemplate(@FieldMap Map<String, String> param);

    /**
     * 获取公司信息
     * companyId  公司主键id
     */
    @FormUrlEncoded
    @POST("companyCenter/companyApp/base/info")
    Observable<Response<BaseResponse<CompanyInfoEntity>>> getCompanyInfo(@Field("companyId") Long companyId);

    /**
     * 获取行业列表
     */
    @FormUrlEncoded
    @POST("companyCenter/companyApp/industry/list")
    Observable<Response<BaseResponse<List<KeyValueEntity>>>> getCompanyIndustryList(@FieldMap Map<String, String> param);

    /**
     * 我的合同页面
     */
    @FormUrlEncoded
    @Headers("Domain-Name: HOST_URL")
    @POST("memberCenter/companyApp/member/buyHistory")
    Observable<Response<BaseResponse<MyContractResponse>> >getContractList(@Field("pageNum") int pageNum,
                                                           @Field("pageSize") int pageSize);


    /**
     * Ints are sent as decimal text, for example pageNum=2&pageSize=20.
     * WorkmateRecruitAccountPresenter starts at page 1 with size 20 and reads data.results from
     * WorkmateAccountResponse.
     */
    @FormUrlEncoded
    @POST("companyCenter/companyApp/workmate/list")
    Observable<Response<BaseResponse<WorkmateAccountResponse>>> getWorkmateList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    // ====================  账号  =================

    /**
     * 是否已设置账号前缀
     */
    @FormUrlEncoded
    @POST("companyCenter/companyApp/has/accountPrefix")
    Observable<Response<BaseResponse<DialogTipsEntity>>> checkHasPrefix(@FieldMap Map<String, String> param);

    /**
     * 设置账号前缀
     */
    @FormUrlEncoded
    @POST("companyCenter/companyApp/add/accountPrefix")
    Observable<Response<BaseResponse>> addPrefix(@Field("prefix") String prefix);


    /**
     * Like getContractList, it carries the Domain-Name header, unlike the other
     * companyCenter/companyApp calls, and its result is CompanyBindPicTips.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: HOST_URL")
    @POST("companyCenter/companyApp/bindCompany/tips/v2")
    Observable<Response<BaseResponse<CompanyBindPicTips>>> getPicTips(@FieldMap Map<String, String> param);


    //指定部门下的子账号列表
    @FormUrlEncoded
    @POST("companyCenter/app/department/accountList")
    Observable<Response<BaseResponse<DepartmentListEntity>>> getAccountList(@Field("pageNum") int pageNum,
                                                               @Field("pageSize") int pageSize,
                                                               @Field("organizationDepartmentId") String organizationDepartmentId);

    //账号搜索列表
    @FormUrlEncoded
    @POST("companyCenter/app/department/queryAccountList")
    Observable<Response<BaseResponse<QueryDepartmentListEntity>>> queryAccountList(@Field("pageNum") int pageNum,
                                                                 @Field("pageSize") int pageSize,
                                                                 @Field("queryName") String queryName);

    //子账号详情
    @FormUrlEncoded
    @POST("companyCenter/app/department/details")
    Observable<Response<BaseResponse<SubAccountEntity>>> getSubAccountDetails(@Field("accountDepartmentRefId") String accountDepartmentRefId);

    /**
     * 删除子账号
     */
    @FormUrlEncoded
    @POST("companyCenter/app/department/deleteAccount")
    Observable<Response<BaseResponse>> deleteSubAccount(@Field("accountDepartmentRefId") String accountDepartmentRefId);


    /**
     * 添加子账号
     */
    @FormUrlEncoded
    @POST("companyCenter/app/department/addAccount")
    Observable<Response<BaseResponse<SubAccountEntity>>> addSubAccount(@FieldMap Map<String, String> param);

    /**
     * 编辑子账号
     */
    @FormUrlEncoded
    @POST("companyCenter/app/department/editorAccount")
    Observable<Response<BaseResponse>> editSubAccount(@FieldMap Map<String, String> param);

    /**
     * 发票基础信息
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("qtbCompanyCenter/app/invoice/project/baseData")
    Observable<Response<BaseResponse<InvoiceBaseDataEntity>>> getBaseInvoiceData(@FieldMap Map<String, String> param);



    //我的发票
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("qtbCompanyCenter/app/invoice/project/apply/history/list")
    Observable<Response<BaseResponse<InvoiceListResponse>>> getInvoiceApplyHistoryList(@Field("pageNum") int pageNum,
                                                                   @Field("pageSize") int pageSize, @Field("lastMonth") String lastMonth);

    //待开账单
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("qtbCompanyCenter/app/invoice/project/not/invoiced/list")
    Observable<Response<BaseResponse<InvoiceListResponse>>> getInvoiceList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize, @Field("lastMonth") String lastMonth);


    /**
     * Uses the qtbCompanyCenter prefix and the Multi-Domain-Name header, like the other invoice
     * and wallet calls, and sends only invoiceProjectId. In the invoice list calls above,
     * lastMonth is a String field, so a null value there is left out of the form.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("qtbCompanyCenter/app/invoice/project/apply/detail")
    Observable<Response<BaseResponse<InvoiceApplyResponse>>> getInvoiceApplyDetail(@Field("invoiceProjectId") String invoiceProjectId);


    //钱包信息
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("qtbCompanyCenter/app/wallet/detail")
    Observable<Response<BaseResponse<QtpayWalletEntity>>> getWalletDetail(@FieldMap Map<String,String> map);
}
