/*
 * Returns a new MutableLiveData of String, empty until a value is set.
 */
package com.quavalio.company.jobs.vm

import androidx.lifecycle.MutableLiveData

/**
 * 刷新动画开始
 */
object RefreshAnimStartLiveDataInitializer : () -> MutableLiveData<String> {
    override fun invoke() = MutableLiveData<String>()
}
