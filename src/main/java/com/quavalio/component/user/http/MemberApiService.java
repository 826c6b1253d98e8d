/*
 * Declares the Retrofit calls for membership: reading experience and member info, buying a combo,
 * and querying payment status by order number. Each result is wrapped in a raw Response, so
 * non-2xx replies arrive as values.
 */
package com.quavalio.component.user.http;

import com.quavalio.component.user.entity.BuyComboEntity;
import com.quavalio.component.user.entity.ExperienceMemberEntity;
import com.quavalio.component.user.entity.MemberEntity;
import com.quavalio.component.user.entity.PayStatusEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * buyCombo posts its numeric ids as decimal text; for example priceId 3 becomes priceId=3. The two
 * info reads take no fields and so are not form-encoded.
 */
public interface MemberApiService {
    /**
     * 查看体验会员信息
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("companyCenter/member/query/memberInfo")
    Observable<Response<BaseResponse<ExperienceMemberEntity>>> getExperienceInfo();
    /**
     * 获取会员信息
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("companyCenter/member/myCenter")
    Observable<Response<BaseResponse<MemberEntity>>> getMemberInfo();

    /**
     * 升级会员
     */
    @Headers("Multi-Domain-Name:HOST_URL")
    @FormUrlEncoded
    @POST("companyCenter/member/pay/buyComboQTPayment")
    Observable<Response<BaseResponse<BuyComboEntity>>> buyCombo(@Field("memberConfigId") long memberConfigId,
                                                                @Field("priceId") int priceId,
                                                                @Field("entryType") int entryType);


    /**
     * 获取支付状态
     */
  @Headers("Multi-Domain-Name:HOST_URL")
  @FormUrlEncoded
  @POST("companyCenter/member/pay/query")
  Observable<Response<BaseResponse<PayStatusEntity>>> getPayStatus(@Field("orderNo") String orderNo);
}
