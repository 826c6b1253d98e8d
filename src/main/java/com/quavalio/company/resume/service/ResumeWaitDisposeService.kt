/*
 * Retrofit service with one form-encoded POST that fetches a page of resumes awaiting acceptance,
 * optionally filtered by urgency flag and part-job id, returned as an RxJava Observable of the raw
 * Response.
 */
package com.quavalio.company.resume.service

import com.quavalio.company.lib.bean.ResumeListEntityV2
import com.obdatix.disciplehttp.response.BaseResponse
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface ResumeWaitDisposeService {

    @FormUrlEncoded
    @POST("jobApplyCenter/applyCompanyApp/v2/toAcceptList")
    @Headers("Domain-Name: HOST_URL")
    fun getResumeWaitAcceptListUrgent(@Field("isToAcceptUrge") isToAcceptUrge: Boolean?, @Field("partJobId") partJobId: Long?, @Field("pageNum") pageNum: Int, @Field("pageSize") pageSize: Int): Observable<Response<BaseResponse<ResumeListEntityV2>>>
}
