/*
 * Action bar for one viewer row. bindDate keeps the entity and shows the call button only when the
 * person has an application, otherwise the not-applied label; it also shows an unread badge. A
 * call click opens ContactCandidateDialog in dial mode with the entity's fields. traceExpose
 * reports an exposure for the bound application.
 */
package com.quavalio.company.resume.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quavalio.company.lib.candidate.dialog.CandidateOperateEntity
import com.quavalio.company.resume.R
import com.quavalio.company.resume.entity.SeenMeCandidateHolderEntity
import com.obdatix.common.dataengine.TrackerCompact
import com.obdatix.common.dataengine.datautil.EventEntityCompat

/**
 * 候选人操作栏：报过名的可以打电话联系（ContactCandidateDialog），未报名的显示"未报名"
 */
class CandidateItemActionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var data: SeenMeCandidateHolderEntity? = null
    private var pageName: String? = null

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.resume_view_candidate_action, this, true)
        findViewById<TextView>(R.id.tv_call).setOnClickListener {
            // Before any bindDate, data is null and the click does nothing.
            data?.let {
                // Numeric ids become strings for the dialog entity; a null id stays null.
                ContactCandidateDialog(context).showDialog(
                    ContactCandidateDialog.wayDial,
                    CandidateOperateEntity(
                        it.partJobApplyId?.toString(), it.processStatus, it.partJobId?.toString(), it.partJobTitle,
                        it.userId?.toString(), it.userName, it.userLogo
                    )
                )
            }
        }
    }

    fun bindDate(data: SeenMeCandidateHolderEntity, position: Int) {
        this.data = data
        val applied = data.partJobApplyId != null
        findViewById<View>(R.id.tv_call).visibility = if (applied) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tv_not_apply).visibility = if (applied) View.GONE else View.VISIBLE
        // A null count is treated as zero, which hides the badge.
        val unRead = data.unReadMsgCount ?: 0
        findViewById<TextView>(R.id.tv_unread).run {
            visibility = if (unRead > 0) View.VISIBLE else View.GONE
            text = unRead.toString()
        }
    }

    fun bindTraceInfo(pageParams: Any?, pageName: String?) {
        this.pageName = pageName
    }

    fun traceExpose() {
        val event = EventEntityCompat.buildEvent("", "QTS106514280000")
        // Without a bound application the id is sent as 0.
        event.businessId = data?.partJobApplyId ?: 0
        event.businessType = 6
        // The remark is set only when bindTraceInfo supplied a page name.
        pageName?.let { event.remark = it }
        TrackerCompact.trackerExposureEvent(event)
    }
}
