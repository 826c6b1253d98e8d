/*
 * No-argument factory creating an empty MutableLiveData for MemberJobAndRefreshInfoEntity on each
 * call.
 */
package com.quavalio.company.jobs.vm

import androidx.lifecycle.MutableLiveData

/**
 * 刷新信息
 */
object RefreshInfoLDInitializer : () -> MutableLiveData<MemberJobAndRefreshInfoEntity> {
    override fun invoke() = MutableLiveData<MemberJobAndRefreshInfoEntity>()
}
