/*
 * Two response transformers for uploads, one for image results and one for video results, which
 * differ only in their payload types. Each tells its DiscipleTransformer base which codes count as
 * an error, an expired login or a blacklist. The login and blacklist handlers are left empty.
 */
package com.obdatix.biz.jsbridge.bridges

import android.content.Context
import com.obdatix.biz.jsbridge.bean.PhotoV2Bean
import com.obdatix.biz.jsbridge.bean.UploadAudioResp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.transformer.DiscipleTransformer
import retrofit2.Response

/**
 * Unwraps an image upload's answer: 4000 is success, 4004 an expired login.
 */
class ImageV2Transformer(context: Context?) :
    DiscipleTransformer<Response<BaseResponse<PhotoV2Bean>>, BaseResponse<PhotoV2Bean>>(context) {
    override fun loginInvalid() {}

    override fun blackListInvalid(code: Int?, msg: String?, requestInfo: String?) {}

    /**
     * A null code is not an error, and any code other than 4000 is. So 4004 counts both as an
     * error and as an expired login.
     */
    override fun isErrorResponse(code: Int?, msg: String?, success: Boolean?): Boolean = code != null && code != 4000

    override fun isLoginInvalid(code: Int?, msg: String?, success: Boolean?): Boolean = code == 4004

    /**
     * No code is treated as a blacklist here.
     */
    override fun isBlackList(code: Int?, msg: String?, success: Boolean?): Boolean = false
}

/**
 * Unwraps a video upload's answer: 4000 is success, 4004 an expired login.
 */
class VideoTransformer(context: Context?) :
    DiscipleTransformer<Response<BaseResponse<UploadAudioResp>>, BaseResponse<UploadAudioResp>>(context) {
    override fun loginInvalid() {}

    override fun blackListInvalid(code: Int?, msg: String?, requestInfo: String?) {}

    /**
     * Same rule as the image transformer: a null code or 4000 passes, and every other code is an
     * error.
     */
    override fun isErrorResponse(code: Int?, msg: String?, success: Boolean?): Boolean = code != null && code != 4000

    /**
     * Only 4004 marks an expired login, and the empty loginInvalid does nothing about it.
     */
    override fun isLoginInvalid(code: Int?, msg: String?, success: Boolean?): Boolean = code == 4004

    override fun isBlackList(code: Int?, msg: String?, success: Boolean?): Boolean = false
}
