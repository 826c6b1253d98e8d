/*
 * Click handler that dismisses the gift dialog, then has the fragment's view model query speed
 * status for one job.
 */
package com.quavalio.company.jobs.ui

import android.view.View
import com.quavalio.company.jobs.dialog.PointCardGiftDialog

class PointCardGiftListener(
    private val dialog: PointCardGiftDialog,
    private val fragment: JobPageV2Fragment,
    private val partJobId: Int
) : ((View) -> Unit) {

    override fun invoke(it: View) {
        dialog.dismiss()
        fragment.viewModel.doQuerySpeedStatus(partJobId.toString())
    }
}
