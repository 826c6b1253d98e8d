package com.obdatix.offline.request;

import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.offline.info.UploadImageResp;

import okhttp3.MultipartBody;
import unnamed.Observable;
import unnamed.Part;
import unnamed.Url;
import unnamed.Multipart;
import unnamed.POST;
import unnamed.Response;

public interface PreRequestService {

    @Multipart
    @POST
    Observable<Response<BaseResponse<UploadImageResp>>> uploadImage(@Url String url, @Part MultipartBody.Part... files);

}
