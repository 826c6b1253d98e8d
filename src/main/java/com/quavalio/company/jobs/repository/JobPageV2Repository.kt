/*
 * Sends job-management network requests through two lazily created HTTP service proxies and passes
 * each result stream to an observer the caller supplies. Most methods build one request, apply a
 * new DefaultTransformer bound to the application, subscribe the observer, and register the result
 * with addDisposable from AbsRepository. Two methods join several requests with Observable.zip
 * into one combined entity. For those, the observer receives a result only after every joined
 * request has emitted, and an error from any of them ends the whole stream.
 */
package com.quavalio.company.jobs.repository

import android.app.Application
import com.quavalio.company.jobs.entity.DataStatisticalEntity
import com.quavalio.company.jobs.entity.InvitationInfoEntity
import com.quavalio.company.jobs.entity.JobGroupSendEntity
import com.quavalio.company.jobs.entity.JobsConditionEntity
import com.quavalio.company.jobs.entity.MixJobListV2Entity
import com.quavalio.company.jobs.entity.PointCardGiveEntity
import com.quavalio.company.jobs.entity.RefreshInfoEntity
import com.quavalio.company.jobs.manager.model.RejectReason
import com.quavalio.company.jobs.publish.model.CheckMemberRightResult
import com.quavalio.company.jobs.service.JobsService
import com.quavalio.company.jobs.vm.MemberJobAndRefreshInfoEntity
import com.quavalio.company.lib.api.CommonApiService
import com.quavalio.company.lib.bean.GroupSendNumberEntity
import com.quavalio.company.lib.bean.JobsDetailEntity
import com.quavalio.company.lib.bean.JobsEntity
import com.quavalio.company.lib.bean.MemberRightsShowEntity
import com.quavalio.company.lib.bean.RemindStrategyResp
import com.quavalio.company.lib.bean.UserPersonalCenterEntity
import com.quavalio.company.lib.http.DefaultTransformer
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.QtsLifecycleObserver
import com.obdatix.lib.base.mvvm.AbsRepository
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity
import io.reactivex.Observable

/**
 * The application is kept only so that each call can build its own DefaultTransformer, because the
 * code never shares one transformer instance between streams.
 */
class JobPageV2Repository(val application: Application) : AbsRepository() {
    /**
     * Kotlin's lazy creates the proxy on first access rather than at construction. After that,
     * every method in this class reuses the same instance.
     */
    private val service by lazy { DiscipleHttp.create(JobsService::class.java) }
    private val commonApiService by lazy { DiscipleHttp.create(CommonApiService::class.java) }

    /**
     * Only paramsList and paramsPersonalCenterInfo are read, for the job-list request and the
     * personal-center request.
     */
    fun getMergeData(paramsInfo: Map<String, String>,paramsList: Map<String, String>,paramsPersonalCenterInfo: Map<String, String>,
                     paramsPointCardGiveCheck: Map<String, String>,
                     observer: QtsLifecycleObserver<MixJobListV2Entity>) {
        // Each source is transformed before it enters zip. The zip pairs their emissions by index,
        // so one emission from each source yields one combined MixJobListV2Entity.
        val source = Observable.zip(
                service.getJobsManagerListV2(paramsList).compose(DefaultTransformer(application)),
                service.getPersonalCenterInfo(paramsPersonalCenterInfo).compose(DefaultTransformer(application)),
                { t1: BaseResponse<JobsEntity>, t2: BaseResponse<UserPersonalCenterEntity> ->
                    val result = MixJobListV2Entity()
                    // Both BaseResponse envelopes are unwrapped here, so the observer receives
                    // plain entities, not responses. A null data field is copied through as null.
                    result.jobsEntity = t1.data
                    result.userPersonalCenterEntity = t2.data
                    result
                }
        )
        // subscribeWith returns the same observer, which is the value handed to addDisposable.
        addDisposable(source.subscribeWith(observer))
    }

    fun getJobsManagerListV2(params: Map<String, String>, observer: QtsLifecycleObserver<BaseResponse<JobsEntity>>) {
        // Single-request methods like this one deliver the whole BaseResponse envelope to the
        // observer, leaving the caller to read its data.
        addDisposable(service.getJobsManagerListV2(params).compose(DefaultTransformer(application)).subscribeWith(observer))
    }

    fun doCloseRecruit(params: Map<String, String>, observer: QtsLifecycleObserver<BaseResponse<Any>>) {
        addDisposable(service.doCloseRecruit(params).compose(DefaultTransformer(application)).subscribeWith(observer))
    }

    fun doPauseRecruit(params: Map<String, String>, observer: QtsLifecycleObserver<BaseResponse<Any>>) {
        addDisposable(service.doPauseRecruit(params).compose(DefaultTransformer(application)).subscribeWith(observer))
    }

    fun invitationInfo(params: Map<String, String>, observer: QtsLifecycleObserver<BaseResponse<InvitationInfoEntity>>) {
        addDisposable(service.invitationInfo(params).compose(DefaultTransformer(application)).subscribeWith(observer))
    }

