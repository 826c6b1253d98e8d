/*
 * Builds a Boolean MutableLiveData whose value starts null, not false.
 */
package com.quavalio.company.jobs.vm

import androidx.lifecycle.MutableLiveData

/**
 * 刷新数据
 */
object RefreshLiveDataInitializer : () -> MutableLiveData<Boolean> {
    override fun invoke() = MutableLiveData<Boolean>()
}
