/*
 * Factory for a fresh MutableLiveData that carries that count as a String.
 */
package com.quavalio.company.jobs.vm

import androidx.lifecycle.MutableLiveData

/**
 * 职位不刷新次数
 */
object NoRefreshCountLDInitializer : () -> MutableLiveData<String> {
    override fun invoke() = MutableLiveData<String>()
}
