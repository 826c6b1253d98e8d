/*
 * Implements a no-argument function type that returns a fresh MutableLiveData for
 * PointCardGiveEntity per call.
 */
package com.quavalio.company.jobs.vm

import androidx.lifecycle.MutableLiveData
import com.quavalio.company.jobs.entity.PointCardGiveEntity

/**
 * 点卡赠送数据
 */
object PointCardGiveLDInitializer : () -> MutableLiveData<PointCardGiveEntity> {
    override fun invoke() = MutableLiveData<PointCardGiveEntity>()
}
