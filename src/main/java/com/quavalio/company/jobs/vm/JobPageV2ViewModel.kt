/*
 * status and pageNum are plain fields that listParams reads at call time, so they must be set
 * before a list is requested. getMergeData fetches the first page and getJobsManagerListV2 a later
 * one, and both post to jobsListEntityLiveData. Most job actions go through answer, which shows a
 * refused call's message and passes the data on. doCheckModifyJob and doRestartRecruit send a
 * second request based on the first answer.
 */
package com.quavalio.company.jobs.vm

import android.app.Application
import com.quavalio.company.jobs.entity.DataStatisticalEntity
import com.quavalio.company.jobs.entity.InvitationInfoEntity
import com.quavalio.company.jobs.entity.JobGroupSendEntity
import com.quavalio.company.jobs.entity.JobsConditionEntity
import com.quavalio.company.jobs.entity.MixJobListV2Entity
import com.quavalio.company.jobs.entity.PointCardGiveEntity
import com.quavalio.company.jobs.manager.model.RejectReason
import com.quavalio.company.jobs.publish.model.CheckMemberRightResult
import com.quavalio.company.jobs.repository.JobPageV2Repository
import com.quavalio.company.lib.bean.JobsDetailEntity
import com.quavalio.company.lib.bean.JobsEntity
import com.quavalio.company.lib.bean.RemindStrategyResp
import com.quavalio.company.lib.utils.ToastUtils
import com.obdatix.disciplehttp.exception.BusinessException
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.QtsLifecycleObserver
import com.obdatix.lib.base.mvvm.AbsRepositoryViewModel
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity

/**
 * State and actions of the job list v2 (JobPageV2Fragment): the list of one state filter, page by
 * page, and the actions on a job (refresh, pause, finish, restart, delete, modify, speed-up).
 * Every action answers through one of the LiveData below; a refused action shows the server's message.
 */
class JobPageV2ViewModel(application: Application) : AbsRepositoryViewModel<JobPageV2Repository>(application) {

    companion object {
        /**
         * Number of rows asked for per list request; listParams sends it as text.
         */
        const val PAGE_SIZE = 20
    }

    /**
     * The filter's status code and the 1-based page to fetch; both go into every list request
     * through listParams.
     */
    private var status = 0
    private var pageNum = 1

    /**
     * Each LiveData below is built by its initializer the first time it is read, not when the view
     * model is created.
     */
    val jobsListEntityLiveData by lazy(JobsListEntityLiveDataInitializer)
    val checkMemberRightResultLiveData by lazy(CheckMemberRightResultLiveDataInitializer)
    val querySpeedStatusLiveData by lazy(QuerySpeedStatusLiveDataInitializer)
    val modifyJobLiveData by lazy(ModifyJobLiveDataInitializer)
    val rejectReasonLiveData by lazy(RejectReasonLiveDataInitializer)
    val refreshLiveData by lazy(RefreshLiveDataInitializer)
    val showSingleAlertDialogLiveData by lazy(ShowSingleAlertDialogLiveDataInitializer)
    val noRefreshCountLD by lazy(NoRefreshCountLDInitializer)
    val refreshAnimStartLiveData by lazy(RefreshAnimStartLiveDataInitializer)
    val invitationInfoLD by lazy(InvitationInfoLDInitializer)
    val pointCardGiveLD by lazy(PointCardGiveLDInitializer)
    val statisticalLD by lazy(StatisticalLDInitializer)
    val refreshInfoLD by lazy(RefreshInfoLDInitializer)
    val jobGroupSendLD by lazy(JobGroupSendLDInitializer)
    val jobsConditionListLiveData by lazy(JobsConditionListLiveDataInitializer)

    override fun initRepository(): JobPageV2Repository = JobPageV2Repository(getApplication())

    fun getStatus() = status

    fun setStatus(status: Int) {
        this.status = status
    }

    fun getPageNum() = pageNum

    fun setPageNum(pageNum: Int) {
        this.pageNum = pageNum
    }

    fun isFirstPage() = pageNum == 1

    /**
     * For example, status 2 on page 3 gives status "2", pageNum "3" and pageSize "20".
     */
    private fun listParams(): Map<String, String> = hashMapOf(
        "status" to status.toString(),
        "pageNum" to pageNum.toString(),
        "pageSize" to PAGE_SIZE.toString()
    )

    /**
     * The one-key map that most job actions send; delete, refresh and the speed-status query pass
     * the id on its own instead.
     */
    private fun jobParams(partJobId: String): Map<String, String> = hashMapOf("partJobId" to partJobId)

    /**
     * An observer that shows a refused action's message and hands the data of an answer on.
     */
    private fun <T> answer(onData: (T?) -> Unit): QtsLifecycleObserver<BaseResponse<T>> {
        return object : QtsLifecycleObserver<BaseResponse<T>>() {
            override fun onNext(t: BaseResponse<T>) {
                // t.data may be null, and onData receives it unchanged.
                onData(t.data)
            }

            override fun onBusinessError(exception: BusinessException) {
                // On a refusal only the toast appears; onData is not called, so the LiveData keeps
                // its old value.
                ToastUtils.showShortToast(exception.message)
            }
        }
    }

    /**
     * The first page: the list together with the personal centre.
     */
    fun getMergeData() {
        // Only the second map carries parameters; the other three are sent empty.
        repository.getMergeData(HashMap(), listParams(), HashMap(), HashMap(), object : QtsLifecycleObserver<MixJobListV2Entity>() {
            override fun onNext(t: MixJobListV2Entity) {
                jobsListEntityLiveData.value = t
            }

            override fun onBusinessError(exception: BusinessException) {
                ToastUtils.showShortToast(exception.message)
                // A refusal still posts an empty entity, so an observer of the first page gets an
                // answer after a refusal too.
                jobsListEntityLiveData.value = MixJobListV2Entity()
            }
        })
    }

