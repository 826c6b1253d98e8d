/*
 * Factory function object yielding a separate empty MutableLiveData of BaseJumpEntity on every
 * call.
 */
package com.quavalio.company.jobs.vm

import androidx.lifecycle.MutableLiveData
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity

object QuerySpeedStatusLiveDataInitializer : () -> MutableLiveData<BaseJumpEntity> {
    override fun invoke() = MutableLiveData<BaseJumpEntity>()
}
