/*
 * Serves the Flutter bridge's global "publish" target: onCall reads the method name, casts params
 * to the shape that method expects (a HashMap, a String, or nothing), and acts on the native side.
 * Replies go back through BridgeResult as a ResponseMessage turned into a map by GsonUtils, with
 * any payload in its data field. Job-list refreshes and page closes are posted as RxBus events.
 * Dialogs and routes use ViewManager's current activity or QUtils' context, so the host activity
 * must be up when Flutter calls in.
 */
package com.quavalio.company.jobs.event

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import com.quavalio.company.jobs.JobsConstant
import com.quavalio.company.jobs.dialog.ChooseModeBottomDialog
import com.quavalio.company.jobs.dialog.PublishDialogUtils
import com.quavalio.company.jobs.publish.model.CheckMemberRightResult
import com.quavalio.company.lib.bean.PublishSuccessTipsEntityV2
import com.quavalio.company.lib.event.FlutterCloseEvent
import com.quavalio.company.lib.event.PublishJobFinishRefreshEvent
import com.quavalio.company.lib.statistics.StatisticsUtils
import com.quavalio.company.lib.utils.AppSwitchManager
import com.quavalio.company.lib.utils.AuthVerifyRouterManager
import com.quavalio.company.lib.utils.MemberUtils
import com.quavalio.company.lib.utils.QUtils
import com.quavalio.company.lib.utils.ToastUtils
import com.quavalio.company.lib.utils.UserCacheUtils
import com.quavalio.company.lib.utils.WechatSwitchManager
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil
import com.obdatix.mobile.qtsui.dialog.QtsDialog
import bridge.core.BridgeResult
import com.quanovan.bridge_annotation.enums.BridgeType
import bridge.core.route.MapMessageHandler
import com.quanovan.flutterbridgeplugin.message.ResponseMessage
import com.quanovan.mobile.qpm.QPM
import com.quavalio.company.lib.base.ViewManager
import bridge.core.BridgeBinding
import com.quanovan.mobile.qpm.QPM.CommonLogProbe
import flutter.bridge.gson.GsonUtils
import com.quavalio.company.lib.utils.RxBus

@BridgeBinding(targetName = "publish", type = BridgeType.GLOBAL)
class PublishFPlugin : MapMessageHandler() {

    /**
     * Passes the job id to the success page as a "webParams" query string; partJobId 123 gives
     * "partJobId=123", and a missing or null id gives "partJobId=0".
     */
    private fun jumpToSuccessPage(map: HashMap<String, Any?>) {
        val bundle = Bundle()
        bundle.putString(
            "webParams",
            "partJobId=${map["partJobId"] ?: 0}"
        )
        JumpUtil.jumpPage(QUtils.getContext(), "PUBLISH_SUCCESS", bundle)
    }

