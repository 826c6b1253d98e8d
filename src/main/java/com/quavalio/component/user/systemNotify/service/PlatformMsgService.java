package com.quavalio.component.user.systemNotify.service;

import com.quavalio.company.lib.bean.MsgDataResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import unnamed.Call;
import unnamed.Field;
import unnamed.FormUrlEncoded;
import unnamed.POST;
import unnamed.Response;

/**
 * Message-switch settings endpoints. Every argument is sent as a form field, so the ints arrive as
 * decimal text.
 */
public interface PlatformMsgService {

    /**
     * The config argument is sent as given; nothing here encodes or validates it.
     */
    @FormUrlEncoded
    @POST("/neptune/public/message/configUpdate")
    Call<Response<BaseResponse>> configUpdate(@Field("configType") int configType, @Field("userType") int userType, @Field("globalSwitch") int globalSwitch,
                                             @Field("uid") String uid, @Field("config") String config);

    /**
     * Takes the same selector fields as configUpdate but no config.
     */
    @FormUrlEncoded
    @POST("/neptune/public/message/switchConfigDetail")
    Call<Response<BaseResponse<MsgDataResp>>> switchConfigDetail(@Field("configType") int configType, @Field("userType") int userType,
                                                             @Field("globalSwitch") int globalSwitch, @Field("uid") String uid);

}
