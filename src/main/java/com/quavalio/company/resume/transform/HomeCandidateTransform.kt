/*
 * Adds three things to the base candidate list assembly: a tip row type and a custom load-more
 * view on the adapter, a per-candidate flag for resume status tips, and one tip row at the end of
 * the list. The flag comes from applyStatus. The tip row is added through afterAssembleCandidate
 * and depends on the view type that initAdapter registers.
 */
package com.quavalio.company.resume.transform

import com.quavalio.company.lib.bean.CandidateResumeEntity
import com.quavalio.company.resume.adapterholder.CandidateExpireTipHolder
import com.quavalio.company.resume.entity.CandidateHolderEntity
import com.quavalio.company.resume.widget.ResumeLoadMoreView
import com.obdatix.common.commonadapter.CommonMuliteAdapter
import com.obdatix.common.commonadapter.simple.TemplateData

class HomeCandidateTransform : CandidateListTransform() {

    companion object {
        /**
         * View type id shared by the holder registration in initAdapter and the TemplateData
         * appended at the end of the list.
         */
        private const val holderExpireCandidateTip = 11
    }

    private var isEmptyCandidates: Boolean = false

    var applyStatus: String? = null

    /**
     * A null status also counts, so this is true until a status is set: "1" gives true and "2"
     * gives false.
     */
    fun canShowBatchProcess(): Boolean {
        return applyStatus == null || applyStatus == "1"
    }

    /**
     * Only "2", "3" and "4" hide the tips; null or any other value, "1" included, keeps them
     * shown.
     */
    private fun canShowResumeStatusTips(): Boolean {
        return applyStatus != "2" && applyStatus != "3" && applyStatus != "4"
    }

    override fun afterAssembleCandidate(
            isRefresh: Boolean,
            list: MutableList<CandidateResumeEntity>,
            isEnd: Boolean
    ) {
        super.afterAssembleCandidate(isRefresh, list, isEnd)
        // The tip is appended once paging reaches its end, after the base class has handled this
        // page. It is skipped when the adapter is missing or holds no rows, so the tip never
        // appears on its own.
        if (isEnd) {
            if (!adapter?.datas.isNullOrEmpty()) {
                adapter?.addData(TemplateData(holderExpireCandidateTip, "仅保留30天内报名，过期报名可使用PC端查看或导出"))
            }
        }
    }

    override fun initAdapter(adapter: CommonMuliteAdapter?) {
        super.initAdapter(adapter)
        adapter?.run {
            this.registerItemHolder(
                holderExpireCandidateTip,
                CandidateExpireTipHolder::class.java,
                String::class.java
            )
            this.loadMoreView = ResumeLoadMoreView()
        }
    }

    override fun preAssembleCandidate(isRefresh: Boolean, list: MutableList<CandidateResumeEntity>) {
        super.preAssembleCandidate(isRefresh, list)
        if (isRefresh) {
            isEmptyCandidates = list.isEmpty()
        }
    }

    override fun assembleCandidateItem(candidate: CandidateHolderEntity) {
        super.assembleCandidateItem(candidate)
        // Read from applyStatus for each item as it is assembled, so changing applyStatus only
        // affects items assembled afterwards.
        candidate.showResumeStatusTips = canShowResumeStatusTips()
    }
}
