package com.quavalio.company.lib.log;

import com.obdatix.disciplehttp.response.BaseResponse;

import f.b.z;

import r.z.f_2;

/**
 * @Description 日志接口
 */
public interface ILogService {

    /**
     * Returns the keys and security token LogManager uses for StsTokenCredentialProvider.
     */
    @f_2("https://test-acm.company.example/acm/ram/token")
    z<BaseResponse<QLogEntity>> getLogKey();

    @f_2("https://acm.company.example/acm/ram/token")
    z<BaseResponse<QLogEntity>> getLogKeyRelease();
}
