package com.obdatix.offline.request;

import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.offline.info.UploadImageResp;

import okhttp3.MultipartBody;
import io.reactivex.Observable;
import retrofit2.http.Part;
import retrofit2.http.Url;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.Response;

public interface PreRequestService {

    @Multipart
    @POST
    Observable<Response<BaseResponse<UploadImageResp>>> uploadImage(@Url String url, @Part MultipartBody.Part... files);

}
