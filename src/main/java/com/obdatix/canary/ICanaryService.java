package com.obdatix.canary;

import com.obdatix.disciplehttp.response.BaseResponse;

import java.util.Map;

import unnamed.FormEncoded;
import unnamed.HttpRequest;
import unnamed.ParamMap;
import unnamed.Call;
import unnamed.Response;

public interface ICanaryService {

    @FormEncoded
    @HttpRequest("misc/ng/version/upgrade")
    Call<Response<BaseResponse<VersionVo>>> getAppVersionInfo(@ParamMap Map<String, String> params);
}
