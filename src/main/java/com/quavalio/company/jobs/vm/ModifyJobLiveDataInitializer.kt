/*
 * No-argument factory producing an empty MutableLiveData that carries JobsDetailEntity values, one
 * per call.
 */
package com.quavalio.company.jobs.vm

import androidx.lifecycle.MutableLiveData
import com.quavalio.company.lib.bean.JobsDetailEntity

object ModifyJobLiveDataInitializer : () -> MutableLiveData<JobsDetailEntity> {
    override fun invoke() = MutableLiveData<JobsDetailEntity>()

}
