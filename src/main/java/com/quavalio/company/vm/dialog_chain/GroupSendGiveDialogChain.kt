/*
 * One step in a main-dialog chain. It requests group-send gift info, stores the subscription in
 * the inherited chainDisposable, and either posts the result to groupSendGiveLd for an observer or
 * hands control to the next step through processNext.
 */
package com.quavalio.company.vm.dialog_chain

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.quavalio.company.jobs.service.JobsService
import com.quavalio.company.lib.bean.GroupSendGiveEntity
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.lib.utils.MainDialogChain
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.BaseObserver

import io.reactivex.disposables.Disposable

/**
 * @description 拉群赠送弹窗，giftFlag 为 true 时展示，否则交给下一个弹窗
 */
class GroupSendGiveDialogChain(
    val context: Context, val jobsService: JobsService,
    val groupSendGiveLd: MutableLiveData<GroupSendGiveEntity>,
) :
    MainDialogChain() {
    override fun process() {
        val params = HashMap<String, Any>()
        // apiVersion is sent as the integer 1 in the request map.
        params["apiVersion"] = 1
        jobsService.groupSendGiveInfo(params)
            .compose(DefaultTransformer(context))
            .subscribe(object : BaseObserver<BaseResponse<GroupSendGiveEntity>>(context) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // The subscription is kept in the inherited chainDisposable field, so the
                    // chain base class can reach it.
                    chainDisposable = d
                }

                override fun onNext(response: BaseResponse<GroupSendGiveEntity>) {
                    // The check giftFlag == true rejects both false and null. A successful
                    // response with null data also skips to the next step.
                    if (response.success && response.data != null && response.data.giftFlag == true)
                        // Once data is posted, this step does not call processNext itself.
                        groupSendGiveLd.value = response.data
                    else
                        processNext()
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    // A failed request does not stop the chain. After the base observer's error
                    // handling runs, the next step starts.
                    processNext()
                }

                // onComplete does nothing, because onNext has already chosen between showing and
                // skipping.
                override fun onComplete() {}
            })
    }

}
