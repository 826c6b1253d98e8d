/*
 * Shows candidate search results by plugging a CandidateListVM, a CandidateListTransform with no
 * overrides and a full-size empty view into the CandidateListFragment base. A new query goes
 * through onQueryChanged, which stores the keyword on the view model, shows loading and reloads
 * from page one.
 */
package com.quavalio.company.resume.ui

import android.view.View
import android.view.ViewGroup
import com.quavalio.company.resume.R
import com.quavalio.company.resume.fragment.CandidateListFragment
import com.quavalio.company.resume.transform.CandidateListTransform
import com.quavalio.company.resume.vm.CandidateListVM
import com.quavalio.company.resume.widget.CandidateEmptyEntity
import com.quavalio.company.resume.widget.CandidateEmptyView

/**
 * 搜索候选人的结果列表：按姓名或手机号搜索（arguments: keyword, partJobId）
 */
class CandidateSearchFragment : CandidateListFragment() {
    private val vm by lazy { getViewModel(CandidateListVM::class.java) }
    private val transform by lazy { object : CandidateListTransform() {} }

    override fun getCandidateVM(): CandidateListVM = vm

    override fun getCandidateTransform(): CandidateListTransform = transform

    override fun emptyDataView(): View {
        return CandidateEmptyView(context).apply {
            buildData(CandidateEmptyEntity(R.drawable.resume_ic_empty_candidate, "没有找到相关候选人"))
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * 换一个关键词重新搜索
     */
    fun onQueryChanged(keyword: String) {
        // The view model sends this as keyWord only when it is non-empty, so an empty query drops
        // the keyword filter.
        vm.keyword = keyword
        vm.showLoading()
        vm.refresh()
    }
}