    fun doPointCardGive(params: Map<String, String>, observer: QtsLifecycleObserver<BaseResponse<PointCardGiveEntity>>) {
        addDisposable(service.doPointCardGive(params).compose(DefaultTransformer(application)).subscribeWith(observer))
    }

    /**
     * The job id goes to the service as a bare Long, not inside a parameter map.
     */
    fun doStartRefresh(partJobId: Long, observer: QtsLifecycleObserver<BaseResponse<Any>>) {
        addDisposable(service.startRefresh(partJobId).compose(DefaultTransformer(application)).subscribeWith(observer))
    }

    fun doCheckModifyJob(params: Map<String, String>, observer: QtsLifecycleObserver<BaseResponse<Any>>) {
        addDisposable(service.doCheckModifyJob(params).compose(DefaultTransformer(application)).subscribeWith(observer))
    }

    fun isJobGroupSend(params: Map<String, String>, observer: QtsLifecycleObserver<BaseResponse<JobGroupSendEntity>>) {
        addDisposable(service.isJobGroupSend(params).compose(DefaultTransformer(application)).subscribeWith(observer))
    }

    fun doDeleteJobs(jobId: String, observer: QtsLifecycleObserver<BaseResponse<Any>>) {
        // The service method called here is closeJobs, with the job id as its only argument.
        addDisposable(service.closeJobs(jobId).compose(DefaultTransformer(application)).subscribeWith(observer))
    }

    fun doRePublishJob(params: Map<String, String>, observer: QtsLifecycleObserver<BaseResponse<JobsDetailEntity>>) {
        addDisposable(service.doRePublishJob(params).compose(DefaultTransformer(application)).subscribeWith(observer))
    }

    fun getDataStatistical(observer: QtsLifecycleObserver<BaseResponse<DataStatisticalEntity>>) {
        // An empty HashMap is sent, so this request carries no caller parameters.
        addDisposable(service.getDataStatistical(HashMap()).compose(DefaultTransformer(application)).subscribeWith(observer))
    }

    fun getRemindStrategy(partJobId: String, observer: QtsLifecycleObserver<BaseResponse<RemindStrategyResp>>) {
        val params = HashMap<String, String>()
        // The strategy code is a fixed value, so only the job id changes from call to call.
        params["strategyCode"] = "startSpeed"
        params["jobId"] = partJobId
        addDisposable(service.getRemindStrategy(params).compose(DefaultTransformer(application)).subscribeWith(observer))
    }

    fun doQuerySpeedStatus(partJobId: String, observer: QtsLifecycleObserver<BaseResponse<BaseJumpEntity>>) {
        addDisposable(service.querySpeedStatus(partJobId).compose(DefaultTransformer(application)).subscribeWith(observer))
    }

    fun doRestartRecruit(params: Map<String, String>, observer: QtsLifecycleObserver<BaseResponse<CheckMemberRightResult>>) {
        // The request goes to the service method spelled RestartRecruit, with a capital R.
        addDisposable(service.RestartRecruit(params).compose(DefaultTransformer(application)).subscribeWith(observer))
    }

    fun getRejectReason(params: Map<String, String>, observer: QtsLifecycleObserver<BaseResponse<RejectReason>>) {
        addDisposable(service.getRejectReason(params).compose(DefaultTransformer(application)).subscribeWith(observer))
    }
    fun getMemberRightsShowInfo(params: Map<String, String>, observer: QtsLifecycleObserver<BaseResponse<MemberRightsShowEntity>>) {
        addDisposable(service.getMemberRightsShowInfo(params).compose(DefaultTransformer(application)).subscribeWith(observer))
    }

    /**
     * The observer receives a list of condition entities inside the envelope.
     */
    fun getPartJobCondition(params: Map<String, String>, observer: QtsLifecycleObserver<BaseResponse<List<JobsConditionEntity>>>) {
        addDisposable(service.getPartJobCondition(params).compose(DefaultTransformer(application)).subscribeWith(observer))
    }

    /**
     * The three requests are zipped in the order refresh info, member count, group-send count,
     * which fixes the order of t1, t2 and t3 in the lambda.
     */
    fun getMemberCount(paramsMemberInfo: Map<String, String>,paramsRefreshInfo:Map<String,String>,observer: QtsLifecycleObserver<MemberJobAndRefreshInfoEntity>) {
        addDisposable(
            Observable.zip(
                service.queryRefreshInfoV2(paramsRefreshInfo).compose(DefaultTransformer(application)),
                service.getMemberCount(paramsMemberInfo).compose(DefaultTransformer(application)),
                commonApiService.groupSendNumInfo(HashMap()).compose(DefaultTransformer(application)),
                { t1: BaseResponse<RefreshInfoEntity>, t2: BaseResponse<Int>, t3: BaseResponse<GroupSendNumberEntity> ->
                    MemberJobAndRefreshInfoEntity(t2.data, t1.data, t3.data?.checkedJobNumber)
                }
            ).subscribeWith(observer)
        )

    }
}
