/*
 * Supplies a fresh, empty MutableLiveData for CheckMemberRightResult values, usable anywhere a
 * no-argument factory function is expected.
 */
package com.quavalio.company.jobs.vm

import androidx.lifecycle.MutableLiveData
import com.quavalio.company.jobs.publish.model.CheckMemberRightResult

/**
 * 检测会员权益结果LiveData
 */
object CheckMemberRightResultLiveDataInitializer: () -> MutableLiveData<CheckMemberRightResult> {
    override fun invoke() = MutableLiveData<CheckMemberRightResult>()
}
