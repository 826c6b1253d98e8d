/*
 * Retrofit declaration of one form-encoded POST that fetches a list of quick-login module entries.
 * Each list item is deserialized through QLModuleAdapter.
 */
package com.obdatix.lib.component_quick_login.service;

import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.component_quick_login.entity.QuickLoginModuleEntry;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.Response;
import io.reactivex.Observable;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface QuickLoginService {
     /**
      * param and authorizedKey go as form fields, and the Multi-Domain-Name header is sent with a
      * fixed value.
      */
     @FormUrlEncoded()
     @POST("plate/general/module/list")
     @Headers({"Multi-Domain-Name:HOST_URL"})
     Observable<Response<BaseResponse<List<QuickLoginModuleEntry>>>> getModuleList(@Field("param") String param, @Field("authorizedKey") String authorizedKey);

}
