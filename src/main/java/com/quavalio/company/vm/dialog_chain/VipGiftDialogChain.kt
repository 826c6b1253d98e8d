/*
 * Runs one step of a dialog chain: it asks the server for VIP gift info and then either publishes
 * the gift to a LiveData for display or hands control to the next step. process subscribes to the
 * request, and the observer decides the outcome. The subscription is stored in the inherited
 * chainDisposable.
 */
package com.quavalio.company.vm.dialog_chain

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.quavalio.company.lib.api.CommonApiService
import com.quavalio.company.lib.bean.VipGiftEntity
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.lib.utils.MainDialogChain
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.BaseObserver
import io.reactivex.disposables.Disposable

class VipGiftDialogChain(
    private val context: Context,
    private val jobsService: CommonApiService,
    private val vipGiftLd: MutableLiveData<VipGiftEntity>
) : MainDialogChain() {
    override fun process() {
        val params: MutableMap<String, Any> = HashMap<String, Any>()
        params["status"] = 0
        // The request always sends status 0 as its only parameter.
        jobsService.vipGiftInfo(params).compose(DefaultTransformer<BaseResponse<VipGiftEntity>>(context))
            .subscribe(object : BaseObserver<BaseResponse<VipGiftEntity>>(context) {
                override fun onNext(response: BaseResponse<VipGiftEntity>) {
                    // The chain stops here only if the response succeeded, has non-null data and
                    // needShow is true. Every other outcome falls through to processNext, so later
                    // dialogs still get their turn.
                    if (response.success && response.data != null && response.data.needShow()) {
                        vipGiftLd.value = response.data
                    } else {
                        processNext()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Errors also advance the chain; without this the remaining steps would never
                    // run after a failed request.
                    processNext()
                }

                override fun onComplete() {}
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    chainDisposable = d
                }
            })
    }
}
