/*
 * Adds a sort and apply-status filter bar and a batch-marking mode on top of the base candidate
 * list. Filter changes from the filter view go to the view model. In batch mode, tapping items
 * toggles their check state, the selection is kept in the view model's checkedCandidates (capped
 * at 100), and the count and select-all state are mirrored in the batch view. A successful batch
 * mark broadcasts a status-change event, informs the transform and clears the selection. Changing
 * job resets the filters and leaves batch mode before the base class handles it.
 */
package com.quavalio.company.resume.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.quavalio.company.lib.bean.CandidateResumeEntity
import com.quavalio.company.lib.event.CandidateStatusChangedEvent
import com.quavalio.company.lib.utils.ToastUtils
import com.quavalio.company.resume.R
import com.quavalio.company.resume.dialog.FilterEntity
import com.quavalio.company.resume.entity.CandidateHolderEntity
import com.quavalio.company.resume.transform.CandidateFilterTransform
import com.quavalio.company.resume.vm.CandidateFilterListVM
import com.quavalio.company.resume.widget.CandidateBatchMarkView
import com.quavalio.company.resume.widget.CandidateFilterView

import java.util.HashMap

import com.quavalio.company.lib.utils.RxBus

abstract class CandidateFilterFragment : CandidateListFragment() {

    /**
     * Null until onViewCreated finds it, so callers before that point use safe calls and do
     * nothing.
     */
    var filterView: CandidateFilterView? = null

    override fun getLayoutId(): Int {
        return R.layout.resume_fragment_candidate_filter_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        filterView = view.findViewById(R.id.filter_view)
        initFilter(filterView)
    }

    override fun observer() {
        super.observer()
        // Fires when the view model reports a finished batch mark. The transform gets the checked
        // candidates before the collection is cleared, so it still holds the marked ones when
        // called. If the list is then empty, batch mode is re-entered through the view model.
        filterVM.batchRemarkLD.observe(viewLifecycleOwner, Observer {
            RxBus.getInstance().post(CandidateStatusChangedEvent(it))
            transformFilter.onBatchMarkSuccess(filterVM.checkedCandidates)
            filterVM.checkedCandidates.clear()
            view?.findViewById<CandidateBatchMarkView>(R.id.candidate_batch)?.reset(filterVM.partJobId)
            if ((adapter?.dataCount ?: 0) == 0) {
                filterVM.onBatchClick(true)
            }
        })
    }

    override fun onJobChanged(jobId: String?, showLoading: Boolean) {
        // The filter and batch state are reset before super.onJobChanged, so the base class sees
        // the default filters and non-batch mode for the new job.
        resetFilter()
        resetBatchStatus()
        filterView?.setPartJob(jobId)
        super.onJobChanged(jobId, showLoading)
    }

    /**
     * Exposure is traced only when the fragment becomes visible and only for the filter and batch
     * views that are currently shown.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            filterView?.let {
                if (it.visibility == View.VISIBLE) {
                    it.setPartJob(filterVM.partJobId)
                    it.traceExpose()
                }
            }
            view?.findViewById<CandidateBatchMarkView>(R.id.candidate_batch)?.let {
                if (it.visibility == View.VISIBLE) {
                    it.traceExpose()
                }
            }
        }
    }

    /**
     * Only acts in batch mode. A refresh drops the old selection because the list is replaced. Any
     * other load just re-evaluates whether everything is checked.
     */
    open fun filterStatusRefresh(view: CandidateFilterView?) {
        if (filterVM.isBatch) {
            if (filterVM.isRefresh()) {
                //刷新时清空选中
                filterVM.checkedCandidates.clear()
                this.view?.findViewById<CandidateBatchMarkView>(R.id.candidate_batch)?.reset(filterVM.partJobId)
            }
            refreshAllCheckedStatus()
        }
    }

    override fun onRequestCandidateSuccess(dataList: MutableList<CandidateResumeEntity>?) {
        super.onRequestCandidateSuccess(dataList)
        // Runs after the base class has taken the new data, so the select-all check compares
        // against the updated candidate list.
        filterStatusRefresh(filterView)
    }

