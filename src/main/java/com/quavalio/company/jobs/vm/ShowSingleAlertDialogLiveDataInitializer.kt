/*
 * Creates a fresh MutableLiveData carrying the SingleAlertData to show; it holds nothing until
 * set.
 */
package com.quavalio.company.jobs.vm

import androidx.lifecycle.MutableLiveData
import com.quavalio.company.jobs.entity.SingleAlertData

/**
 * 显示AlertDialog
 */
object ShowSingleAlertDialogLiveDataInitializer : () -> MutableLiveData<SingleAlertData> {
    override fun invoke() = MutableLiveData<SingleAlertData>()
}
