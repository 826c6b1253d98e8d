/*
 * A plain Dialog with a translucent style whose content is set in onCreate. bindData and
 * bindListener return the dialog itself, so they can be chained before show.
 */
package com.quavalio.company.jobs.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.quavalio.company.jobs.R

/**
 * Asked before pausing a job that is being group-sent: pausing stops the group send. The listener
 * runs on confirm.
 */
class GroupSendingJobPauseTipsDialog(activity: Activity) : Dialog(activity, R.style.user_style_translucentDialog) {

    private var partJobId: String? = null
    private var listener: (() -> Unit)? = null

    fun bindData(partJobId: String?): GroupSendingJobPauseTipsDialog {
        this.partJobId = partJobId
        return this
    }

    fun bindListener(listener: () -> Unit): GroupSendingJobPauseTipsDialog {
        this.listener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jobs_dialog_group_sending_pause_tips)
        findViewById<TextView>(R.id.jobs_group_sending_cancel_tv).setOnClickListener { dismiss() }
        // The dialog is dismissed before the listener runs, so the pause action starts with the
        // dialog already closed; with no listener bound, confirm only closes it.
        findViewById<TextView>(R.id.jobs_group_sending_confirm_tv).setOnClickListener {
            dismiss()
            listener?.invoke()
        }
    }
}
