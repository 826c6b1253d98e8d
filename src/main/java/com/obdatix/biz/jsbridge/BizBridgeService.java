/*
 * Retrofit interface with three POST calls: two to fixed upload endpoints and one to a URL the
 * caller gives. Each returns an RxJava Observable of the raw Response around a BaseResponse.
 */
package com.obdatix.biz.jsbridge;

import com.google.gson.JsonObject;
import com.obdatix.biz.jsbridge.bean.PhotoV2Bean;
import com.obdatix.biz.jsbridge.bean.UploadAudioResp;
import com.obdatix.disciplehttp.entity.TimeoutConfig;
import com.obdatix.disciplehttp.response.BaseResponse;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import io.reactivex.Observable;
import retrofit2.http.POST;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Tag;
import retrofit2.http.Url;

public interface BizBridgeService {

    /**
     * Both fixed-endpoint uploads add the Multi-Domain-Name header with value IMAGE_HOST. The
     * TimeoutConfig is attached to the OkHttp request as a tag, not sent in the body.
     */
    @Headers("Multi-Domain-Name:IMAGE_HOST")
    @POST("https://upload.uploadhost.example/uploadCenter/video/app")
    Observable<Response<BaseResponse<UploadAudioResp>>> requestUploadAudio(@Body RequestBody body,
        @Tag TimeoutConfig config);

    @Headers("Multi-Domain-Name:IMAGE_HOST")
    @POST("https://upload.uploadhost.example/uploadCenter/image/app")
    Observable<Response<BaseResponse<PhotoV2Bean>>> requestUploadHealthImage(@Body RequestBody body,
        @Tag TimeoutConfig config);

    @POST
    Observable<Response<BaseResponse<JsonObject>>> uploadImage(@Url String url,
        @Body RequestBody requestBody, @Tag TimeoutConfig timeOut);
}
