/*
 * Turns a push-message JSON string into navigation. The string is parsed into a PushMessageBean,
 * and a statistics request reporting the push's type, data id and order number is sent before the
 * bean picks a destination. jump opens the web view for LINK_TEMPLATE messages, routes through
 * JumpUtil when a jumpKey is present, and then notifies h5HomeCallback. jumpByWeb parses and
 * reports the same way but hands the bean back instead of navigating. Exceptions from parsing or
 * navigation are caught, so a malformed payload results in no jump.
 */
package com.quavalio.company.lib.route.jump

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.quavalio.company.lib.bean.MessageUnReadBean
import com.quavalio.company.lib.bean.PushMessageBean
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.lib.route.service.JumpMapService
import com.quavalio.company.lib.widget.webview.BaseWebViewActivity
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.BaseObserver
import com.obdatix.lib.base.mvvm.BaseViewModelActivity
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil

class PushJumpAction(private val jumpString: String) : IJumpAction {
    /**
     * Optional hook that receives the parsed bean only after a jumpKey-based route in jump;
     * neither the web-view branch alone nor jumpByWeb calls it.
     */
    var h5HomeCallback: ((PushMessageBean) -> Unit)? = null
    override fun getType(): Int {
        return LaunchJumpManger.push
    }

    override fun jump(activity: IMainActivity) {
        // An empty payload returns before anything is parsed or reported.
        if (TextUtils.isEmpty(jumpString)) return
        try {
            val jsonObject = JSON.parseObject(jumpString, PushMessageBean::class.java)
            jsonObject?.let {
                // The report is sent before any navigation, so it still goes out if starting an
                // activity later throws.
                pushStatistics(activity.getActivity(), it)
            }
            jsonObject?.let {
                if (it.type == "LINK_TEMPLATE") {
                    val b = Bundle()
                    b.putString("toWebMethod", "isPushReceiver")
                    b.putString("prdUrl", it.targetUrl)
                    b.putSerializable("PushMessageBean", it)
                    // The share text is only added when the message is flagged as shareable;
                    // otherwise the key is absent from the extras.
                    if (it.isShareWeb) {
                        b.putString("shareContent", it.content)
                    }
                    b.putString("title", it.title)
                    val intent = Intent()
                    intent.putExtras(b)
                    // SINGLE_TOP reuses a BaseWebViewActivity already at the top of the stack
                    // instead of stacking a second copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.setClass(activity.getActivity(), BaseWebViewActivity::class.java)
                    activity.getActivity().startActivity(intent)
                }
                // This check is independent of the type test above, so a LINK_TEMPLATE message
                // that also carries a jumpKey triggers both navigations.
                if (!TextUtils.isEmpty(it.jumpKey)) {
                    JumpUtil.jump(activity.getActivity(), it)
                    h5HomeCallback?.invoke(it)
                }
            }
        } catch (e: Exception) {
            Log.w("PushJumpAction", "push jump failed", e)
        }
    }

    /**
     * Returns the parsed bean as a BaseJumpEntity for the caller to route. It returns null when
     * parsing throws or yields nothing, and the statistics report still fires whenever a bean was
     * parsed.
     */
    override fun jumpByWeb(activity: IMainActivity): BaseJumpEntity? {
        try {
            val jsonObject = JSON.parseObject(jumpString, PushMessageBean::class.java)
            jsonObject?.let {
                pushStatistics(activity.getActivity(), it)
            }
            jsonObject?.let {
                if (it.type == "LINK_TEMPLATE") {
                    val b = Bundle()
                    b.putString("toWebMethod", "isPushReceiver")
                    b.putString("prdUrl", it.targetUrl)
                    b.putSerializable("PushMessageBean", jsonObject)
                    if (it.isShareWeb) {
                        b.putString("shareContent", it.content)
                    }
                    b.putString("title", it.title)
                }
            }
            return jsonObject
        } catch (e: Exception) {
        }
        return null
    }


    /**
     * Fire-and-forget report of the opened push: the response body is ignored and the subscription
     * is not kept, hence the CheckResult suppression, and failures go to BaseObserver's own
     * onError.
     */
    @SuppressLint("CheckResult")
    private fun pushStatistics(activity: BaseViewModelActivity, pushMessageBean: PushMessageBean) {
        val params = HashMap<String, String>()
        params["type"] = pushMessageBean.type
        // dataId is converted to text because the request map only holds strings.
        params["dataId"] = pushMessageBean.dataId.toString()
        params["id"] = pushMessageBean.pushOrderNumber
        DiscipleHttp.create(JumpMapService::class.java).sendNotificationMsgV2(params)
            .compose(DefaultTransformer(activity.application))
            .subscribe(object : BaseObserver<BaseResponse<MessageUnReadBean>>(activity.application) {
                override fun onNext(stringBaseResponse: BaseResponse<MessageUnReadBean>) {}
                override fun onComplete() {}
            })

    }
}
