/*
 * Loads the trace speed-up list in pages of 20, plus its head config, and publishes both to
 * LiveData the page observes. getList restarts at page 1 into traceSpeedListLD, and getListMore
 * advances pageNum into traceSpeedListMoreLD. Both report whether more pages remain and that
 * refreshing has ended. startSpeed reloads from page 1 after success, and getRedPointStatus posts
 * a red-point event over RxBus.
 */
package com.quavalio.component.user.presenter

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quavalio.company.lib.event.SpeedRecordRefreshEvent
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.lib.utils.RxBus
import com.quavalio.company.lib.utils.SPUtil
import com.quavalio.component.user.entity.TraceSpeedHeadResp
import com.quavalio.component.user.entity.TraceSpeedListItemEntity
import com.quavalio.component.user.entity.TraceSpeedListResp
import com.quavalio.component.user.service.UserService
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ToastObserver
import com.obdatix.lib.base.mvvm.BaseViewModel

/** The speed-up list: the company's jobs with their speed-up state, page by page, and the page's head. */
class TraceSpeedListVM(application: Application) : BaseViewModel(application) {
    private val service by lazy { DiscipleHttp.create(UserService::class.java) }
    private val pageSize = 20
    /**
     * The last page requested. Both loads share it, so a refresh resets it and a failed load-more
     * gives its step back.
     */
    private var pageNum = 1

    val traceSpeedListLD by lazy { MutableLiveData<List<TraceSpeedListItemEntity>>() }
    val traceSpeedListMoreLD by lazy { MutableLiveData<List<TraceSpeedListItemEntity>>() }
    val traceSpeedHeadLD by lazy { MutableLiveData<TraceSpeedHeadResp?>() }
    val loadMoreAbleLD by lazy { MutableLiveData<Boolean>() }
    val refreshCompleteLD by lazy { MutableLiveData<Boolean>() }

    fun getPageInfo() {
        // The head is fetched as config id "13"; its data, even when null, replaces
        // traceSpeedHeadLD.
        service.getConfigById("13").compose(DefaultTransformer(getApplication<Application>()))
            .subscribe(object : ToastObserver<BaseResponse<TraceSpeedHeadResp>>(getApplication<Application>()) {
                override fun onNext(t: BaseResponse<TraceSpeedHeadResp>) {
                    traceSpeedHeadLD.value = t.data
                }

                override fun onComplete() {
                }
            })
    }

    fun getList() {
        pageNum = 1
        load(traceSpeedListLD)
    }

    fun getListMore() {
        pageNum++
        load(traceSpeedListMoreLD)
    }

    private fun load(target: MutableLiveData<List<TraceSpeedListItemEntity>>) {
        val map = HashMap<String, String>()
        map["pageNum"] = pageNum.toString()
        map["pageSize"] = pageSize.toString()
        service.getTraceSpeedList(map).compose(DefaultTransformer(getApplication<Application>()))
            .subscribe(object : ToastObserver<BaseResponse<TraceSpeedListResp>>(getApplication<Application>()) {
                override fun onNext(t: BaseResponse<TraceSpeedListResp>) {
                    // A missing page or result list is published as empty.
                    val list = t.data?.results ?: emptyList()
                    target.value = list
                    // More pages remain while the pages so far hold fewer items than the total.
                    // With 45 items, page 2 gives 40 < 45 (true) and page 3 gives 60 < 45 (false).
                    loadMoreAbleLD.value = pageNum * pageSize < (t.data?.totalCount ?: 0)
                    refreshCompleteLD.value = true
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Only a failed load-more rolls back, so the next load-more asks for the same
                    // page again. refreshCompleteLD is set either way so the loading view ends.
                    if (target === traceSpeedListMoreLD && pageNum > 1) pageNum--
                    refreshCompleteLD.value = true
                    onBadNetworkError(e)
                }

                override fun onComplete() {
                }
            })
    }

    /** Starts a paused speed-up again, then reloads the list. */
    fun startSpeed(speedId: Long) {
        showLoading()
        service.startSpeed(speedId.toString()).compose(DefaultTransformer(getApplication<Application>()))
            .subscribe(object : ToastObserver<BaseResponse<Any>>(getApplication<Application>()) {
                override fun onNext(t: BaseResponse<Any>) {
                    dismissLoading()
                    // The list is reloaded from page 1 so the started item's new state shows.
                    getList()
                }

                override fun onError(e: Throwable) {
                    dismissLoading()
                    super.onError(e)
                }

                override fun onComplete() {
                }
            })
    }

    /** The red point on the point card history shows until that history has been opened once. */
    fun getRedPointStatus() {
        val event = SpeedRecordRefreshEvent()
        // With no stored time (read as the default 0), the red point is shown; any stored time
        // hides it.
        event.isShowRed = SPUtil.getRedTimeValue(getApplication(), 0L) == 0L
        RxBus.getInstance().post(event)
    }
}
