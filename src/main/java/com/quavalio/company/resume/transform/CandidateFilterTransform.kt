/*
 * Adds a batch mode to the candidate list logic: isBatch is copied onto each assembled item and
 * turns off unread-message loading, and items marked in a batch are removed from both
 * candidateList and the adapter.
 */
package com.quavalio.company.resume.transform

import com.quavalio.company.lib.bean.CandidateResumeEntity
import com.quavalio.company.resume.entity.CandidateHolderEntity

/**
 * 简历筛选页 逻辑实现
 */
abstract class CandidateFilterTransform : CandidateListTransform() {
    var isBatch = false //是否批量操作


    override fun assembleCandidateItem(candidate: CandidateHolderEntity) {
        super.assembleCandidateItem(candidate)
        candidate.isBatch = isBatch
    }

    /**
     * 是否需要加载未读消息数，批量操作时不加载
     *
     * @param list
     * @return
     */
    override fun needLoadUnReadMsgCount(list: MutableList<CandidateResumeEntity>): Boolean {
        return !isBatch && list.size > 0
    }

    /**
     * 批量标记简历 成功，从列表中移除
     *
     * @param candidateHolderEntityList
     */
    fun onBatchMarkSuccess(candidateHolderEntityList: Set<CandidateHolderEntity>) {
        for (candidateHolderEntity in candidateHolderEntityList) {
            val position: Int = candidateList.indexOf(candidateHolderEntity)
            // The item is removed at the same index from the list and the adapter to keep them
            // aligned; items not found (index -1) are skipped.
            if (position >= 0) {
                candidateList.removeAt(position)
                adapter?.let {
                    it.remove(position)
                }

            }
        }
    }

}
