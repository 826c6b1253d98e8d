package com.quavalio.company.resume.plugin

import com.quavalio.company.lib.base.ViewManager
import com.quavalio.company.resume.entity.ResumePluginEntity
import com.quavalio.company.resume.enums.ResumeBtnTypeEnum
import com.quavalio.company.resume.helper.ResumeItemBtnUtils
import com.quanovan.flutterbridgeplugin.message.ResponseMessage
import bridge.core.BridgeBinding
import bridge.core.BridgeResult
import bridge.core.route.MapMessageHandler
import flutter.bridge.gson.GsonUtils

/**
 * Flutter 简历列表的按钮（bridge target "resumePlugin"，也经 /resume/provider 调用）：topic 为 ResumeBtnTypeEnum 的名称，
 * 参数为报名单信息（partJobApplyId、partJobId、partJobTitle、userLogo、userName、userTencentUuId、firstStatus、
 * secondStatus），在当前页面上执行按钮的操作
 */
@BridgeBinding(targetName = "resumePlugin")
class ResumeItemBtnClickPlugin : MapMessageHandler() {

    override fun onCall(topic: String?, param: Any?, callback: BridgeResult?) {
        val activity = ViewManager.getInstance().currentActivity()
        val type = ResumeBtnTypeEnum.values().firstOrNull { it.name == topic }
        val map = param as? Map<*, *>
        if (activity == null || type == null || map == null) {
            callback?.success(GsonUtils.Gson2Map(ResponseMessage.fail()))
            return
        }
        val entity = ResumePluginEntity(
            long(map["partJobApplyId"]), long(map["partJobId"]), map["partJobTitle"]?.toString(),
            map["userLogo"]?.toString(), map["userName"]?.toString(), map["userTencentUuId"]?.toString(),
            long(map["firstStatus"]).toInt(), long(map["secondStatus"]).toInt()
        )
        when (type) {
            ResumeBtnTypeEnum.QTSApplyUserOperateTypeAdmit -> ResumeItemBtnUtils.passAdmit(entity, activity)
            ResumeBtnTypeEnum.QTSApplyUserOperateTypeRefuse -> ResumeItemBtnUtils.refuse(entity, activity)
            ResumeBtnTypeEnum.QTSApplyUserOperateTypeFiltrate -> ResumeItemBtnUtils.screened(entity, activity)
            ResumeBtnTypeEnum.QTSApplyUserOperateTypeCancelAdmit -> ResumeItemBtnUtils.cancelAdmit(entity, activity)
            ResumeBtnTypeEnum.QTSApplyUserOperateTypePay -> ResumeItemBtnUtils.pay(entity, activity)
            ResumeBtnTypeEnum.QTSApplyUserOperateTypeEvaluate -> ResumeItemBtnUtils.evaluation(entity, activity)
            ResumeBtnTypeEnum.QTSApplyUserOperateTypeIM -> ResumeItemBtnUtils.imOnline(entity, activity)
            ResumeBtnTypeEnum.QTSApplyUserOperateTypeCall -> ResumeItemBtnUtils.callPhone(entity, activity)
            ResumeBtnTypeEnum.QTSApplyUserOperateTypeContact -> ResumeItemBtnUtils.contactTa(entity, activity)
        }
        callback?.success(GsonUtils.Gson2Map(ResponseMessage.success()))
    }

    private fun long(value: Any?): Long = when (value) {
        is Number -> value.toLong()
        null -> 0L
        else -> value.toString().toDoubleOrNull()?.toLong() ?: 0L
    }
}
