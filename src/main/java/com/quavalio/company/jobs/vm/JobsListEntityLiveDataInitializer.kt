/*
 * Builds a new MutableLiveData for MixJobListV2Entity whenever invoked, so each caller gets its
 * own holder.
 */
package com.quavalio.company.jobs.vm

import androidx.lifecycle.MutableLiveData
import com.quavalio.company.jobs.entity.MixJobListV2Entity

/**
 * 职位列表数据
 */
object JobsListEntityLiveDataInitializer :  () -> MutableLiveData<MixJobListV2Entity>  {
    override fun invoke() = MutableLiveData<MixJobListV2Entity>()
}
