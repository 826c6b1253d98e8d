/*
 * Builds the rows for an empty candidate list in a multi-type adapter. The constructor registers
 * four view types, each pairing a holder class with a data class, and installs a full-size empty
 * view. buildData replaces the adapter contents with a notice, a title and one row per recommended
 * candidate, or clears the adapter when there are none. buildEmpty shows a single "all empty" row,
 * but only when partJobId is null or empty and isWhite is true. If the adapter is null,
 * registration and every later build are skipped.
 */
package com.quavalio.company.resume.transform

import android.view.ViewGroup
import com.quavalio.company.resume.R
import com.quavalio.company.resume.adapterholder.CandidateListAllEmptyHolder
import com.quavalio.company.resume.adapterholder.CandidateListEmptyHolder
import com.quavalio.company.resume.adapterholder.RecommendCandidateTitleVH
import com.quavalio.company.resume.adapterholder.ResumeRecommendCandidateV2VH
import com.quavalio.company.resume.entity.ResumeRecommend
import com.quavalio.company.resume.entity.ResumeRecommendList
import com.quavalio.company.resume.widget.CandidateEmptyEntity
import com.quavalio.company.resume.widget.CandidateEmptyView
import com.obdatix.common.commonadapter.CommonMuliteAdapter
import com.obdatix.common.commonadapter.simple.TemplateData

/**
 * 候选人空列表及推荐布局
 */
class CandidateEmptyTransform(val adapter: CommonMuliteAdapter?) {
    /**
     * Defaults to false, so buildEmpty does nothing until this is set to true.
     */
    var isWhite:Boolean = false
    /**
     * Both null and empty count as "no job" in buildEmpty's check.
     */
    var partJobId:String ?= null

    /**
     * These constants are the view-type ids given to registerItemHolder and TemplateData; they
     * must stay distinct so that each row maps to one holder.
     */
    companion object {
        /**
         * 附近求职者
         */
        const val holderRecommendCandidate = 3

        /**
         * 推荐标题
         */
        const val holderRecommendCandidateTitle = 2
        /**
         * 空列表提示布局
         */
        const val holderEmptyCandidateList = 1

        /**
         * Uses the same data class as holderEmptyCandidateList; only the type id in TemplateData
         * tells the two rows apart.
         */
        const val holderEmptyAllCandidateList = 10

        /**
         * Same text as the empty view that ResumeBatchProcessFragment builds.
         */
        const val emptyTips = "仅保留30天内报名\n过期报名可使用PC端查看或导出"
    }

    init {
        // With a null adapter, nothing is registered and no empty view is set.
        adapter?.run {
            registerItemHolder(holderRecommendCandidate, ResumeRecommendCandidateV2VH::class.java, ResumeRecommend::class.java)
            registerItemHolder(holderRecommendCandidateTitle, RecommendCandidateTitleVH::class.java, String::class.java)
            registerItemHolder(holderEmptyCandidateList, CandidateListEmptyHolder::class.java, CandidateEmptyEntity::class.java)
            registerItemHolder(holderEmptyAllCandidateList, CandidateListAllEmptyHolder::class.java, CandidateEmptyEntity::class.java)
            setEmptyView(
                CandidateEmptyView(context).apply {
                    buildData(CandidateEmptyEntity(R.drawable.resume_ic_empty_candidate, emptyTips))
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
            )
        }
    }

    fun buildData(recommendList: ResumeRecommendList) {
        val datas = arrayListOf<TemplateData<*>>()
        val recommendCandidates = recommendList.recommends
        // A null or empty recommends list fails this check and leaves datas empty.
        if(recommendCandidates?.isNotEmpty() == true){

            val candidateEmptyEntity = CandidateEmptyEntity(R.drawable.resume_ic_empty_candidate, emptyTips)
            // Turned off here, while the entity used for the adapter's empty view keeps its
            // default.
            candidateEmptyEntity.paddingLarge = false
            datas += TemplateData(holderEmptyCandidateList, candidateEmptyEntity)
            datas += TemplateData(holderRecommendCandidateTitle, "为您推荐附近求职者")
            // For example, three recommendations give five rows: the notice, the title, then three
            // candidate rows in list order.
            recommendCandidates.forEach { item ->
                datas += TemplateData(holderRecommendCandidate, item)
            }
        }

        adapter?.run {
            // removeAll runs first so the new rows replace the old ones instead of being appended;
            // with an empty datas the adapter is simply cleared.
            removeAll()
            addDatas(datas)
        }
    }

    fun buildEmpty() {
        // For example, a partJobId of "" with isWhite true clears the adapter and adds one row; a
        // non-empty partJobId or isWhite false leaves the adapter untouched.
        if (partJobId.isNullOrEmpty() && isWhite) {
            adapter?.run {
                removeAll()
                addData(TemplateData(holderEmptyAllCandidateList, CandidateEmptyEntity(R.drawable.resume_ic_empty_candidate,"暂无候选人")))
            }
        }
    }
}
