package com.obdatix.biz.jsbridge;

import com.google.gson.JsonObject;
import com.obdatix.biz.jsbridge.bean.PhotoV2Bean;
import com.obdatix.biz.jsbridge.bean.UploadAudioResp;
import com.obdatix.disciplehttp.entity.TimeoutConfig;
import com.obdatix.disciplehttp.response.BaseResponse;

import unnamed.Body;
import unnamed.Call;
import unnamed.POST;
import unnamed.RequestBody;
import unnamed.Response;
import unnamed.Timeout;
import unnamed.Url;

/**
 * Upload calls for the H5 bridge; each takes a per-call timeout.
 */
public interface BizBridgeService {

    /**
     * The absolute URL here is used instead of any base URL.
     */
    @POST("https://upload.uploadhost.example/uploadCenter/video/app")
    Call<Response<BaseResponse<UploadAudioResp>>> requestUploadAudio(@Body RequestBody body,
        @Timeout TimeoutConfig config);

    @POST("https://upload.uploadhost.example/uploadCenter/image/app")
    Call<Response<BaseResponse<PhotoV2Bean>>> requestUploadHealthImage(@Body RequestBody body,
        @Timeout TimeoutConfig config);

    /**
     * The whole target comes from the url argument, so the caller must pass a complete address.
     */
    @POST
    Call<Response<BaseResponse<JsonObject>>> uploadImage(@Url String url,
        @Body RequestBody requestBody, @Timeout TimeoutConfig timeOut);
}
