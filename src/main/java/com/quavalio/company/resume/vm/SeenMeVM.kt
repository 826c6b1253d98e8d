/*
 * Loads the viewers of a job, 20 a page, into seenMeLD, and a separate chart for the same job into
 * effectLD. Both requests register in requests, which refresh clears. Clearing disposes any answer
 * still pending, so after a job switch an old answer cannot overwrite the new one. Call refresh
 * before requestEffect, or the chart request is dropped together with the stale ones.
 */
package com.quavalio.company.resume.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.resume.entity.EffectResultResp
import com.quavalio.company.resume.entity.SeenMeResp
import com.quavalio.company.resume.service.ResumeServiceV2
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ToastObserver
import com.obdatix.lib.base.mvvm.BaseViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 看过我的人：一个职位（或全部职位）的浏览者，分页
 */
class SeenMeVM(application: Application) : BaseViewModel(application) {
    private val pageSize = 20
    /**
     * Readable so observers can tell the first page (1) from later ones.
     */
    var pageNum = 1
        private set
    var partJobId: String? = null

    val seenMeLD by lazy { MutableLiveData<SeenMeResp>() }
    /** The answers in flight for the list and the chart: a refresh (another job) drops them. */
    private val requests = CompositeDisposable()
    val effectLD by lazy { MutableLiveData<EffectResultResp?>() }

    fun refresh() {
        // CompositeDisposable.clear disposes its members but stays usable for the requests that
        // follow.
        requests.clear()
        pageNum = 1
        request()
    }

    fun loadMore() {
        // The page is raised before the query is built, so the request carries the new number.
        pageNum++
        request()
    }

    private fun request() {
        val params = HashMap<String, String>()
        // A null or empty job id is left out of the query.
        partJobId?.takeIf { it.isNotEmpty() }?.let { params["partJobId"] = it }
        params["pageNum"] = pageNum.toString()
        params["pageSize"] = pageSize.toString()
        DiscipleHttp.create(ResumeServiceV2::class.java).seenMeList(params)
            .compose(DefaultTransformer(getApplication<Application>()))
            .subscribe(object : ToastObserver<BaseResponse<SeenMeResp>>(getApplication<Application>()) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    requests.add(d)
                    addDisposable(d)
                }

                override fun onNext(t: BaseResponse<SeenMeResp>) {
                    // A missing body posts an empty response instead of null.
                    seenMeLD.value = t.data ?: SeenMeResp()
                }

                override fun onComplete() {
                    // Only the list request dismisses the loading indicator.
                    dismissLoading()
                }
            })
    }

    /**
     * 看过职位人数的图表
     */
    fun requestEffect() {
        val params = HashMap<String, String>()
        partJobId?.takeIf { it.isNotEmpty() }?.let { params["partJobId"] = it }
        DiscipleHttp.create(ResumeServiceV2::class.java).fetchEffect(params)
            .compose(DefaultTransformer(getApplication<Application>()))
            .subscribe(object : ToastObserver<BaseResponse<EffectResultResp>>(getApplication<Application>()) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    requests.add(d)
                    addDisposable(d)
                }

                override fun onNext(t: BaseResponse<EffectResultResp>) {
                    // Posts null when the answer has no body.
                    effectLD.value = t.data
                }

                override fun onComplete() {
                }
            })
    }
}
