/*
 * Retrofit API for the offline module: a form-encoded POST asks the server for offline package
 * upgrades, and a multipart POST uploads files to a URL the caller supplies.
 */
package com.obdatix.offline.request;

import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.offline.info.OfflineConfigResp;
import com.obdatix.offline.info.UploadImageResp;

import java.util.Map;

import retrofit2.http.Part;
import retrofit2.http.Url;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.Response;
import io.reactivex.Observable;
import retrofit2.http.Multipart;
import okhttp3.MultipartBody;
import retrofit2.http.POST;

public interface OfflineService {

    //offline/upgrade
    @POST("misc/version/offline/upgrade")
    @FormUrlEncoded
    Observable<Response<BaseResponse<OfflineConfigResp>>> getOffline(@FieldMap Map<String, Object> map);

    //uploadImage
    @Multipart
    @POST
    Observable<Response<BaseResponse<UploadImageResp>>> uploadImage(@Url String uploadType, @Part MultipartBody.Part... files);

}
