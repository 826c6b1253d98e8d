/*
 * Factory function object returning a new, valueless MutableLiveData for JobPauseInfo on each
 * invocation.
 */
package com.quavalio.company.jobs.vm

import androidx.lifecycle.MutableLiveData

/**
 * 企群推
 */
object JobGroupSendLDInitializer : () -> MutableLiveData<JobPauseInfo> {
    override fun invoke(): MutableLiveData<JobPauseInfo> {
        return MutableLiveData<JobPauseInfo>()
    }
}
