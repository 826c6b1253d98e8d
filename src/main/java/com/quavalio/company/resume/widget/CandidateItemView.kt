/*
 * Fills one candidate card from a CandidateHolderEntity and toggles its optional parts. bindData
 * must run first: it stores the entity that setContactEnsureVisible and traceExpose read later,
 * and it writes the name, job title, info line, status label and unread badge. The setters for the
 * action view, the contact tip and the status only change visibility. bindTraceInfo stores the
 * page name that traceExpose sends with its exposure event.
 */
package com.quavalio.company.resume.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quavalio.company.lib.candidate.CandidateProcessStatus
import com.quavalio.company.resume.R
import com.quavalio.company.resume.entity.CandidateHolderEntity
import com.obdatix.common.dataengine.TrackerCompact
import com.obdatix.common.dataengine.datautil.EventEntityCompat

/**
 * 候选人卡片：姓名、报名职位、基本信息、处理状态和联系操作
 */
class CandidateItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * The last entity bound. While it is null, the contact tip stays hidden and the exposure event
     * sends business id 0.
     */
    private var data: CandidateHolderEntity? = null
    private var pageParams: Any? = null
    private var pageName: String? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.resume_view_candidate_item, this, true)
    }

    fun bindData(data: CandidateHolderEntity, position: Int) {
        this.data = data
        val resume = data.resume
        findViewById<TextView>(R.id.tv_candidate_name).text = resume.userName
        findViewById<TextView>(R.id.tv_job_title).text = resume.partJobTitle
        // listOfNotNull drops missing parts, so no empty separators appear. For example, userSex
        // 1, age range "18-22" and no school give "男 | 18-22". A sex other than 1 or 2 is left
        // out.
        findViewById<TextView>(R.id.tv_candidate_info).text =
            listOfNotNull(if (resume.userSex == 1) "男" else if (resume.userSex == 2) "女" else null, resume.userAgeRange, resume.schoolName)
                .joinToString(" | ")
        findViewById<TextView>(R.id.tv_resume_state).text = stateText(data.processStatus)
        // A null count is treated as 0. The badge hides at 0 or below, but its text is still set.
        val unRead = data.unReadMsgCount ?: 0
        findViewById<TextView>(R.id.tv_unread).run {
            visibility = if (unRead > 0) View.VISIBLE else View.GONE
            text = unRead.toString()
        }
    }

    /**
     * The checks run in this order and the first match wins. A status that matches none of them
     * gives an empty label.
     */
    private fun stateText(status: Int?): String = when {
        CandidateProcessStatus.isUnContact(status) -> "未联系"
        CandidateProcessStatus.isMarkContact(status) -> "已联系"
        CandidateProcessStatus.isSuit(status) -> "合适"
        CandidateProcessStatus.isNotSuit(status) -> "不合适"
        else -> ""
    }

    fun setActionViewVisible(visible: Boolean) {
        findViewById<View>(R.id.candidate_action_view).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * "是否已联系" 提示：只对联系过但还没标注结果的候选人显示
     */
    fun setContactEnsureVisible(visible: Boolean) {
        val status = data?.processStatus
        // The tip shows only when the caller asks for it, an entity is bound with a non-null
        // status, that status is at least statusContactExchange, and isUnContact holds for it.
        val show = visible && status != null && status >= CandidateProcessStatus.statusContactExchange && CandidateProcessStatus.isUnContact(status)
        findViewById<View>(R.id.tv_contact_ensure).visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setResumeStateVisible(visible: Boolean) {
        findViewById<View>(R.id.tv_resume_state).visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun bindTraceInfo(pageParams: Any?, pageName: String?) {
        this.pageParams = pageParams
        this.pageName = pageName
    }

    fun traceExpose() {
        val event = EventEntityCompat.buildEvent("", "QTS106514250000")
        // A missing or non-numeric partJobApplyId sends 0 as the business id.
        event.businessId = data?.partJobApplyId?.toLongOrNull() ?: 0
        event.businessType = 6
        // The remark is left unset when no page name was given.
        pageName?.let { event.remark = it }
        TrackerCompact.trackerExposureEvent(event)
    }
}
