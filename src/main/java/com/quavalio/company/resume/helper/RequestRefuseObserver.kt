/*
 * Observes the refusal request that RefuseListener starts through ResumeItemBtnUtils. On success
 * it shows a toast and posts a refresh event tagged with the refuse type. On failure it shows the
 * message the server returned. The loading indicator is closed in onNext, onComplete and onError,
 * so one successful request closes it twice.
 */
package com.quavalio.company.resume.helper

import android.content.Context
import com.quavalio.company.lib.event.RefreshResumeListAndBatchEvent
import com.quavalio.company.resume.enums.ResumeBtnTypeEnum
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ToastObserver
import com.quavalio.company.lib.utils.RxBus

/**
 * 拒绝订阅者
 *
 */
class RequestRefuseObserver : ToastObserver<BaseResponse<String>> {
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
     * The error passes to ToastObserver's own handling before the loading indicator is closed.
     */
    override fun onError(t: Throwable) {
        super.onError(t)
        ResumeItemBtnUtils.dismissLoading()
    }

    override fun onNext(result: BaseResponse<String>) {
        // The indicator is closed first, so it is gone whichever branch runs below.
        ResumeItemBtnUtils.dismissLoading()
        if (result.success) {
            ResumeItemBtnUtils.showToast("拒绝成功")
            // The event holds the refuse type's ordinal and the application id as text. Reordering
            // the enum changes the value that subscribers receive.
            val refreshResumeListAndBatchEvent = RefreshResumeListAndBatchEvent(
                ResumeBtnTypeEnum.QTSApplyUserOperateTypeRefuse.ordinal,
                partJobApplyId.toString()
            )
            RxBus.getInstance().post(refreshResumeListAndBatchEvent)
        } else {
            ResumeItemBtnUtils.showToast(result.msg)
        }
    }
}
