/*
 * Handles bridge calls sent to the NativeDialog target and acts only on the verifyCode method when
 * parameters are present. It opens a verification dialog over the current activity, seeded with
 * the phone and publish type from the parameter map. When the dialog reports an entered code, an
 * SMS-code request is sent with the phone, the publish type and that code. A successful response
 * dismisses the dialog and answers the caller with a success message. Any other method gets no
 * reply.
 */
package com.quavalio.component.user.event.flutter

import com.quavalio.company.lib.api.CommonApiService
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.lib.widget.dialog.ApiWarnDialog
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ToastObserver
import bridge.core.BridgeResult
import bridge.core.route.MapMessageHandler
import com.quanovan.flutterbridgeplugin.message.ResponseMessage

import com.quavalio.company.lib.base.ViewManager
import bridge.core.BridgeBinding
import flutter.bridge.gson.GsonUtils

@BridgeBinding(targetName = "NativeDialog")
class DialogFEvent : MapMessageHandler() {
    override fun onCall(method: String?, params: Any?, callBackFunction: BridgeResult?) {
        if ("verifyCode" == method && params != null) {
            val activity = ViewManager.getInstance().currentActivity()
            // The params are cast to a map, and phone and publishType are read from it as nullable
            // strings.
            val map = params as HashMap<String, Any?>
            var apiWarnDialog: ApiWarnDialog? = null
            apiWarnDialog = ApiWarnDialog(activity)
            // The callback captures apiWarnDialog so that the success handler can dismiss this
            // same dialog.
            apiWarnDialog.setCodeCallBack { given: String? ->
                DiscipleHttp.create(CommonApiService::class.java).sendSmsCode(map["phone"] as String?, map["publishType"] as String?, given)
                    .compose(DefaultTransformer<BaseResponse<Any>>(activity))
                    .subscribe(object : ToastObserver<BaseResponse<Any>>(activity) {
                        override fun onNext(baseResponse: BaseResponse<Any>) {
                            apiWarnDialog?.dismiss()
                            callBackFunction?.success(GsonUtils.Gson2Map(ResponseMessage.success()))
                        }

                        override fun onComplete() {}
                    })
            }
            // setType and refresh are called after show, so they pass their values into a dialog
            // that is already visible.
            apiWarnDialog.show()
            apiWarnDialog.setType(map["publishType"] as String?)
            apiWarnDialog.refresh(map["phone"] as String?)
        }
    }
}
