package com.quavalio.company.resume.transform

import com.quavalio.company.lib.bean.CandidateResumeEntity
import com.quavalio.company.resume.adapterholder.CandidateItemHolder
import com.quavalio.company.resume.entity.CandidateHolderEntity
import com.obdatix.common.commonadapter.CommonMuliteAdapter
import com.obdatix.common.commonadapter.simple.TemplateData

/**
 * 候选人列表：把接口返回的候选人组装成列表行
 */
abstract class CandidateListTransform {
    companion object {
        const val holderCandidate = 4
    }

    var adapter: CommonMuliteAdapter? = null

    /** The candidate rows on screen, in adapter order. */
    val candidateList: MutableList<CandidateHolderEntity> = ArrayList()

    open fun initAdapter(adapter: CommonMuliteAdapter?) {
        this.adapter = adapter
        adapter?.registerItemHolder(holderCandidate, CandidateItemHolder::class.java, CandidateHolderEntity::class.java)
    }

    open fun preAssembleCandidate(isRefresh: Boolean, list: MutableList<CandidateResumeEntity>) {
        if (isRefresh) {
            candidateList.clear()
            adapter?.removeAll()
        }
    }

    open fun assembleCandidateItem(candidate: CandidateHolderEntity) {
    }

    open fun afterAssembleCandidate(isRefresh: Boolean, list: MutableList<CandidateResumeEntity>, isEnd: Boolean) {
        adapter?.run {
            if (isEnd) loadMoreEnd() else loadMoreComplete()
        }
    }

    /**
     * 是否需要加载未读消息数
     */
    open fun needLoadUnReadMsgCount(list: MutableList<CandidateResumeEntity>): Boolean {
        return list.size > 0
    }

    fun buildCandidates(isRefresh: Boolean, list: MutableList<CandidateResumeEntity>, isEnd: Boolean) {
        preAssembleCandidate(isRefresh, list)
        val rows = ArrayList<TemplateData>()
        for (resume in list) {
            val candidate = CandidateHolderEntity(resume)
            assembleCandidateItem(candidate)
            candidateList.add(candidate)
            rows.add(TemplateData(holderCandidate, candidate))
        }
        adapter?.addDatas(rows)
        afterAssembleCandidate(isRefresh, list, isEnd)
    }
}
