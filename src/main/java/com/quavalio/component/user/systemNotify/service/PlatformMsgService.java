/*
 * Retrofit interface with two form-encoded POSTs on relative paths. One updates a message
 * configuration; the other fetches switch configuration details.
 */
package com.quavalio.component.user.systemNotify.service;

import com.quavalio.company.lib.bean.MsgDataResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Response;

public interface PlatformMsgService {

    @FormUrlEncoded
    @POST("/neptune/public/message/configUpdate")
    Observable<Response<BaseResponse>> configUpdate(@Field("configType") int configType, @Field("userType") int userType, @Field("globalSwitch") int globalSwitch,
                                             @Field("uid") String uid, @Field("config") String config);

    /**
     * Takes the same fields minus config, and unlike configUpdate's raw BaseResponse, it types the
     * payload as MsgDataResp.
     */
    @FormUrlEncoded
    @POST("/neptune/public/message/switchConfigDetail")
    Observable<Response<BaseResponse<MsgDataResp>>> switchConfigDetail(@Field("configType") int configType, @Field("userType") int userType,
                                                             @Field("globalSwitch") int globalSwitch, @Field("uid") String uid);

}