    override fun onCall(method: String?, params: Any?, callBackFunction: BridgeResult?) {
        // Logs the method name before dispatch, so calls with unmatched names are logged as well.
        QPM.getCommonLogProbe().probe(CommonLogProbe.tags.TAG_PUBLISH, 0, method)
        // Names not matched below fall to an empty else branch, which sends no reply through
        // callBackFunction.
        when (method) {
            "publishSuccess" -> {
                ToastUtils.showShortToast("发布成功")
                // The statistics action is recorded for every auth key except "3".
                if ("3" != UserCacheUtils.getInstance(QUtils.getContext()).authKey) {
                    StatisticsUtils.simpleStatisticsAction("C0030044")
                }

                // With no params, the success page opens without a bundle and the reply is sent at
                // once; no refresh event is posted.
                if (params == null) {
                    JumpUtil.jumpPage(QUtils.getContext(), "PUBLISH_SUCCESS", null)
                    callBackFunction!!.success(GsonUtils.Gson2Map(ResponseMessage.success()))
                } else {
                    val map = params as HashMap<String, Any?>
                    val entity = PublishSuccessTipsEntityV2().apply {
                        // buttonType is cast to a non-null Int, so the map must carry it; mode and
                        // memberType fall back to 0 when absent.
                        buttonType = map["buttonType"] as Int
                        subText = map["subText"] as String?
                        successText = map["successText"] as String?
                        title = map["title"] as String?
                        mode = (map["mode"] as Int?) ?: 0
                        memberType = (map["memberType"] as Int?) ?: 0
                    }
                    val event = PublishJobFinishRefreshEvent().apply {
                        status = true
                    }
                    // isFirstPublish is set only when the key is present; otherwise the event
                    // keeps its default.
                    if (map["isFirstPublish"] != null) {
                        event.isFirstPublish = map["isFirstPublish"] as Boolean
                    }
                    // The refresh event is posted before any navigation, so listeners refresh
                    // whether or not the success page is reached.
                    RxBus.getInstance().post(event)
                    // 获取操作帐号的身份
                    val authKey = UserCacheUtils.getInstance(QUtils.getContext()).authKey
                    // Button type 4, or auth key "1" or "4", takes the verification path; for
                    // example buttonType 2 with auth key "2" goes straight to the success page in
                    // the else branch.
                    if (4 == entity.buttonType || "1" == authKey || "4" == authKey) {
                        // The map value is compared with the enum ordinal through equals, so it
                        // matches only when it arrives as an Int equal to that ordinal.
                        if (map["publishType"] == JobsConstant.PublishType.publish.ordinal) {
                            QtsRouter.newInstance("/main/index")
                                    .navigation()
                            AuthVerifyRouterManager.getInstance().toMainJob(AuthVerifyRouterManager.MAIN_JOB_SECOND)
                        }
                        // The reply is sent inside the lambda, so Flutter waits until the check
                        // decides; the success page opens only when no auth is needed.
                        AuthVerifyRouterManager.getInstance()
                                .publishJobSuccessVerifyToJump(ViewManager.getInstance().currentActivity()
                                    , AuthVerifyRouterManager.AUTH_FROM_PUBLISH, { isNeedAuth: Boolean ->
                                if (!isNeedAuth) {
                                    jumpToSuccessPage(map)
                                }
                                callBackFunction!!.success(GsonUtils.Gson2Map(ResponseMessage.success()))
                            })
                    } else {
                        jumpToSuccessPage(map)
                        callBackFunction!!.success(GsonUtils.Gson2Map(ResponseMessage.success()))
                    }
                    // Runs after either branch; for a re-publish or rejected-publish, the job
                    // detail route is told to close.
                    if (map["publishType"] == JobsConstant.PublishType.rePublish?.ordinal
                            || map["publishType"] == JobsConstant.PublishType.rejectPublish?.ordinal) {
                        val flutterCloseEvent =
                                FlutterCloseEvent("/jobs/detail")
                        RxBus.getInstance().post(flutterCloseEvent)
                    }
                }
            }
            "isShowNotifyDialog" -> {
                val message = ResponseMessage.success()
                message.data = !AppSwitchManager.getInstance().isOn
                callBackFunction!!.success(GsonUtils.Gson2Map(message))
            }
            "showCheckMember" -> {
                // Here publishType arrives as a String and is parsed to Int, defaulting to the
                // publish ordinal, and fromPublish counts as true only for the string "1";
                // memberAccountRight is a JSON string parsed by fastjson.
                val map = params as HashMap<String, Any?>
                PublishDialogUtils.showDialogForFlutter(
                        ViewManager.getInstance().currentActivity() as FragmentActivity,
                        JSON.parseObject(map["memberAccountRight"] as String?, CheckMemberRightResult::class.java),
                        (map["publishType"] as String?
                                ?: JobsConstant.PublishType.publish.ordinal.toString()).toInt(),
                        map["fromPublish"] == "1"
                )
                // The reply does not wait for the dialog; it is sent right after the dialog is
                // requested.
                val message = ResponseMessage.success()
                callBackFunction!!.success(GsonUtils.Gson2Map(message))
            }
            "showRepeatJob" -> {
                val builder = QtsDialog.Builder(ViewManager.getInstance().currentActivity())
                // params must be a String; an empty one is replaced by the built-in warning text.
                builder.withContent(if (TextUtils.isEmpty(params as String)) "审核人员判断重复后将无法审核上线，请检查确认" else params)
                    .withTitle("重复职位信息")
                    .withNegative("咨询客服")
                    .withPositive("修改职位信息")
                    .withOnPositiveClickListener(object : QtsDialog.OnQtsDialogClickListener {
                        override fun onClick(v: View?, dialog: AlertDialog?) {
                            // The positive button only closes the dialog, leaving the user on the
                            // Flutter form.
                            dialog!!.dismiss()
                        }
                    })
                    .withOnNegativeClickListener(object : QtsDialog.OnQtsDialogClickListener {
                        override fun onClick(v: View?, dialog: AlertDialog?) {
                            QUtils.contactToQiYuOnline(ViewManager.getInstance().currentActivity())
                            dialog!!.dismiss()
                        }
                    })
                    .show()
                // The reply is sent as soon as the dialog is shown, not after a button is pressed.
                callBackFunction!!.success(GsonUtils.Gson2Map(ResponseMessage.success()))
            }
            "toBindWechat" -> {
                WechatSwitchManager.getInstance().toSet(ViewManager.getInstance().currentActivity())
                val message = ResponseMessage.success()
                // data is always true, set right after toSet is called, whatever that call leads
                // to.
                message.data = true
                callBackFunction!!.success(GsonUtils.Gson2Map(message))
            }
            "toNext" -> {
                val map = params as HashMap<String, Any?>
                // Same main-page jump as in publishSuccess, made only for a first publish;
                // nextVerify then runs with both boolean flags false, and no reply is sent.
                if (map["publishType"] == JobsConstant.PublishType.publish.ordinal) {
                    QtsRouter.newInstance("/main/index")
                            .navigation()
                    AuthVerifyRouterManager.getInstance().toMainJob(AuthVerifyRouterManager.MAIN_JOB_SECOND)
                }
                AuthVerifyRouterManager.getInstance().nextVerify(
                        map["accountAuditStatus"] as String?, map["orgStatus"] as String?,
                        false, false, AuthVerifyRouterManager.AUTH_FROM_PUBLISH
                )
            }
            "navigateToMainAndContact" -> {
                // Returns to the main job page, then opens the online contact using the
                // application context; no reply is sent.
                PublishDialogUtils.toMainJob()
                QUtils.contactToQiYuOnline(QUtils.getContext())
            }
            "navigateToMainAndCombo" -> {
                val map = params as HashMap<String, Any?>
                // The parsed result supplies businessData and partJobId to the member page; no
                // reply is sent.
                val jsonObject = JSON.parseObject(
                        map["memberAccountRight"] as String?, CheckMemberRightResult::class.java
                )
                PublishDialogUtils.toMainJob()
                MemberUtils.jumpMemberPageInPublish(jsonObject.businessData, jsonObject.partJobId)
            }
            "editSuccess" -> {
                val map = params as HashMap<String, Any?>
                // publishType must be an Int; the modify ordinal shows the edit toast and every
                // other value shows the re-publish toast.
                val intValue = map["publishType"] as Int
                if (JobsConstant.PublishType.modify.ordinal != intValue) {
                    ToastUtils.showShortToast("重新发布成功")
                } else {
                    ToastUtils.showShortToast("已修改职位信息")
                }
                // isFirstPublish is forced to false, since an edit is never a first publish.
                val event = PublishJobFinishRefreshEvent().apply {
                    status = true
                    isFirstPublish = false
                }
                RxBus.getInstance().post(event)
            }
            "userPhone" -> {
                val message = ResponseMessage.success()
                // Returns the cached mobile number of the current user as data.
                message.data = UserCacheUtils.getInstance(ViewManager.getInstance().currentActivity()).userMobile
                callBackFunction!!.success(GsonUtils.Gson2Map(message))
            }
            "getCityName" -> {
                // params must be a String; whatever searchCityCode returns is sent back unchanged
                // as data.
                val searchCityCode = QUtils.searchCityCode(params as String)
                val message = ResponseMessage.success()
                message.data = searchCityCode
                callBackFunction!!.success(GsonUtils.Gson2Map(message))
            }
            "isShowWechatDialog" -> {
                val message = ResponseMessage.success()
                // Like isShowNotifyDialog, the answer is the inverse of the switch state: true
                // means the switch is off and the dialog should show.
                message.data = !WechatSwitchManager.getInstance().isOn
                callBackFunction!!.success(GsonUtils.Gson2Map(message))
            }
            "chooseMode" -> {
                // The reply carries the chosen mode and is sent only from the listener, after the
                // user finishes, and only if callBackFunction is non-null.
                val dialog = ChooseModeBottomDialog()
                dialog.setListener(object : ChooseModeBottomDialog.ChooseModeBottomDialogListener {
                    override fun onClickFinish(mode: Int) {
                        dialog.dismiss()
                        if (callBackFunction != null) {
                            val message = ResponseMessage.success()
                            message.data = mode
                            callBackFunction.success(GsonUtils.Gson2Map(message))
                        }
                    }
                })
                // If the current activity is not a FragmentActivity the dialog is not shown, so no
                // reply reaches Flutter.
                if (ViewManager.getInstance().currentActivity() is FragmentActivity){
                    val activity = ViewManager.getInstance().currentActivity() as FragmentActivity
                    dialog.show(activity.supportFragmentManager, ChooseModeBottomDialog::class.java.simpleName)
                }
            }
            else -> {
            }
        }
    }
}
