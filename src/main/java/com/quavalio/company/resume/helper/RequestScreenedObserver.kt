/*
 * Observes the initial-screening request for one application id. A successful response shows a
 * toast and posts a refresh event tagged with the filtrate type. A failed response shows the
 * server message. The loading indicator is closed in onNext, onComplete and onError, so a normal
 * success closes it twice.
 */
package com.quavalio.company.resume.helper

import android.content.Context
import com.quavalio.company.lib.event.RefreshResumeListAndBatchEvent
import com.quavalio.company.resume.enums.ResumeBtnTypeEnum
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ToastObserver
import com.quavalio.company.lib.utils.RxBus

/**
 * 初筛订阅者
 *
 */
class RequestScreenedObserver : ToastObserver<BaseResponse<String>> {
    private val partJobApplyId: Long
    private val mContext: Context

    constructor(context: Context, partJobApplyId: Long) : super(context) {
        mContext = context
        this.partJobApplyId = partJobApplyId
    }

    override fun onComplete() {
        ResumeItemBtnUtils.dismissLoading()
    }

    /**
     * The base observer handles the error before the loading indicator is closed.
     */
    override fun onError(t: Throwable) {
        super.onError(t)
        ResumeItemBtnUtils.dismissLoading()
    }

    override fun onNext(result: BaseResponse<String>) {
        // The indicator is closed before the success flag is read, so both outcomes hide it.
        ResumeItemBtnUtils.dismissLoading()
        if (result.success) {
            ResumeItemBtnUtils.showToast("初筛成功")
            // Subscribers get the ordinal of QTSApplyUserOperateTypeFiltrate and the id as a
            // string, e.g. 123 becomes "123". Reordering the enum shifts that number.
            val refreshResumeListAndBatchEvent = RefreshResumeListAndBatchEvent(
                ResumeBtnTypeEnum.QTSApplyUserOperateTypeFiltrate.ordinal,
                partJobApplyId.toString()
            )
            RxBus.getInstance().post(refreshResumeListAndBatchEvent)
        } else {
            ResumeItemBtnUtils.showToast(result.msg)
        }
    }
}
