package com.obdatix.offline.request;

import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.offline.info.OfflineConfigResp;
import com.obdatix.offline.info.UploadImageResp;

import java.util.Map;

import unnamed.ai3;
import unnamed.ii3;
import unnamed.nh3;
import unnamed.oh3;
import unnamed.pg3;
import unnamed.pn1;
import unnamed.vh3;
import unnamed.vr2;
import unnamed.yh3;

/**
 * Paths and how each argument is sent are set by the annotations. The varargs upload also accepts
 * zero files.
 */
public interface OfflineService {

    //offline/upgrade
    @yh3("misc/version/offline/upgrade")
    @oh3
    pn1<pg3<BaseResponse<OfflineConfigResp>>> getOffline(@nh3 Map<String, Object> map);

    //uploadImage
    @vh3
    @yh3
    pn1<pg3<BaseResponse<UploadImageResp>>> uploadImage(@ii3 String uploadType, @ai3 vr2.c_2... files);

}
