/*
 * Shows a bottom-anchored, full-width dialog with a rejection reason, filled in by setData. The
 * commit button dismisses the dialog, then passes the stored part-job id to functionCallBack. The
 * close icon only dismisses it.
 */
package com.quavalio.company.jobs.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import com.quavalio.company.jobs.R
import com.quavalio.company.jobs.manager.model.RejectReason
import com.quavalio.company.lib.utils.ScreenUtils
import com.selbevan.qpermission.widget.IconFontTextView

/**
 * 查看拒绝原因弹框
 * */
class RejectReasonDialog(context: Context) : Dialog(context, R.style.user_style_translucentDialog) {

    private lateinit var rejectReasonTv: TextView
    private lateinit var commitTV: TextView
    private lateinit var closeIf: IconFontTextView
    /**
     * Stays "0" if setData is never called, so the callback would receive "0".
     */
    private var partJobId: String = "0"
    var functionCallBack: ((partJobId: String) -> Unit)? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = window
        window?.run {
            // Converts 0dp, so there is no side or bottom padding and the window spans the full
            // width at the bottom edge.
            val horizontalPadding = ScreenUtils.dp2px(this@RejectReasonDialog.context, 0f)
            decorView.setPadding(horizontalPadding, 0, horizontalPadding, horizontalPadding)
            attributes?.let {
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.gravity = Gravity.BOTTOM
            }
        }
        window!!.setWindowAnimations(R.style.stype_bottom_dialog_animation)
        val layout = LayoutInflater.from(this.context).inflate(R.layout.jobs_dialog_page_v2_reject_reason, null)
        setContentView(layout)


        rejectReasonTv = layout.findViewById(R.id.dialog_reject_reason_tv)
        commitTV = layout.findViewById(R.id.dialog_reject_btn)
        closeIf = layout.findViewById(R.id.dialog_reject_reason_close_if)
        commitTV.setOnClickListener {
            // Dismissal comes first, so the callback runs with the dialog already closing. A null
            // callback is skipped.
            dismiss()
            functionCallBack?.invoke(partJobId)
        }
        closeIf.setOnClickListener {
            dismiss()
        }
    }


    fun setData(data: RejectReason) {
        rejectReasonTv.text = data.reason
        // The id is stored as text because the callback takes a String.
        partJobId = data.partJobId.toString()
    }
}
