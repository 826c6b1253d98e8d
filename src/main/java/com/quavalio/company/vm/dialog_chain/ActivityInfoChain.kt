/*
 * One step of the home dialog chain. It requests module 1089, and if that module holds a
 * ResourceEntity list, it posts the first entry to resourceEntityLD for the home page to show. A
 * missing, empty or differently typed result, or a failed request, passes control on with
 * processNext.
 */
package com.quavalio.company.vm.dialog_chain

import android.content.Context
import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import com.quavalio.company.lib.bean.ResourceEntity
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.lib.utils.MainDialogChain
import com.quavalio.component.user.amodularization.entity.HomePageModleEntry
import com.quavalio.component.user.service.UserService
import com.obdatix.common.amodularization.entity.GeneralModule
import com.obdatix.common.amodularization.observer.ResponseDataObserver
import com.obdatix.disciplehttp.response.BaseResponse
import io.reactivex.disposables.Disposable

/**
 * @description 首页活动弹窗：module 1089 的第一个 ResourceEntity 交给首页展示，没有则交给下一个弹窗
 */
class ActivityInfoChain(
    val context: Context,
    val userService: UserService,
    val resourceEntityLD: MutableLiveData<ResourceEntity>
) : MainDialogChain() {

    override fun process() {
        val generalModule = GeneralModule()
        // Only this one module is requested, and its response is read back under the same key.
        generalModule.addModule(1089)
        userService.getModuleList(generalModule.moduleJsonData)
            .compose(DefaultTransformer(context))
            .subscribe(object : ResponseDataObserver<HomePageModleEntry>(context) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // The subscription is kept in chainDisposable, the field shared with
                    // MainDialogChain.
                    chainDisposable = d
                }

                override fun onResult(entryDataMap: SparseArray<BaseResponse<*>>) {
                    val data = entryDataMap.get(1089)?.data
                    // Only the first element is used, and it must be a ResourceEntity; a list of
                    // two entries posts the first. Posting does not call processNext, so the chain
                    // does not advance from here.
                    if (data is List<*> && data.isNotEmpty() && data[0] is ResourceEntity) {
                        resourceEntityLD.value = data[0] as ResourceEntity
                    } else {
                        processNext()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // An error advances the chain so the later steps still run.
                    processNext()
                }
            })
    }
}
