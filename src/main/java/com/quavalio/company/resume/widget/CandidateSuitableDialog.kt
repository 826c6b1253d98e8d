/*
 * Shows a bottom dialog with a candidate's photo, name and applied job, and lets the user mark the
 * candidate as fit or not fit, or close it. bindData stores the entity and fills the three lazily
 * built click events with the apply id, business type 6 and user and job info. initView wires each
 * button to dismiss first, then act, then report its click event. show reports a page exposure and
 * an exposure for each of the three button events.
 */
package com.quavalio.company.resume.widget

import android.content.Context
import android.widget.FrameLayout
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
import com.obdatix.common.util.extensions.dp2px

import app.common.image.ImageLoaderProvider

class CandidateSuitableDialog(context: Context) : ResumeBottomShowDialog(context) {
    private val traceDataH by lazy { EventEntityCompat.buildEvent("", "QTS106514301018") }//合适点击
    private val traceDataN by lazy { EventEntityCompat.buildEvent("", "QTS106514301019") }//不合适点击
    private val traceDataC by lazy { EventEntityCompat.buildEvent("", "QTS106514301020") }//关闭点击
    private var candidateEntity: CandidateOperateEntity? = null

    override fun layoutId(): Int = R.layout.resume_candidate_fit_dialog

    init {
        // A tap outside doesn't close the dialog.
        setCanceledOnTouchOutside(false)
    }

    /**
     * Returns this so it can be chained, as in bindData(entity).show(); a null entity is stored,
     * and the views and events stay unchanged.
     */
    fun bindData(candidateEntity: CandidateOperateEntity?): CandidateSuitableDialog {
        this.candidateEntity = candidateEntity
        candidateEntity?.run {
            ImageLoaderProvider.getLoader().displayRoundCornersImage(findViewById<ImageView>(R.id.iv_head), userLogo, context.dp2px(8), 0)
            findViewById<TextView>(R.id.tv_candidate_name).text = "$userName${"报名的职位"}"
            findViewById<TextView>(R.id.tv_job_title).text = partJobTitle
            try {
                // A null id gives 0, "123" gives 123, and a non-numeric id throws here, so the
                // catch leaves all three events without these fields.
                var businessId = partJobApplyId?.toLong() ?: 0L
                traceDataC.businessId = businessId
                traceDataC.businessType = 6
                traceDataH.businessId = businessId
                traceDataH.businessType = 6
                traceDataN.businessId = businessId
                traceDataN.businessType = 6
                updateInfo(traceDataC, userId, partJobId)
                updateInfo(traceDataH, userId, partJobId)
                updateInfo(traceDataN, userId, partJobId)
            } catch (e: Exception) {
            }
        }
        return this
    }

    override fun initView() {
        super.initView()
        findViewById<IconFontTextView>(R.id.if_close).setOnClickListener {
            dismiss()
            TraceDataUtil.traceClickEvent(traceDataC)
        }
        findViewById<FrameLayout>(R.id.fl_not_fit).setOnClickListener {
            dismiss()
            // The reason dialog gets the same entity, which may be null.
            CandidateNotSuitReasonDialog(context).bindData(candidateEntity).show()
            TraceDataUtil.traceClickEvent(traceDataN)
        }
        findViewById<FrameLayout>(R.id.fl_fit).setOnClickListener {
            dismiss()
            // With no entity nothing is marked, but the click is still reported.
            candidateEntity?.run { DefCandidateMarkImpl(context).suit(CandidateMarkParams(partJobApplyId, processStatus)) }
            TraceDataUtil.traceClickEvent(traceDataH)
        }
    }


    override fun show() {
        super.show()
        // This exposure event is built anew on each show, while the button events are built once
        // and reused.
        TrackerCompact.trackerExposureEvent(EventEntityCompat.buildEvent("", "QTS106514300000"))
        TraceDataUtil.traceExposureEvent(traceDataC)
        TraceDataUtil.traceExposureEvent(traceDataN)
        TraceDataUtil.traceExposureEvent(traceDataH)
    }
}
