/*
 * Receives the result of a cancel-admission request for one application id. A successful result
 * shows a toast and posts a refresh event tagged with the cancel-admit type. A failed result shows
 * the server's message. The loading indicator is closed in onFinished and onError, not in
 * onSuccess.
 */
package com.quavalio.company.resume.helper

import com.quavalio.company.lib.event.RefreshResumeListAndBatchEvent
import com.quavalio.company.lib.retrofitmanager.RESTResult
import com.quavalio.company.lib.retrofitmanager.RxCallback
import com.quavalio.company.resume.enums.ResumeBtnTypeEnum
import com.quavalio.company.lib.utils.RxBus

/**
 * 取消录取订阅者
 *
 */
class RequestCancelSubscriber :
    RxCallback<RESTResult<*>> {
    private val partJobApplyId: Long

    constructor(partJobApplyId: Long) {
        this.partJobApplyId = partJobApplyId
    }

    override fun onError(e: Throwable) {
        // The base error handling runs before the loading indicator is closed.
        super.onError(e)
        ResumeItemBtnUtils.dismissLoading()
    }

    override fun onFinished() {
        ResumeItemBtnUtils.dismissLoading()
    }

    override fun onSuccess(result: RESTResult<*>) {
        if (result.isSuccess) {
            ResumeItemBtnUtils.showToast("取消录取成功")
            // The event carries the enum ordinal, so reordering ResumeBtnTypeEnum changes the
            // number that subscribers receive. The id is sent as text, e.g. 123 becomes "123".
            val refreshResumeListAndBatchEvent = RefreshResumeListAndBatchEvent(
                ResumeBtnTypeEnum.QTSApplyUserOperateTypeCancelAdmit.ordinal,
                partJobApplyId.toString()
            )
            RxBus.getInstance().post(refreshResumeListAndBatchEvent)
        } else {
            ResumeItemBtnUtils.showToast(result.msg)

        }
    }
}
