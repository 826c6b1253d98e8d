/*
 * Acts as a no-argument factory function that builds a new MutableLiveData holder for
 * InvitationInfoEntity on every call.
 */
package com.quavalio.company.jobs.vm

import androidx.lifecycle.MutableLiveData
import com.quavalio.company.jobs.entity.InvitationInfoEntity

/**
 * 邀约信息
 */
object InvitationInfoLDInitializer : () -> MutableLiveData<InvitationInfoEntity> {
    override fun invoke(): MutableLiveData<InvitationInfoEntity> {
        return MutableLiveData<InvitationInfoEntity>()
    }
}
