/*
 * Calls the common API's publish-style check and, as responses pass through, keeps the latest
 * successful data in publishFlow on one lazily created shared instance.
 */
package com.quavalio.company.lib.utils

import com.quavalio.company.lib.api.CommonApiService
import com.quavalio.company.lib.bean.JobPublishFlowResp
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import io.reactivex.Observable
import retrofit2.Response

/**
 * Asks which publish flow the company is on (newFlowFlag, flowCode) and keeps the last answer.
 */
class PublishRouterManager {

    var publishFlow: JobPublishFlowResp? = null

    fun checkPublishStyle(params: Map<String, String>): Observable<Response<BaseResponse<JobPublishFlowResp>>> {
        // doOnNext stores only as a side effect of the stream; nothing is sent until the caller
        // subscribes, and failed or empty responses leave the previous value in place.
        return DiscipleHttp.create(CommonApiService::class.java).checkPublishStyle(params)
            .doOnNext { response ->
                val body = response.body()
                if (response.isSuccessful && body != null && body.success && body.data != null) {
                    publishFlow = body.data
                }
            }
    }

    companion object {
        @JvmStatic
        val instance: PublishRouterManager by lazy { PublishRouterManager() }
    }
}
