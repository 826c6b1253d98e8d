/*
 * Answers two web-page bridge calls: faceAuth asks the server whether face recognition is needed
 * and opens the native page if so, and aliAuth opens the link in zhiMaData.zfbAppletUrl with a
 * VIEW intent. When zhiMaData is empty, goZhiMaAuth fetches the link through checkZhiMaPath, and
 * the fetch caches the result and then re-enters goZhiMaAuth. Both requests show loading first and
 * dismiss it when they complete.
 */
package com.quavalio.company.lib.widget.webview.bridge

import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.quavalio.company.lib.api.CommonApiService
import com.quavalio.company.lib.bean.ZhiMaData
import com.quavalio.company.lib.http.DataObserver
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.lib.utils.AppUtil
import com.quavalio.company.lib.utils.ToastUtils
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ToastObserver
import com.obdatix.jsbridge.handler.MultiMethod
import com.obdatix.jsbridge.handler.MultiMethodSubscriber
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil
import com.quanovan.bridge_annotation.JsBridge

/**
 * 认证相关
 */
@JsBridge(name = "appAuth")
class AuthSubscribe : MultiMethodSubscriber() {

    /**
     * Null until the first non-null fetch result, then reused by later aliAuth calls on this
     * instance.
     */
    private var zhiMaData: ZhiMaData? = null

    private fun checkZhiMaPath(callBackFunction: CallBackFunction?) {
        showLoading("")
        DiscipleHttp
            .create(CommonApiService::class.java)
            .goZhiMaAuth(HashMap())
            .compose(DefaultTransformer(context))
            .subscribe(object : DataObserver<ZhiMaData>(context) {
                override fun onResult(data: ZhiMaData?) {
                    // Caching before re-entering goZhiMaAuth makes the second pass open the link
                    // instead of fetching again; a null result answers the page directly.
                    data?.also {
                        zhiMaData = data
                        goZhiMaAuth(callBackFunction)
                    } ?: callBackFunction?.onCallBack(responseMessage())
                }

                override fun onComplete() {
                    super.onComplete()
                    dismissLoading()
                }
            })
    }

    @MultiMethod("faceAuth")
    fun entryJudgment(callBackFunction: CallBackFunction?) {
        showLoading("")
        DiscipleHttp
            .create(CommonApiService::class.java)
            .entryJudgment(HashMap())
            .compose(DefaultTransformer(context))
            .subscribe(object : ToastObserver<BaseResponse<*>>(context) {
                override fun onNext(baseResponse: BaseResponse<*>) {
                    // Only code 4000 opens the face recognition page.
                    if (baseResponse.code == 4000) {
                        JumpUtil.jumpPage(context, "AUTH_FACE_RECOGNITION_AUTH_PAGE", null)
                    }
                }

                override fun onComplete() {
                    dismissLoading()
                    // The page is answered only here, whether or not the native page was opened.
                    callBackFunction?.onCallBack(responseMessage())
                }
            })
    }

    @MultiMethod("aliAuth")
    fun goZhiMaAuth(callBackFunction: CallBackFunction?) {
        // This is checked before the cache, so without Alipay nothing is fetched or launched.
        if (!AppUtil.checkAliPayInstalled(context)) {
            ToastUtils.showShortToast("请先安装支付宝")
            callBackFunction?.onCallBack(responseMessage())
            return
        }
        if (zhiMaData != null) {
            if (!TextUtils.isEmpty(zhiMaData!!.zfbAppletUrl)) {
                val uri = Uri.parse(zhiMaData!!.zfbAppletUrl)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(intent)
            }
            // Sent even when the link is empty and nothing was opened.
            callBackFunction?.onCallBack(responseMessage())
        } else {
            checkZhiMaPath(callBackFunction)
        }
    }

    override fun onCall(method: String?, params: Any?, callBackFunction: CallBackFunction?) {
        // Unknown method names get no callback.
        if (method == "faceAuth") {
            entryJudgment(callBackFunction)
        } else if (method == "aliAuth") {
            goZhiMaAuth(callBackFunction)
        }
    }

}
