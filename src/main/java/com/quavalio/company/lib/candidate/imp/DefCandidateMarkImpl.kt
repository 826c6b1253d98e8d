/*
 * Turns each marking action into a processStatus value and hands it to mark. mark posts the
 * application id, the status and an optional reason via markCandidate, and calls the callback only
 * when the response reports success. checkCandidateContact marks contact on its own while the
 * candidate still counts as uncontacted. Without an application id nothing is sent.
 */
package com.quavalio.company.lib.candidate.imp

import android.content.Context
import com.quavalio.company.lib.api.CommonApiService
import com.quavalio.company.lib.candidate.CandidateProcessStatus
import com.quavalio.company.lib.http.DefaultTransformer
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ToastObserver

/**
 * 候选人标记的默认实现：把标记后的处理状态提交给服务端（jobApplyCenter/applyCompanyApp/v2/mark）
 */
class DefCandidateMarkImpl(val context: Context) : ICandidateMarkListener {

    override fun hasContact(params: CandidateMarkParams, callback: (() -> Unit)?) {
        mark(params, CandidateProcessStatus.statusHasContact, null, callback)
    }

    override fun notContact(params: CandidateMarkParams, reason: Int?, callback: (() -> Unit)?) {
        // 未说明原因记为未联系，否则记为原因对应的状态（空号、占线、未接听…）
        val status = if (reason == null || reason == 0) CandidateProcessStatus.statusUnContact else reason
        // A non-zero reason is sent unchanged as the status, e.g. reason 7 posts processStatus
        // "7".
        mark(params, status, null, callback)
    }

    override fun suit(params: CandidateMarkParams, callback: (() -> Unit)?) {
        mark(params, CandidateProcessStatus.statusSuit, null, callback)
    }

    override fun notSuit(params: CandidateMarkParams, reason: String?, callback: (() -> Unit)?) {
        // The status is always statusNotSuit, and the reason text travels separately in the reason
        // field.
        mark(params, CandidateProcessStatus.statusNotSuit, reason, callback)
    }

    /**
     * 需要时检查候选人联系状态：还未联系的候选人，type 1（拿到了联系方式：拨号、复制）记为 HR 获取联系方式，
     * type 0（查看）把未标注的记为未联系
     */
    fun checkCandidateContact(params: CandidateMarkParams, type: Int) {
        val status = params.processStatus
        if (!CandidateProcessStatus.isUnContact(status)) {
            return
        }
        if (type == 1) {
            // This only ever raises the status: a status already at or above statusBizCopyContact
            // is never lowered to it.
            if (status == null || status < CandidateProcessStatus.statusBizCopyContact) {
                mark(params, CandidateProcessStatus.statusBizCopyContact, null, null)
            }
        } else if (status == null || CandidateProcessStatus.isDefStatus(status)) {
            mark(params, CandidateProcessStatus.statusUnContact, null, null)
        }
    }

    private fun mark(params: CandidateMarkParams, status: Int, reason: String?, callback: (() -> Unit)?) {
        // Returning here also skips the callback, so callers get no signal that the id was
        // missing.
        if (params.partJobApplyId.isNullOrEmpty()) {
            return
        }
        val map = HashMap<String, String>()
        map["partJobApplyId"] = params.partJobApplyId
        map["processStatus"] = status.toString()
        if (reason != null) {
            map["reason"] = reason
        }
        DiscipleHttp.create(CommonApiService::class.java)
            .markCandidate(map)
            .compose(DefaultTransformer(context))
            .subscribe(object : ToastObserver<BaseResponse<Int>>(context) {
                override fun onNext(response: BaseResponse<Int>) {
                    // A response without success leaves the callback uncalled, and request errors
                    // go to ToastObserver.
                    if (response.success) {
                        callback?.invoke()
                    }
                }

                override fun onComplete() {
                }
            })
    }
}