    /**
     * A further page of the list.
     */
    fun getJobsManagerListV2() {
        repository.getJobsManagerListV2(listParams(), answer<JobsEntity> {
            // The page is wrapped in a MixJobListV2Entity so that both list calls feed the same
            // LiveData; jobsEntity is null when the answer has no data.
            jobsListEntityLiveData.value = MixJobListV2Entity().apply { jobsEntity = it }
        })
    }

    fun doCloseRecruit(partJobId: String) {
        // Closing, pausing and deleting each post true to refreshLiveData on success, whatever
        // data the answer holds.
        repository.doCloseRecruit(jobParams(partJobId), answer<Any> { refreshLiveData.value = true })
    }

    fun doPauseRecruit(partJobId: String) {
        repository.doPauseRecruit(jobParams(partJobId), answer<Any> { refreshLiveData.value = true })
    }

    fun doDeleteJobs(partJobId: String) {
        repository.doDeleteJobs(partJobId, answer<Any> { refreshLiveData.value = true })
    }

    /**
     * A refused refresh means the job has no refresh left: the page offers to buy refreshes.
     */
    fun doStartRefresh(partJobId: String) {
        // toLong throws NumberFormatException for an id that is not a number, before any request
        // is made.
        repository.doStartRefresh(partJobId.toLong(), object : QtsLifecycleObserver<BaseResponse<Any>>() {
            override fun onNext(t: BaseResponse<Any>) {
                refreshAnimStartLiveData.value = partJobId
            }

            override fun onBusinessError(exception: BusinessException) {
                // Unlike answer, this posts the refusal's message to noRefreshCountLD instead of
                // showing a toast.
                noRefreshCountLD.value = exception.message
            }
        })
    }

    /**
     * The job may be modified: its detail goes to the edit page.
     */
    fun doCheckModifyJob(partJobId: String) {
        repository.doCheckModifyJob(jobParams(partJobId), answer<Any> {
            // Runs only after the check succeeds; a refused check shows its message and no detail
            // is fetched.
            repository.doRePublishJob(jobParams(partJobId), answer<JobsDetailEntity> { detail ->
                modifyJobLiveData.value = detail
            })
        })
    }

    /**
     * Restarting answers with the rights check; after a restart the company is offered to speed the
     * job up when the remind strategy says so.
     */
    fun doRestartRecruit(partJobId: Int) {
        repository.doRestartRecruit(jobParams(partJobId.toString()), answer<CheckMemberRightResult> { result ->
            val right = result ?: CheckMemberRightResult()
            // The job id is stored on the result, so observers know which job it belongs to.
            right.client_partJobId = partJobId
            // Any non-zero type is posted at once, without asking for the remind strategy.
            if (right.type != 0) {
                checkMemberRightResultLiveData.value = right
                return@answer
            }
            repository.getRemindStrategy(partJobId.toString(), object : QtsLifecycleObserver<BaseResponse<RemindStrategyResp>>() {
                override fun onNext(t: BaseResponse<RemindStrategyResp>) {
                    // The speed-up is offered only when remind is exactly true; a missing strategy
                    // gives false and 0 point cards.
                    right.client_startSpeed = t.data?.remind == true
                    right.client_pointCardNumber = t.data?.pointCardNumber ?: 0
                    checkMemberRightResultLiveData.value = right
                }

                override fun onError(throwable: Throwable) {
                    // If the strategy request fails, the result is still posted, with the speed
                    // fields left unchanged.
                    checkMemberRightResultLiveData.value = right
                }
            })
        })
    }

    fun doQuerySpeedStatus(partJobId: String) {
        repository.doQuerySpeedStatus(partJobId, answer<BaseJumpEntity> { querySpeedStatusLiveData.value = it })
    }

    fun getRejectReason(partJobId: String) {
        repository.getRejectReason(jobParams(partJobId), answer<RejectReason> { rejectReasonLiveData.value = it })
    }

    /**
     * Before pausing, the page is told whether the job is being group-sent.
     */
    fun checkGroupSendAndPause(data: JobsEntity.JobResult) {
        // The answer is paired with the job in JobPauseInfo, so the observer receives the job
        // along with its group-send state.
        repository.isJobGroupSend(jobParams(data.partJobId.toString()), answer<JobGroupSendEntity> {
            jobGroupSendLD.value = JobPauseInfo(it, data)
        })
    }

    fun doPointCardGive() {
        // The point-card gift, the invitation offer and the statistics each post the answer's
        // data; an empty map is sent wherever the repository call takes one.
        repository.doPointCardGive(HashMap(), answer<PointCardGiveEntity> { pointCardGiveLD.value = it })
    }

    fun invitationInfo() {
        repository.invitationInfo(HashMap(), answer<InvitationInfoEntity> { invitationInfoLD.value = it })
    }

    fun getDataStatistical() {
        repository.getDataStatistical(answer<DataStatisticalEntity> { statisticalLD.value = it })
    }

    fun getMemberCount() {
        // This observer takes the entity itself rather than a BaseResponse, so it does not go
        // through answer.
        repository.getMemberCount(HashMap(), HashMap(), object : QtsLifecycleObserver<MemberJobAndRefreshInfoEntity>() {
            override fun onNext(t: MemberJobAndRefreshInfoEntity) {
                refreshInfoLD.value = t
            }
        })
    }

    fun getPartJobCondition() {
        // Posts the list of filter conditions, which may be null when the answer has none.
        repository.getPartJobCondition(HashMap(), answer<List<JobsConditionEntity>> { jobsConditionListLiveData.value = it })
    }
}
