/*
 * A bottom sheet inflated from jobs_choose_mode_dialog, with its three rows wired in
 * onViewCreated; every tap is first reported to ClickTracker.
 */
package com.quavalio.company.jobs.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quavalio.company.jobs.R
import tracking.click.ClickTracker

/**
 * The bottom sheet of ChooseModeDialog for Flutter's "chooseMode": the listener receives 1 for
 * online and 2 for offline, the same mapping as ChooseModeDialog.
 */
class ChooseModeBottomDialog : BottomSheetDialogFragment() {

    /**
     * Set through setListener before a choice is made; while it is null, choosing a mode is
     * tracked but does nothing else.
     */
    private var listener: ChooseModeBottomDialogListener? = null

    fun setListener(listener: ChooseModeBottomDialogListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.jobs_choose_mode_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tvCancel).setOnClickListener {
            ClickTracker.onClick(it)
            dismiss()
        }
        // Choosing a mode does not close the sheet; only the cancel row calls dismiss, so closing
        // after a choice is left to the listener.
        view.findViewById<View>(R.id.onLine).setOnClickListener {
            ClickTracker.onClick(it)
            listener?.onClickFinish(1)
        }
        view.findViewById<View>(R.id.offLine).setOnClickListener {
            ClickTracker.onClick(it)
            listener?.onClickFinish(2)
        }
    }

    interface ChooseModeBottomDialogListener {
        fun onClickFinish(mode: Int)
    }
}
