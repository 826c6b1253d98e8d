/*
 * Requests the urgent to-accept list for one job, or with no job id, 20 entries a page, and posts
 * each page to resumeListLD. pageNum is readable so the observer can tell a refresh (page 1) from
 * a later page. A failed load steps the page back so that the same page is asked again.
 */
package com.quavalio.company.resume.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quavalio.company.lib.bean.ResumeListEntityV2
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.resume.service.ResumeWaitDisposeService
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ToastObserver
import com.obdatix.lib.base.mvvm.BaseViewModel
import io.reactivex.disposables.Disposable

/**
 * 待处理简历：等待录取的报名，按页加载（toAcceptList）
 */
class CandidateUnProcessVM(application: Application) : BaseViewModel(application) {
    private val pageSize = 20
    var pageNum = 1
        private set
    var partJobId: String? = null

    /** 当前页的数据，pageNum为1时是刷新 */
    val resumeListLD by lazy { MutableLiveData<ResumeListEntityV2>() }

    fun refresh() {
        pageNum = 1
        request()
    }

    fun loadMore() {
        pageNum++
        request()
    }

    private fun request() {
        // A blank or non-numeric job id becomes null through toLongOrNull.
        DiscipleHttp.create(ResumeWaitDisposeService::class.java)
            .getResumeWaitAcceptListUrgent(true, partJobId?.toLongOrNull(), pageNum, pageSize)
            .compose(DefaultTransformer(getApplication<Application>()))
            .subscribe(object : ToastObserver<BaseResponse<ResumeListEntityV2>>(getApplication<Application>()) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }

                override fun onNext(t: BaseResponse<ResumeListEntityV2>) {
                    // A missing body becomes an empty entity, so observers still receive a value
                    // and see no results.
                    resumeListLD.value = t.data ?: ResumeListEntityV2()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Example: loadMore raises the page from 2 to 3, the call fails, the page
                    // returns to 2 and the next loadMore asks page 3 again; page 1 is never
                    // lowered.
                    if (pageNum > 1) pageNum--
                    onBadNetworkError(e)
                }

                override fun onComplete() {
                }
            })
    }
}
