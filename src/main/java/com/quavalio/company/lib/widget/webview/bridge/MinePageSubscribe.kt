/*
 * Receives JS calls from a web page as one JSON string, reads its "method" key and runs the
 * matching handler, then replies to the page with a response message whose code is 0. Most
 * handlers relay page data into the app. They post RxBus events for other screens, store user
 * info, open the invoice list route or show a share dialog, each using the activity that
 * ViewManager reports as current. The class is also the UMeng share listener handed to the share
 * call, but its share callbacks do nothing, and the onCall overload that takes separate params is
 * empty.
 */
package com.quavalio.company.lib.widget.webview.bridge

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.quavalio.company.lib.R
import com.quavalio.company.lib.bean.UserPersonalCenterEntity
import com.quavalio.company.lib.event.ExposureTimeEvent
import com.quavalio.company.lib.event.PointIdEvent
import com.quavalio.company.lib.event.SpeedRecordRefreshFEvent
import com.quavalio.company.lib.utils.GsonUtil
import com.quavalio.company.lib.utils.LoginUtils
import com.quavalio.company.lib.utils.QUtils
import com.quavalio.company.lib.utils.SPUtil
import com.quavalio.company.lib.utils.ShareUtils
import com.quavalio.company.lib.utils.UserCacheUtils
import com.quavalio.company.lib.widget.dialog.QtsNormalColumnDialog
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.jsbridge.handler.MultiMethod
import com.obdatix.jsbridge.handler.MultiMethodSubscriber
import com.obdatix.jsbridge.message.ResponseMessage
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.quavalio.company.lib.base.ViewManager
import com.quanovan.bridge_annotation.JsBridge
import com.quavalio.company.lib.utils.RxBus

/**
 * 提供JS接口
 */
@JsBridge(name = "mine_page_action")
class MinePageSubscribe : MultiMethodSubscriber(), UMShareListener {

    @MultiMethod("lastSpeedSuccessTime")
    private fun lastSpeedSuccessTime(map: Map<String, String>) {
        // The time arrives as a decimal string under "params"; when it is absent or empty, no
        // event is posted.
        val speedTime = map["params"]
        if (!TextUtils.isEmpty(speedTime)) {
            // For example, params "1500" posts ExposureTimeEvent(1500).
            RxBus.getInstance().post(ExposureTimeEvent(speedTime?.toLong() ?: 0L))
        }
    }

    @MultiMethod("saveEntity")
    private fun saveEntity(map: Map<String, String>) {
        try {
            // "params" holds the user entity as JSON; any exception from parsing or saving is
            // caught and dropped, so the page still gets its code 0 reply.
            val personalCenterEntity = GsonUtil.GsonToBean(map["params"], UserPersonalCenterEntity::class.java)
            LoginUtils.saveUserInfo(ViewManager.getInstance().currentActivity(), personalCenterEntity)
        } catch (ex: Exception) {

        }
    }

    @MultiMethod("savePointRecordId")
    private fun savePointRecordId(map: Map<String, String>) {
        val pointRecordId = map["params"]
        // The id is forwarded unchecked, so a call without "params" posts a PointIdEvent carrying
        // null.
        RxBus.getInstance().post(PointIdEvent(pointRecordId))
    }

    @MultiMethod("updateMineRedDot")
    private fun updateMineRedDot() {
        // Takes no data from the page and only signals SpeedRecordRefreshFEvent listeners to
        // refresh.
        RxBus.getInstance().post(SpeedRecordRefreshFEvent())
    }

    @MultiMethod("goToInvoicePage")
    fun goToInvoicePage() {
        // The current activity is the navigation context, and no extras are passed to the invoice
        // list.
        ARouter.getInstance().build("/company/invoice_list").navigation(ViewManager.getInstance().currentActivity())
    }

    override fun onCall(method: String?, callBackFunction: CallBackFunction?) {
        // A null method string skips both dispatch and reply, so the page gets no callback.
        method?.let {
            @Suppress("UNCHECKED_CAST")
            val map = GsonUtil.GsonToMaps(it) as Map<String, String>

            // An unrecognised method name matches no branch but still falls through to the success
            // reply below.
            when (map["method"] as String?) {
                "updateMineRedDot" -> {
                    updateMineRedDot()
                }

                "goToInvoicePage" -> {
                    goToInvoicePage()
                }

                "saveEntity" -> {
                    saveEntity(map)
                }
                "savePointRecordId" -> {
                    savePointRecordId(map)
                }
                "lastSpeedSuccessTime" -> {
                    lastSpeedSuccessTime(map)
                }
                "showShareDialog" -> {
                    showShareDialog()
                }
            }

            // The reply is sent after the handler returns, with code 0 whatever the handler did.
            val responseMessage = ResponseMessage<Any>()
            responseMessage.code = 0
            callBackFunction?.onCallBack(GsonUtil.GsonString(responseMessage))
        }
    }

    @MultiMethod("showShareDialog")
    fun showShareDialog() {
        // The flag is stored and the refresh event posted before the dialog appears, so both
        // happen even if the user never confirms.
        SPUtil.setFlutterBoolean(context, "flutter_shared", true)
        RxBus.getInstance().post(SpeedRecordRefreshFEvent())
        val dialog = QtsNormalColumnDialog(ViewManager.getInstance().currentActivity()).apply {
            setTitle("分享有礼")
            setContentStr("邀请新商家注册后，联系客服领取价值30元的点卡道具，提高招人速度")
            setPositive("确认分享", R.drawable.wecht_icon) {
                // The share link base depends on whether QUtils reports the production
                // environment.
                var url = if (QUtils.isProductEnv()) "https://m.recruit.example/business/shareLogin" else "https://test-m.recruit.example/business/shareLogin"

                // The cached account id of the current user is appended as the shareAccountId
                // query parameter.
                url += "?shareAccountId=${UserCacheUtils.getInstance(ViewManager.getInstance().currentActivity()).accountId}"
                // Shares to WeChat with this object as the listener, whose callbacks ignore the
                // outcome.
                ShareUtils.shareByShareUrl(
                    ViewManager.getInstance().currentActivity(),
                    this@MinePageSubscribe, SHARE_MEDIA.WEIXIN, "给你送个红包", url, "注册即可领取", "https://img.recruit.example/108.png"
                )

                this.dismiss()
                // Click tracking is recorded after the dismiss; the exposure trace below uses the
                // same first two ids with 0 as the third.
                TraceDataUtil.traceClickEvent(TraceData(8176L, 1551L, 1313L, true))
            }
            // Only the positive button is left, because the negative button is hidden.
            setNegativeVisible(false)
            setIvInsideClose(null)
        }

        dialog.show()
        TraceDataUtil.traceExposureEvent(TraceData(8176L, 1551L, 0L, true))
    }

    override fun onCall(method: String?, params: Any?, callBackFunction: CallBackFunction?) {
    }


    override fun onStart(media: SHARE_MEDIA?) {
    }

    override fun onResult(media: SHARE_MEDIA?) {
    }

    override fun onError(media: SHARE_MEDIA?, throwable: Throwable?) {
    }

    override fun onCancel(media: SHARE_MEDIA?) {
    }

}
