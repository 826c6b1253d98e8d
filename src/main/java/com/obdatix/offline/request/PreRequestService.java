package com.obdatix.offline.request;

import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.offline.info.UploadImageResp;

import java.util.Map;

import okhttp3.MultipartBody;
import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Part;
import retrofit2.http.Url;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.Response;

public interface PreRequestService {

    @Multipart
    @POST
    Observable<Response<BaseResponse<UploadImageResp>>> uploadImage(@Url String url, @Part MultipartBody.Part... files);

    /**
     * A page's pre-request: the configured api with its params, answered as the page will read it.
     */
    @FormUrlEncoded
    @POST
    Observable<Response<Object>> request(@Url String url, @FieldMap Map<String, String> params);
}
