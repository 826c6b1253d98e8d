/*
 * Extends CandidateListVM with sort and apply-status filter options and a batch mode for marking
 * several candidates at once. onBatchClick switches the mode and reloads. Entering batch mode
 * filters to the un-contacted status, and leaving it clears the selections and drops the status
 * filter. While isBatch is set, requestCandidateList asks for pages of 100. batchScreened sends
 * the selected candidates' ids as one comma-joined string and, on success, posts that string to
 * batchRemarkLD.
 */
package com.quavalio.company.resume.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.lib.utils.ToastUtils
import com.quavalio.company.resume.dialog.FilterEntity
import com.quavalio.company.resume.entity.CandidateHolderEntity
import com.obdatix.disciplehttp.exception.BusinessException
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.BaseObserver

import io.reactivex.disposables.Disposable

/**
 * 带筛选条件的简历列表vm
 */
abstract class CandidateFilterListVM(application: Application) : CandidateListVM(application) {
    companion object {
        /**
         * Status id passed when batch mode is entered; it equals the id of the first entry in
         * applyStatusFilters.
         */
        const val statusUnContact = "1"
    }

    var isBatch = false
    val sortFilters by lazy {
        arrayListOf(
            FilterEntity("1", "推荐排序", true),
            FilterEntity("2", "最新报名"),
            FilterEntity("3", "最早报名")
        )
    }

    /**
     * Open so subclasses can supply a different set of status options.
     */
    open val applyStatusFilters: ArrayList<FilterEntity> by lazy {
        arrayListOf(
            FilterEntity("1", "未联系"),
            FilterEntity("2", "已联系"),
            FilterEntity("3", "合适"),
            FilterEntity("4", "不合适")
        )
    }

    val batchRemarkLD: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    /**
     * Whether the same candidate can be added twice depends on CandidateHolderEntity's equals and
     * hashCode.
     */
    val checkedCandidates by lazy { HashSet<CandidateHolderEntity>() }

    fun batchScreened() {
        // With nothing selected it returns before showing loading or calling the service.
        if (checkedCandidates.isEmpty()) {
            return
        }

        showLoading()
        val map: MutableMap<String, String?> = HashMap()
        val sb = StringBuilder()
        // Example: selected ids 11 and 12 give "11,12". HashSet iteration order is not fixed, so
        // the order of the ids can vary.
        for (candidate in checkedCandidates) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            sb.append(candidate.partJobApplyId)
        }
        val partJobApplyIds = sb.toString()
        map["partJobApplyIds"] = partJobApplyIds
        getService().batchScreened(map).compose(
            DefaultTransformer(application)
        ).subscribe(object : BaseObserver<BaseResponse<String?>?>(application) {
            override fun onComplete() {}
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(d)
            }

            override fun onNext(response: BaseResponse<String?>) {
                if (response.success) {
                    // Observers receive the id string that was sent, not the response body.
                    batchRemarkLD.value = partJobApplyIds
                } else {
                    ToastUtils.showShortToast(response.msg)
                }
                dismissLoading()
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                // Only BusinessException shows its message here. Other errors are left to
                // super.onError.
                if (t is BusinessException) {
                    ToastUtils.showShortToast(t.msg)
                }
                dismissLoading()
            }
        })
    }

    fun onBatchClick(isBatch: Boolean) {
        this.isBatch = isBatch
        showLoading()
        if (isBatch) {
            onApplyStatusChanged(statusUnContact)
        } else {
            // Clears selections on leaving batch mode so that checked candidates do not carry over
            // to the normal list.
            checkedCandidates.clear()
            onApplyStatusChanged(null)
        }
    }

    override fun requestCandidateList(
        sortFilter: String?,
        status: String?,
        pageSize: String
    ) {
        if (isBatch) {
            // In batch mode the caller's page size is replaced with 100.
            val batchPageSize = "100"
            super.requestCandidateList(sortFilter, status, batchPageSize)
        } else {
            super.requestCandidateList(sortFilter, status, pageSize)
        }
    }
}
