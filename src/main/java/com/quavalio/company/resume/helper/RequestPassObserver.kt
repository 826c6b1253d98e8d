/*
 * Observes the admit request for one application id. onNext shows a toast and posts a refresh
 * event tagged with the admit type on success, or shows the server message otherwise. onNext,
 * onComplete and onError each close the loading indicator. A normal success therefore calls
 * dismissLoading twice.
 */
package com.quavalio.company.resume.helper

import android.content.Context
import com.quavalio.company.lib.event.RefreshResumeListAndBatchEvent
import com.quavalio.company.resume.enums.ResumeBtnTypeEnum
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ToastObserver
import com.quavalio.company.lib.utils.RxBus

/**
 * 录取订阅者
 *
 */
class RequestPassObserver : ToastObserver<BaseResponse<String>> {
    private val partJobApplyId: Long
    private val mContext: Context

    /**
     * The context goes to ToastObserver, which receives it before the fields are set.
     */
    constructor(context: Context, partJobApplyId: Long) : super(context) {
        mContext = context
        this.partJobApplyId = partJobApplyId
    }

    override fun onComplete() {
        ResumeItemBtnUtils.dismissLoading()
    }

    override fun onError(t: Throwable) {
        // The base class handles the error first, and then the loading indicator is closed.
        super.onError(t)
        ResumeItemBtnUtils.dismissLoading()
    }

    override fun onNext(result: BaseResponse<String>) {
        // The indicator is closed before the outcome is checked, so it disappears on both success
        // and failure.
        ResumeItemBtnUtils.dismissLoading()
        if (result.success) {
            ResumeItemBtnUtils.showToast("录取成功")
            // Subscribers receive the ordinal of the admit type plus the id as a string, e.g. 123
            // becomes "123".
            val refreshResumeListAndBatchEvent = RefreshResumeListAndBatchEvent(
                ResumeBtnTypeEnum.QTSApplyUserOperateTypeAdmit.ordinal,
                partJobApplyId.toString()
            )
            RxBus.getInstance().post(refreshResumeListAndBatchEvent)
        } else {
            ResumeItemBtnUtils.showToast(result.msg)
        }
    }
}
