/*
 * Acts as a no-argument factory; every invocation returns a distinct MutableLiveData for
 * DataStatisticalEntity with no initial value.
 */
package com.quavalio.company.jobs.vm

import androidx.lifecycle.MutableLiveData
import com.quavalio.company.jobs.entity.DataStatisticalEntity

/**
 * 职位统计数据
 */
object StatisticalLDInitializer : () -> MutableLiveData<DataStatisticalEntity> {
    override fun invoke(): MutableLiveData<DataStatisticalEntity> {
        return MutableLiveData<DataStatisticalEntity>()
    }
}
