package com.quavalio.company.lib.route.service;

import com.quavalio.company.lib.bean.MessageUnReadBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Requests of the launch jumps.
 */
public interface JumpMapService {

    /**
     * 推送消息点击回执（type、dataId、推送单号id），返回未读消息数
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:HOST_URL")
    @POST("pushCenter/push/msgClick/addClick/v2")
    Observable<Response<BaseResponse<MessageUnReadBean>>> sendNotificationMsgV2(@FieldMap Map<String, String> params);
}
