/*
 * Shows a bottom dialog asking whether a candidate was contacted, fills its avatar and prompt from
 * a CandidateOperateEntity, and records the answer. Callers chain bindData(...).show(), as the
 * button handlers here do with the follow-up dialogs. Three lazily built trace events are shared
 * state: bindData stamps the candidate ids on them, show() reports all three as exposed, and each
 * of the three buttons dismisses the dialog, may mark the candidate and open a follow-up dialog,
 * then reports its own click event.
 */
package com.quavalio.company.resume.widget

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.quavalio.company.lib.candidate.dialog.CandidateOperateEntity
import com.quavalio.company.lib.candidate.imp.CandidateMarkParams
import com.quavalio.company.lib.candidate.imp.DefCandidateMarkImpl
import com.quavalio.company.lib.utils.updateInfo
import com.selbevan.qpermission.widget.IconFontTextView
import com.quavalio.company.lib.widget.dialog.ResumeBottomShowDialog
import com.quavalio.company.resume.R
import com.obdatix.common.dataengine.TrackerCompact
import com.obdatix.common.dataengine.datautil.EventEntityCompat
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import app.common.image.ImageLoaderProvider
import com.obdatix.common.util.extensions.dp2px

class CandidateHasContactDialog(context: Context) : ResumeBottomShowDialog(context) {
    private var candidateEntity: CandidateOperateEntity? = null

    /**
     * Each event is tied to one button: C to the close icon, N to "not contacted" and H to "has
     * contacted".
     */
    private val traceDataH by lazy { EventEntityCompat.buildEvent("", "QTS106514331027") }
    private val traceDataN by lazy { EventEntityCompat.buildEvent("", "QTS106514331028") }
    private val traceDataC by lazy { EventEntityCompat.buildEvent("", "QTS106514331029") }

    init {
        // A tap outside cannot close the dialog, so it ends through the close icon or one of the
        // two answer buttons, each of which sends a click event.
        setCanceledOnTouchOutside(false)
    }

    /**
     * Returns this for chaining; a null entity leaves the views as laid out and the trace events
     * without ids.
     */
    fun bindData(candidateEntity: CandidateOperateEntity?): CandidateHasContactDialog {
        this.candidateEntity = candidateEntity
        candidateEntity?.apply {
            // Without a logo the header image keeps its layout default; otherwise it is drawn with
            // 8dp rounded corners.
            userLogo?.let {
                val imageView = findViewById<ImageView>(R.id.iv_head)
                ImageLoaderProvider.getLoader().displayRoundCornersImage(imageView, it, context.dp2px(8), 0)
            }
            if (!userName.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_contact_way).text = "是否已成功联系${candidateEntity?.userName}？"
            }

            try {

                // A non-numeric apply id leaves the trace data without business info
                val businessId = partJobApplyId?.toLong() ?: 0L
                // For example, apply id "123" puts 123 on all three events with business type 6,
                // and a null id puts 0.
                traceDataC.let {
                    it.businessId = businessId
                    it.businessType = 6
                    it.updateInfo(userId, partJobId)

                }

                traceDataH.let {
                    it.updateInfo(userId, partJobId)
                    it.businessId = businessId
                    it.businessType = 6
                }

                traceDataN.let {
                    it.updateInfo(userId, partJobId)
                    it.businessId = businessId
                    it.businessType = 6
                }
            } catch (e: Exception) {
            }

        }
        return this
    }

    override fun layoutId(): Int {
        return R.layout.resume_has_contact_candidate_dialog
    }

    override fun initView() {
        super.initView()
        findViewById<IconFontTextView>(R.id.if_close).setOnClickListener {
            dismiss()
            TraceDataUtil.traceClickEvent(traceDataC)
        }
        findViewById<TextView>(R.id.tv_not_contact).setOnClickListener {
            dismiss()
            candidateEntity?.apply {
                // The mark is sent only for a non-null entity, but the reason dialog opens either
                // way, then receiving null.
                DefCandidateMarkImpl(context).notContact(CandidateMarkParams(partJobApplyId, processStatus), 0)
            }
            CandidateNotContactReasonDialog(context).bindData(candidateEntity).show()
            TraceDataUtil.traceClickEvent(traceDataN)
        }
        findViewById<TextView>(R.id.tv_has_contact).setOnClickListener {
            dismiss()
            // The mark is sent even with a null entity, passing null ids, while the suitability
            // dialog opens only when an entity is bound.
            DefCandidateMarkImpl(context).hasContact(CandidateMarkParams(candidateEntity?.partJobApplyId, candidateEntity?.processStatus))
            candidateEntity?.run {
                CandidateSuitableDialog(context).bindData(this).show()
            }
            TraceDataUtil.traceClickEvent(traceDataH)
        }
    }

    override fun show() {
        super.show()
        // The page exposure event is built anew on each show and carries no candidate ids.
        TrackerCompact.trackerExposureEvent(EventEntityCompat.buildEvent("", "QTS106514330000"))
        TraceDataUtil.traceExposureEvent(traceDataC)
        TraceDataUtil.traceExposureEvent(traceDataN)
        TraceDataUtil.traceExposureEvent(traceDataH)
    }
}
