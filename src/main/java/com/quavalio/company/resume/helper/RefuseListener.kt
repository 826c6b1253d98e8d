/*
 * Handles the button callbacks of a resume item's dialog; only refuse and cancel act, while online
 * contact and phone call do nothing. Refuse sends the refusal for the item's partJobApplyId and
 * then logs a click. Cancel logs a click that carries the item's two statuses. Both fill trace
 * objects shared on ResumeItemBtnUtils before passing them to TraceDataUtil.
 */
package com.quavalio.company.resume.helper

import android.content.Context
import com.quavalio.company.resume.entity.ResumePluginEntity
import com.obdatix.common.dataengine.datautil.TraceDataUtil

/**
 * 重写点击事件 为了trace
 */
class RefuseListener(private val data: ResumePluginEntity,private val mContext: Context) : ResumeItemDialogHelper.ButtonlickListener{
    /**
     * 点击在线联系
     */
    override fun clickContactOnline() {

    }

    /**
     * 点击拨号
     */
    override fun clickCallPhone() {
    }


    /**
     * 拒绝
     */
    override fun clickRefuse() {
        ResumeItemBtnUtils.requestRefuse(data.partJobApplyId, mContext)
        // traceData3 is shared, so these assignments overwrite what an earlier click set, and
        // fields not assigned here keep their old values.
        ResumeItemBtnUtils.traceData3.businessType = 6
        ResumeItemBtnUtils.traceData3.businessId =
                data.partJobApplyId

        TraceDataUtil.traceClickEvent(
               ResumeItemBtnUtils. traceData3
        )
    }

    /**
     * 统计点击取消
     */
    override fun clickCancel() {
        ResumeItemBtnUtils.traceData4.businessType = 6
        ResumeItemBtnUtils.traceData4.businessId =
                data.partJobApplyId
        // The two statuses are joined with a comma, e.g. firstStatus 1 and secondStatus 3 give
        // "1,3".
        ResumeItemBtnUtils.traceData4.page_args =
                data.firstStatus.toString() + "," + data.secondStatus
        TraceDataUtil.traceClickEvent(
                ResumeItemBtnUtils.traceData4)
    }

}
