/*
 * Bottom dialog that offers three not-contacted reasons as rows built in code. Each reason pairs
 * its label, the status it marks and its own trace event. bindData supplies the candidate and
 * writes its user and job ids into the three events. show reports an exposure for each event, so
 * bindData should come before show. Tapping a row marks the candidate with that status, records
 * the click and closes the dialog.
 */
package com.quavalio.company.resume.widget

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.quavalio.company.lib.candidate.CandidateProcessStatus
import com.quavalio.company.lib.candidate.dialog.CandidateOperateEntity
import com.quavalio.company.lib.candidate.imp.CandidateMarkParams
import com.quavalio.company.lib.candidate.imp.DefCandidateMarkImpl
import com.quavalio.company.lib.utils.updateInfo
import com.quavalio.company.lib.widget.dialog.ResumeBottomShowDialog
import com.quavalio.company.resume.R
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.util.extensions.dp2px
import com.selbevan.qpermission.widget.IconFontTextView

/**
 * 未联系上候选人的原因：空号、占线、未接听，选一个即标记为该状态
 */
class CandidateNotContactReasonDialog(context: Context) : ResumeBottomShowDialog(context) {
    private var candidateEntity: CandidateOperateEntity? = null

    private val reasons by lazy {
        listOf(
            Triple("空号", CandidateProcessStatus.statusDeadNumber, CandidateNotContactReasonDialogTraceDataB()),
            Triple("占线", CandidateProcessStatus.statusBusy, CandidateNotContactReasonDialogTraceDataC()),
            Triple("未接听", CandidateProcessStatus.statusNoAnswer, CandidateNotContactReasonDialogTraceDataD())
        )
    }

    init {
        // Taps outside the dialog do not close it; only the close icon or a reason row does.
        setCanceledOnTouchOutside(false)
        findViewById<IconFontTextView>(R.id.if_close).setOnClickListener { dismiss() }
        val container = findViewById<LinearLayout>(R.id.ll_reason)
        // The container is cleared so that it holds just the three rows built below.
        container.removeAllViews()
        reasons.forEach { (text, status, event) ->
            container.addView(TextView(context).apply {
                this.text = text
                textSize = 16f
                gravity = Gravity.CENTER
                setBackgroundResource(R.drawable.bg_f6f7fb_round_8)
                // Each row fills the width, is 48dp tall and sits 12dp below the one above.
                layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.dp2px(48)).apply {
                    topMargin = context.dp2px(12)
                }
                setOnClickListener {
                    // With no candidate bound, nothing is marked, but the click is still traced
                    // and the dialog still closes.
                    candidateEntity?.let {
                        // Passes the application id and the current status together with the
                        // status of the chosen reason.
                        DefCandidateMarkImpl(context).notContact(CandidateMarkParams(it.partJobApplyId, it.processStatus), status)
                    }
                    TraceDataUtil.traceClickEvent(event)
                    dismiss()
                }
            })
        }
    }

    override fun layoutId(): Int = R.layout.resume_not_contact_candidate_reason_dialog

    fun bindData(candidateEntity: CandidateOperateEntity?): CandidateNotContactReasonDialog {
        this.candidateEntity = candidateEntity
        // A null candidate leaves the ids in the events as they were.
        candidateEntity?.let { c -> reasons.forEach { it.third.updateInfo(c.userId, c.partJobId) } }
        // Returns this dialog for chaining, e.g. dialog.bindData(entity).show().
        return this
    }

    override fun show() {
        super.show()
        reasons.forEach { TraceDataUtil.traceExposureEvent(it.third) }
    }
}
