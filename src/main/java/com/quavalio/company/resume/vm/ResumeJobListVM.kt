/*
 * Loads jobs that have applications, 20 a page, keeping every loaded page in jobs and posting each
 * single page to jobsLD. The caller chooses the page number. An answer for page one or lower
 * clears the list first, so a fresh load must start at page one.
 */
package com.quavalio.company.resume.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quavalio.company.lib.bean.ApplyJobsEntity
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.resume.service.ResumeServiceV2
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ToastObserver
import com.obdatix.lib.base.mvvm.BaseViewModel
import io.reactivex.disposables.Disposable

/**
 * 有报名的职位列表（切换职位用），分页；sort：1 最新发布，2 报名数量从高到低
 */
class ResumeJobListVM(application: Application) : BaseViewModel(application) {
    private val pageSize = 20
    var sort: String = "1"

    /** 已加载的职位 */
    val jobs = ArrayList<ApplyJobsEntity.Result>()
    val jobsLD by lazy { MutableLiveData<ApplyJobsEntity>() }

    fun requestJobs(pageNum: Int) {
        DiscipleHttp.create(ResumeServiceV2::class.java).getApplyJobsRecruitment(sort, pageNum, pageSize)
            .compose(DefaultTransformer(getApplication<Application>()))
            .subscribe(object : ToastObserver<BaseResponse<ApplyJobsEntity>>(getApplication<Application>()) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }

                override fun onNext(t: BaseResponse<ApplyJobsEntity>) {
                    // A missing body leaves both jobs and jobsLD untouched.
                    val page = t.data ?: return
                    if (page.pageNum <= 1) {
                        jobs.clear()
                    }
                    // Pages accumulate here, and allUnProcessCount sums toAcceptCount over them
                    // only: with two pages of 20 jobs loaded, 40 counts are added.
                    page.results?.let { jobs.addAll(it) }
                    // Observers get only this page; the accumulated list is jobs.
                    jobsLD.value = page
                }

                override fun onComplete() {
                }
            })
    }

    /** 全部职位待处理的人数 */
    fun allUnProcessCount(): Int = jobs.sumOf { it.toAcceptCount }
}
