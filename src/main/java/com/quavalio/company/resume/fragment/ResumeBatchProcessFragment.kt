/*
 * A candidate list fragment for batch processing, built on CandidateFilterFragment, which supplies
 * its own layout, view model and transform through the getCandidateVM and getCandidateTransform
 * hooks. newInstance stores partJobId in the arguments bundle. refresh(partJobId) hands the id to
 * the view model and then starts a reload through the base onBatchChanged(true). The filter view
 * is hidden, and when there is no data an empty-state view with an icon and a hint fills the
 * parent.
 */
package com.quavalio.company.resume.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.quavalio.company.resume.R
import com.quavalio.company.resume.transform.CandidateFilterTransform
import com.quavalio.company.resume.transform.ResumeBatchProcessTransform
import com.quavalio.company.resume.vm.CandidateFilterListVM
import com.quavalio.company.resume.vm.ResumeBatchProcessVM
import com.quavalio.company.resume.widget.CandidateEmptyEntity
import com.quavalio.company.resume.widget.CandidateEmptyView
import com.quavalio.company.resume.widget.CandidateFilterView

class ResumeBatchProcessFragment : CandidateFilterFragment() {
    override fun getLayoutId(): Int {
        return R.layout.resume_fragment_batch_process
    }



    /**
     * Created lazily on first access and then reused, so the base class gets the same view model
     * on every call.
     */
    private val vm by lazy { getViewModel(ResumeBatchProcessVM::class.java) }
    /**
     * Also lazy, so getCandidateTransform returns one shared instance.
     */
    private val transform by lazy { ResumeBatchProcessTransform() }

    companion object {
        fun newInstance(
            partJobId:String?
        ):ResumeBatchProcessFragment{
            val bundle = Bundle()
            // Stored under the key "partJobId"; a null id is stored as is.
            bundle.putString("partJobId",partJobId)
            val fragment = ResumeBatchProcessFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun emptyDataView(): View {
        return CandidateEmptyView(context).apply {
            buildData(
                CandidateEmptyEntity(
                    R.drawable.resume_ic_empty_candidate,
                    "仅保留30天内报名\n过期报名可使用PC端查看或导出"
                )
            )
            // MATCH_PARENT in both dimensions makes the empty view fill its container.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * 初始化筛选
     */
    override fun initFilter(filter: CandidateFilterView?) {
        // A null filter does nothing; otherwise the filter bar is hidden.
        filter?.visibility = View.GONE
    }

    override fun refresh() {
        // The explicit super call runs the base onBatchChanged with true, even if this class
        // overrides that method.
        super.onBatchChanged(true)
    }

    override fun getCandidateTransform(): CandidateFilterTransform {
        return transform
    }

    override fun getCandidateVM(): CandidateFilterListVM {
        return vm
    }

    /**
     * The id is set on the view model before refresh(), so the view model already holds it when
     * onBatchChanged(true) runs; a null id is passed through unchanged.
     */
    fun refresh(partJobId: String?) {
        (vm).setPartJobId(partJobId)
        refresh()

    }
}
