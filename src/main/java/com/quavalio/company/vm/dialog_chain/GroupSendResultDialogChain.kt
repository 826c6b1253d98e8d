/*
 * Queries the aggregate endpoint with businessKey inviteEndAlert and reads the GroupSendResultResp
 * stored under that same key. It posts the result to the LiveData when alertFlag is true; every
 * other outcome, including errors, calls processNext. Like the other chain steps, it keeps its
 * subscription in chainDisposable.
 */
package com.quavalio.company.vm.dialog_chain

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.quavalio.company.lib.api.CommonApiService
import com.quavalio.company.lib.bean.GroupSendResultResp
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.lib.utils.AggQueryUtil
import com.quavalio.company.lib.utils.MainDialogChain
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.BaseObserver

import io.reactivex.disposables.Disposable

/**
 * @description 拉群邀请结果弹窗，alertFlag 为 true 时展示，否则交给下一个弹窗
 */
class GroupSendResultDialogChain(
    val context: Context, val jobsService: CommonApiService,
    val groupSendGiveLd: MutableLiveData<GroupSendResultResp>,
) :
    MainDialogChain() {

    override fun process() {
        val params = HashMap<String, String>()
        // The key sent here is the same one passed to AggQueryUtil.getResultByKey below.
        params["businessKey"] = "inviteEndAlert"
        jobsService.aggregateQuery(params)
            .compose(DefaultTransformer(context))
            .subscribe(object : BaseObserver<BaseResponse<JsonObject>>(context) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    chainDisposable = d
                }

                override fun onNext(response: BaseResponse<JsonObject>) {
                    val data = response.data
                    if (response.success && data != null) {
                        // Pulls the inviteEndAlert entry out of the aggregated JsonObject and
                        // converts it to GroupSendResultResp.
                        val resp = AggQueryUtil.getResultByKey(
                            "inviteEndAlert",
                            data,
                            GroupSendResultResp::class.java
                        )
                        // The check alertFlag == true rejects both false and null. After posting,
                        // this step does not call processNext.
                        if (resp.alertFlag == true)
                            groupSendGiveLd.value = resp
                        else
                            processNext()
                    } else {
                        // An unsuccessful response or null data skips straight to the next step.
                        processNext()
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    // Errors also continue the chain, after the base observer has handled them.
                    processNext()
                }

                // onComplete does nothing, because onNext has already chosen between showing and
                // skipping.
                override fun onComplete() {}
            })
    }

}
