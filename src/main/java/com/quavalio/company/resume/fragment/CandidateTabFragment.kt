package com.quavalio.company.resume.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.quavalio.company.lib.event.CandidateStatusChangedEvent
import com.quavalio.company.lib.utils.RxBus
import com.quavalio.company.lib.bean.CandidateResumeEntity
import com.quavalio.company.resume.R
import com.quavalio.company.resume.adapterholder.CandidateSearchItemHolder
import com.quavalio.company.resume.dialog.FilterEntity
import com.quavalio.company.resume.transform.CandidateListTransform
import com.quavalio.company.resume.transform.HomeCandidateTransform
import com.quavalio.company.resume.vm.CandidateListVM
import com.quavalio.company.resume.vm.CandidateTabVM
import com.quavalio.company.resume.vm.HasApplyCommonVM
import com.quavalio.company.resume.widget.CandidateEmptyEntity
import com.quavalio.company.resume.widget.CandidateEmptyView
import com.quavalio.company.resume.widget.CandidateFilterView
import com.obdatix.common.commonadapter.simple.TemplateData

/**
 * 已报名的候选人：当前职位（或全部职位）的候选人列表，可排序、按处理状态筛选，
 * 批量处理时交给 HasApplyFragment 切到批量页
 */
class CandidateTabFragment : CandidateListFragment() {
    companion object {
        fun newInstance(): CandidateTabFragment {
            return CandidateTabFragment()
        }

        /** 列表顶部的搜索入口 */
        private const val holderSearch = 12
    }

    private val vm by lazy { getViewModel(CandidateTabVM::class.java) }
    private val transform by lazy { HomeCandidateTransform() }
    private val commonVM by lazy { getViewModel(requireActivity(), HasApplyCommonVM::class.java) }
    private var filterView: CandidateFilterView? = null

    override fun getLayoutId(): Int {
        return R.layout.resume_fragment_candidate_filter_list
    }

    override fun getCandidateVM(): CandidateListVM = vm

    override fun getCandidateTransform(): CandidateListTransform = transform

    override fun emptyDataView(): View {
        return CandidateEmptyView(context).apply {
            buildData(CandidateEmptyEntity(R.drawable.resume_ic_empty_candidate, "仅保留30天内报名\n过期报名可使用PC端查看或导出"))
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter?.registerItemHolder(holderSearch, CandidateSearchItemHolder::class.java, String::class.java)
        adapter?.registerHolderCallBack(holderSearch, object : CandidateSearchItemHolder.SearchHolderCallback {
            override fun currPartJobId(): String? = vm.partJobId
        })
        filterView = view.findViewById(R.id.filter_view)
        filterView?.bindFilters(vm.sortFilters, vm.applyStatusFilters)
        filterView?.setFilterListener(object : CandidateFilterView.FilterListener {
            override fun onBatchClick(isBatch: Boolean) {
                filterView?.reset()
                commonVM.batchStateLD.value = true
            }

            override fun unContactFilterKey(): String = "1"

            override fun unContactChanged(isChecked: Boolean) {
                onApplyStatus(if (isChecked) "1" else null)
            }

            override fun onSortChanged(entity: FilterEntity?) {
                vm.onSortChanged(entity?.key)
            }

            override fun onApplyStatusChanged(entity: FilterEntity?) {
                onApplyStatus(entity?.key)
            }
        })
        commonVM.jobChangedLD.observe(viewLifecycleOwner, Observer {
            val jobId = it?.id?.takeIf { id -> id > 0 }?.toString()
            if (jobId != vm.partJobId) {
                onJobChanged(jobId, true)
            }
        })
        // 批量标记过的候选人已不再是未联系：重新加载
        RxBus.getInstance().toObservable(viewLifecycleOwner, CandidateStatusChangedEvent::class.java)
            .subscribe { refresh() }
    }

    override fun onRequestCandidateSuccess(dataList: MutableList<CandidateResumeEntity>?) {
        super.onRequestCandidateSuccess(dataList)
        if (vm.isRefresh && !dataList.isNullOrEmpty()) {
            adapter?.addData(0, TemplateData(holderSearch, ""))
        }
    }

    private fun onApplyStatus(key: String?) {
        transform.applyStatus = key
        filterView?.findViewById<View>(R.id.tv_batch)?.visibility =
            if (transform.canShowBatchProcess()) View.VISIBLE else View.GONE
        vm.showLoading()
        vm.onApplyStatusChanged(key)
    }
}
