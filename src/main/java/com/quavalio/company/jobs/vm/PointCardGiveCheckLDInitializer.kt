/*
 * Supplies a new, empty MutableLiveData for PointCardGiveCheckEntity each time this function
 * object is invoked.
 */
package com.quavalio.company.jobs.vm

import androidx.lifecycle.MutableLiveData
import com.quavalio.company.jobs.entity.PointCardGiveCheckEntity

/**
 * 点卡赠送检测结果
 */
object PointCardGiveCheckLDInitializer : () -> MutableLiveData<PointCardGiveCheckEntity> {
    override fun invoke() = MutableLiveData<PointCardGiveCheckEntity>()
}
