/*
 * Creates empty MutableLiveData holders for JobsConditionEntity lists; the value stays null until
 * a list is set.
 */
package com.quavalio.company.jobs.vm

import androidx.lifecycle.MutableLiveData
import com.quavalio.company.jobs.entity.JobsConditionEntity

object JobsConditionListLiveDataInitializer : () -> MutableLiveData<List<JobsConditionEntity>> {
    override fun invoke(): MutableLiveData<List<JobsConditionEntity>> {
        return MutableLiveData<List<JobsConditionEntity>>()
    }

}
