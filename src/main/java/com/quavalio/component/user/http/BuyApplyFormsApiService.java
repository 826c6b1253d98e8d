/*
 * Declares the Retrofit calls for applying-form balances, combo lists, expiry popup data, marquee
 * tips and promotion icon state. Each posts to a relative path and returns an RxJava Observable of
 * a raw Response around a typed BaseResponse. Because every result is wrapped in Response, non-2xx
 * replies are emitted as values and callers must inspect the status.
 */
package com.quavalio.component.user.http;

import com.quavalio.company.lib.bean.DialogTipsEntity;
import com.quavalio.component.user.entity.TipsEntity;
import com.quavalio.component.user.model.ComboBuyEntity;
import com.quavalio.component.user.model.PromotionIconInfo;
import com.quavalio.component.user.model.ResidueAndHistroyUsedEntiry;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface BuyApplyFormsApiService {


    /**
     * 获取已经购买的用工单信息
     */
    @FormUrlEncoded
    @POST("memberCenter/companyApp/member/residueValue")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<ResidueAndHistroyUsedEntiry>>> getResidueAndHistoryUsedValue530(@Field("atLeastOneFiled") String atLeastOneFiled);

    /**
     * 获取购买的类型
     */
    @FormUrlEncoded
    @POST("memberCenter/companyApp/member/comboList")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<ComboBuyEntity>>> getCombosList(@Field("atLeastOneFiled") String atLeastOneFiled);

    /**
     * 首页购买过期等相关信息
     */
    @POST("companyCenter/app/department/checkPopup")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<DialogTipsEntity>>> getUnableInfo();

    /**
     * The payload is typed as an ArrayList of TipsEntity, and the path sits under webApp rather
     * than companyApp.
     */
    @POST("memberCenter/webApp/member/overdueBroadcast")
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<ArrayList<TipsEntity>>>> loadMarqueeTips();

    /**
     * Declares no domain header, unlike the other four calls here, so it is sent without
     * Multi-Domain-Name.
     */
    @FormUrlEncoded
    @POST("memberCenter/companyApp/member/judge")
    Observable<Response<BaseResponse<PromotionIconInfo>>> getPromotionIconInfo(@Field("atLeastOneFiled") String atLeastOneFiled);
}
