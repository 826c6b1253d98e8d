/*
 * Retrofit endpoints for phrases plus one query for the last thirty days' job-apply status. Each
 * is a form-encoded POST of a field map carrying the same Multi-Domain-Name header. Each returns
 * an Observable of the full Retrofit Response, so callers must check body() for null themselves.
 */
package com.quavalio.component.user.phrase;

import com.quavalio.component.user.entity.RecentThirtyDaysBean;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.tencent.qcloud.tim.uikit.component.phrase.PhraseBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PhraseService {
    /**
     * Returns the whole list; the presenter posts it with an empty map.
     */
    @POST("imCenter/company/app/common/term/list")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<List<PhraseBean>>>> fetchPhraseList(@FieldMap Map<String, String> map);

    @POST("imCenter/company/app/common/term/add")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<PhraseBean>>> addPhrase(@FieldMap Map<String, String> map);

    @POST("imCenter/company/app/common/term/delete")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse>> deletePhrase(@FieldMap Map<String, String> map);

    /**
     * The presenter sends the full ordered list here as one JSON string under commonTerms, not
     * item by item.
     */
    @POST("imCenter/company/app/common/term/save")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse>> savePhrase(@FieldMap Map<String, String> map);

    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("imCenter/company/app/getRecentThirtyDaysJobApplyStatus")
    @FormUrlEncoded
    Observable<Response<BaseResponse<RecentThirtyDaysBean>>> getRecentThirtyDaysJobApplyStatus(@FieldMap Map<String, String> map);
}
