/*
 * Shows a bottom dialog that lists three fixed reasons why a candidate is unsuitable. Tapping a
 * reason row or the close icon marks the bound candidate as not suitable through
 * DefCandidateMarkImpl, records a click event and dismisses the dialog. A row tap passes its
 * reason and the close icon passes null. Call bindData before show so the exposure events that
 * show sends carry the candidate's details. The close event and the three reason events are single
 * objects that stay alive and get changed across calls.
 */
package com.quavalio.company.resume.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.quavalio.company.lib.candidate.dialog.CandidateOperateEntity
import com.quavalio.company.lib.candidate.imp.CandidateMarkParams
import com.quavalio.company.lib.candidate.imp.DefCandidateMarkImpl
import com.quavalio.company.lib.utils.updateInfo
import com.selbevan.qpermission.widget.IconFontTextView
import com.quavalio.company.lib.widget.dialog.ResumeBottomShowDialog
import com.quavalio.company.resume.R
import com.obdatix.common.dataengine.datautil.EventEntityCompat
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.util.extensions.dp2px
import tracking.click.ClickTracker

class CandidateNotSuitReasonDialog(context: Context) : ResumeBottomShowDialog(context), View.OnClickListener {


    /**
     * Row labels; each text is also the row's tag and the reason sent to notSuit.
     */
    private val reasonList by lazy {
        listOf("虚假信息", "沟通表达能力较差", "不符合用人标准")
    }

    /**
     * Click events matched to reasonList by index, so both lists must keep the same order and
     * length.
     */
    private val reasonTrackList by lazy {
        listOf(
            EventEntityCompat.buildEvent("", "QTS106514311021"),
            EventEntityCompat.buildEvent("", "QTS106514311022"),
            EventEntityCompat.buildEvent("", "QTS106514311023")
        )
    }

    private val itemColor by lazy {
        Color.parseColor("#FF172238")
    }
    private val itemHeight by lazy {
        dp2px(context, 48)
    }
    private val space12 by lazy {
        dp2px(context, 12)
    }


    private val closeTraceData by lazy {
        EventEntityCompat.buildEvent("", "QTS106514311024")
    }

    private var candidateEntity: CandidateOperateEntity? = null

    init {
        initReasonView()
        // Closing without a choice still marks the candidate as not suitable, with a null reason.
        findViewById<IconFontTextView>(R.id.if_close).setOnClickListener {
            candidateEntity?.also {
                DefCandidateMarkImpl(context).notSuit(
                    CandidateMarkParams(it.partJobApplyId, it.processStatus),
                    null
                )
            }

            // Clears any reason an earlier row tap left before the close click is sent.
            closeTraceData.remark = null
            TraceDataUtil.traceClickEvent(closeTraceData)

            dismiss()
        }
        setCanceledOnTouchOutside(false)
    }

    private fun initReasonView() {
        // Empties the container first so rebuilding never duplicates rows.
        findViewById<LinearLayout>(R.id.ll_not_fit_reason).removeAllViews()
        reasonList.forEach {
            findViewById<LinearLayout>(R.id.ll_not_fit_reason).addView(newItem(it))
        }
    }

    private fun newItem(it: String) = TextView(context).apply {
        tag = it
        text = it
        textSize = 16f
        setTextColor(itemColor)
        gravity = Gravity.CENTER
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight).apply {
            topMargin = space12
        }
        typeface = Typeface.DEFAULT_BOLD
        setBackgroundResource(R.drawable.bg_f6f7fb_round_8)
        setOnClickListener(this@CandidateNotSuitReasonDialog)
    }

    override fun layoutId(): Int {
        return R.layout.resume_not_fit_candidate_reason_dialog
    }

    override fun onClick(v: View) {
        ClickTracker.onClick(v)
        // The tag holds the row's label, set in newItem.
        val content = v.tag.toString()
        candidateEntity?.also {
            DefCandidateMarkImpl(context).notSuit(
                CandidateMarkParams(it.partJobApplyId, it.processStatus),
                content
            )
        }

        closeTraceData.remark = content
        // For example, tapping the second row gives index 1 and sends the second event; an unknown
        // label gives -1, which the range check skips.
        reasonList.indexOf(content).also {
            if (it in reasonTrackList.indices) {
                TraceDataUtil.traceClickEvent(reasonTrackList[it])
            }
        }

        dismiss()
    }

    /**
     * Stores the entity and writes candidate details onto every tracked event; returns the dialog
     * so a call to show can follow directly.
     */
    fun bindData(candidateEntity: CandidateOperateEntity?): CandidateNotSuitReasonDialog {
        this.candidateEntity = candidateEntity
        candidateEntity?.also { candidateInfo ->
            try {
                closeTraceData.also {
                    // A null application id becomes 0; if anything in this block throws, the catch
                    // hides it and the remaining events are left without their update.
                    it.businessId = candidateInfo.partJobApplyId?.toLong() ?: 0
                    it.businessType = 6
                    closeTraceData.updateInfo(
                        candidateInfo?.userId,
                        candidateInfo?.partJobId
                    )
                }

                reasonTrackList.forEach { event ->
                    event.updateInfo(
                        candidateInfo?.userId,
                        candidateInfo?.partJobId
                    )
                }
            } catch (ignore: Exception) {

            }
        }
        return this
    }

    override fun show() {
        super.show()

        // Removes a remark that an earlier row tap may have left, so the exposure carries none.
        closeTraceData.remark = null
        TraceDataUtil.traceExposureEvent(closeTraceData)

        // Each reason row gets its own exposure event, sent once per show.
        reasonTrackList.forEach {
            TraceDataUtil.traceExposureEvent(it)
        }
    }
}