    open fun initFilter(view: CandidateFilterView?) {
        view ?: return

        view.bindFilters(filterVM.sortFilters, filterVM.applyStatusFilters)
        view.setFilterListener(object : CandidateFilterView.FilterListener {
            override fun onBatchClick(isBatch: Boolean) {
                onBatchChanged(isBatch)
            }

            // Key "1" selects uncontacted candidates. Unchecking passes null, which clears the
            // apply-status filter rather than choosing another one.
            override fun unContactFilterKey(): String {
                return "1"
            }

            override fun unContactChanged(isChecked: Boolean) {
                if (isChecked) {
                    filterVM.onApplyStatusChanged("1")
                } else {
                    filterVM.onApplyStatusChanged(null)
                }
            }

            override fun onSortChanged(entity: FilterEntity?) {
                filterVM.onSortChanged(entity?.key)
            }

            override fun onApplyStatusChanged(entity: FilterEntity?) {
                filterVM.onApplyStatusChanged(entity?.key)
            }

        })
    }

    /**
     * Created lazily by initBatchView and kept for the fragment's lifetime.
     */
    private var batchMarkListener: CandidateBatchMarkView.OnBatchMarkListener? = null

    open fun onBatchChanged(isBatch: Boolean) {
        filterVM.onBatchClick(isBatch)
        // The transform keeps its own batch flag, which must match the view model's.
        // resetBatchStatus clears both together.
        transformFilter.isBatch = isBatch
        if (isBatch) {
            initBatchView()
            view?.findViewById<CandidateBatchMarkView>(R.id.candidate_batch)?.reset(filterVM.partJobId)
            view?.findViewById<CandidateBatchMarkView>(R.id.candidate_batch)?.visibility = View.VISIBLE
            view?.findViewById<CandidateBatchMarkView>(R.id.candidate_batch)?.traceExpose()
        } else {
            view?.findViewById<CandidateBatchMarkView>(R.id.candidate_batch)?.visibility = View.GONE
        }
    }


    override fun onItemCandidateClick(position: Int, item: CandidateHolderEntity) {
        if (filterVM.isBatch) {
            // Checking a new item is blocked once 100 are selected. Unchecking is always allowed.
            // Example: with 99 selected, a tap passes this check, and onCheckedChang adds the item
            // to reach 100. The next tap on an unchecked item only shows the toast.
            if (!item.isChecked && isOverLimit()) {
                ToastUtils.showShortToast(maxStr)
                return
            }
            item.isChecked = !item.isChecked
            onCheckedChang(position, item)
            // A negative position means no single row to redraw.
            if (position >= 0) {
                adapter?.notifyItemChanged(position)
            }
        } else {
            super.onItemCandidateClick(position, item)
        }
    }


    private fun initBatchView() {
        // The listener is created only once, however often batch mode is turned on, and is attached
        // to the current batch view each time.
        if (batchMarkListener != null) {
            view?.findViewById<CandidateBatchMarkView>(R.id.candidate_batch)?.setOnMarkListener(batchMarkListener)
            return
        }
        batchMarkListener = object : CandidateBatchMarkView.OnBatchMarkListener {
            override fun onAllCheckedChange(isCheck: Boolean) {
                selectAllChanged(isCheck)
                // Position -1 and a null item skip the per-item update and only refresh the count
                // and select-all state.
                onCheckedChang(-1, null)
            }

            override fun onMarkClick() {
                if (filterVM.checkedCandidates.isEmpty()) {
                    ToastUtils.showShortToast("请选择候选人")
                    return
                }
                filterVM.batchScreened()
            }
        }
        view?.findViewById<CandidateBatchMarkView>(R.id.candidate_batch)?.setOnMarkListener(batchMarkListener)
    }


