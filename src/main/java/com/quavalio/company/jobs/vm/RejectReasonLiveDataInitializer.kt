/*
 * Factory function object that creates an empty MutableLiveData for RejectReason values on each
 * call.
 */
package com.quavalio.company.jobs.vm

import androidx.lifecycle.MutableLiveData
import com.quavalio.company.jobs.manager.model.RejectReason

object RejectReasonLiveDataInitializer : () -> MutableLiveData<RejectReason>{
    override fun invoke() = MutableLiveData<RejectReason>()
}
