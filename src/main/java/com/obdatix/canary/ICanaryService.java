/*
 * Retrofit service with one form-encoded POST to the version upgrade path. Each map entry becomes
 * a form field, and the call yields an RxJava Observable of the full HTTP response wrapping a
 * VersionVo.
 */
package com.obdatix.canary;

import com.obdatix.disciplehttp.response.BaseResponse;

import java.util.Map;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.FieldMap;
import io.reactivex.Observable;
import retrofit2.Response;

public interface ICanaryService {

    @FormUrlEncoded
    @POST("misc/ng/version/upgrade")
    Observable<Response<BaseResponse<VersionVo>>> getAppVersionInfo(@FieldMap Map<String, String> params);
}