    override fun candidateTraceInfo(params: HashMap<String, Any>): String? {
        if (filterVM.isBatch) {
            // Marks trace data from batch mode before the base class builds the result.
            params["batchMode"] = "true"
        }
        return super.candidateTraceInfo(params)
    }


    override fun onCheckedChang(position: Int, value: CandidateHolderEntity?) {
        super.onCheckedChang(position, value)
        value?.let {
            if (value.isChecked) {
                // Second guard for callers that check an item without going through
                // onItemCandidateClick. The item is unchecked again and its row redrawn, so the
                // list never shows more than the cap.
                if (isOverLimit()) {
                    ToastUtils.showShortToast(maxStr)
                    it.isChecked = false
                    if (position >= 0) {
                        adapter?.notifyItemChanged(position)
                    }
                    return
                }
                filterVM.checkedCandidates.add(it)
            } else {
                filterVM.checkedCandidates.remove(it)
            }
        }
        // Runs for both add and remove, and for the position -1 call, so the count always follows
        // the collection.
        view?.findViewById<CandidateBatchMarkView>(R.id.candidate_batch)?.countChanged(filterVM.checkedCandidates.size)
        refreshAllCheckedStatus()
    }

    fun isOverLimit(): Boolean {
        return filterVM.checkedCandidates.size >= 100
    }

    private fun refreshAllCheckedStatus() {
        // Select-all is on only for a non-empty selection that matches the transform's candidate
        // count. With 0 candidates it stays off.
        val checkAll = filterVM.checkedCandidates.size > 0 && filterVM.checkedCandidates.size == transformFilter.candidateList.size
        view?.findViewById<CandidateBatchMarkView>(R.id.candidate_batch)?.setCheckedState(checkAll)
    }


    /**
     * Checking everything does not clear first, and adds each holder in adapter order. Once the
     * cap is hit, each remaining item is left unchecked. Unchecking clears the whole collection up
     * front, then unchecks every holder. The adapter is redrawn once at the end.
     */
    fun selectAllChanged(isCheck: Boolean) {
        adapter?.datas?.let {
            if (!isCheck) {
                filterVM.checkedCandidates.clear()
            }
            for (data in it) {
                (data.data as? CandidateHolderEntity)?.let {
                    if (isCheck) {
                        if (isOverLimit()) {
                            //超过选中上限
                            ToastUtils.showShortToast(maxStr)
                            return@let
                        }
                        it.isChecked = isCheck
                        filterVM.checkedCandidates.add(it) //刷新操作放到最外层
                    } else {
                        it.isChecked = false
                    }
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Toast text shown whenever the 100-selection cap blocks a check.
     */
    val maxStr = "最多可批量操作100个"


    /**
     * Defaults are no apply-status filter and sort key "1". The filter view is redrawn with the
     * same sort.
     */
    open fun resetFilter() {
        filterVM.applyStatus = null
        filterVM.sort = "1"
        filterView?.resetFilter(filterVM.sort ?: "1")
    }

    /**
     * Does nothing outside batch mode. Otherwise it also drops the apply-status filter, hides the
     * batch view and resets the filter view.
     */
    fun resetBatchStatus() {
        if (filterVM.isBatch) {
            filterVM.applyStatus = null
            filterVM.isBatch = false
            transformFilter.isBatch = false
            view?.findViewById<CandidateBatchMarkView>(R.id.candidate_batch)?.reset(filterVM.partJobId)
            view?.findViewById<CandidateBatchMarkView>(R.id.candidate_batch)?.visibility = View.GONE
            filterView?.reset()
        }
    }

    abstract override fun getCandidateVM(): CandidateFilterListVM

    abstract override fun getCandidateTransform(): CandidateFilterTransform

    /**
     * Resolved on first use from the subclass's getCandidateVM and reused afterwards, so every
     * call here works on the same view model.
     */
    private val filterVM  by lazy {
        getCandidateVM()
    }

    /**
     * Likewise fixed at first use from getCandidateTransform.
     */
    private val transformFilter by lazy {
        getCandidateTransform()
    }


}
