/*
 * Filter bar above a candidate list, with a sort dropdown, a handling-state dropdown, an
 * only-not-contacted checkbox and a batch toggle, each reporting to a FilterListener. The two
 * FilterPopupWindows are created lazily and receive their lists in bindFilters. The checkbox and
 * the status popup mirror each other. Picking the listener's not-contacted key in the popup checks
 * the box, and toggling the box selects or clears that key in the popup.
 */
package com.quavalio.company.resume.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.quavalio.company.resume.R
import com.quavalio.company.resume.dialog.FilterEntity
import com.quavalio.company.resume.dialog.FilterPopupWindow
import com.obdatix.common.dataengine.TrackerCompact
import com.obdatix.common.dataengine.datautil.EventEntityCompat

/**
 * 候选人列表的筛选栏：排序、处理状态、只看未联系、批量处理
 */
class CandidateFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface FilterListener {
        fun onBatchClick(isBatch: Boolean)
        fun unContactFilterKey(): String
        fun unContactChanged(isChecked: Boolean)
        fun onSortChanged(entity: FilterEntity?)
        fun onApplyStatusChanged(entity: FilterEntity?)
    }

    private var listener: FilterListener? = null
    private var partJobId: String? = null
    /**
     * Toggled by the batch button; reset clears it without notifying the listener.
     */
    private var isBatch = false
    private var sortFilters: List<FilterEntity> = emptyList()
    private var statusFilters: List<FilterEntity> = emptyList()

    private val tvSort: TextView
    private val tvStatus: TextView
    private val cbUnContact: CheckBox
    private val tvBatch: TextView

    private val sortPopup by lazy {
        FilterPopupWindow(context).apply {
            // bindFilters updates sortFilters before touching the popup, so a popup first created
            // there already gets the new list.
            filters = sortFilters
            setOnFilterListener { _, _ ->
                val entity = getCurrentSelectedEntity()
                tvSort.text = entity?.content
                listener?.onSortChanged(entity)
                dismiss()
            }
        }
    }

    private val statusPopup by lazy {
        FilterPopupWindow(context).apply {
            // The callback here can report isSelected false; then the label returns to the default
            // text and the listener receives null.
            invertSelect = true
            filters = statusFilters
            setOnFilterListener { key, isSelected ->
                val entity = if (isSelected) getCurrentSelectedEntity() else null
                tvStatus.text = entity?.content ?: "处理状态"
                // Checked only when the selected key equals the listener's not-contacted key; any
                // other choice, or a deselection, unchecks the box.
                cbUnContact.isChecked = key != null && isSelected && key == listener?.unContactFilterKey()
                listener?.onApplyStatusChanged(entity)
                dismiss()
            }
        }
    }

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.resume_view_candidate_filter, this, true)
        tvSort = findViewById(R.id.tv_sort)
        tvStatus = findViewById(R.id.tv_status)
        cbUnContact = findViewById(R.id.cb_un_contact)
        tvBatch = findViewById(R.id.tv_batch)
        tvSort.setOnClickListener { sortPopup.showAsDropDown(this) }
        tvStatus.setOnClickListener { statusPopup.showAsDropDown(this) }
        cbUnContact.setOnClickListener {
            val checked = cbUnContact.isChecked
            listener?.let {
                // Only unContactChanged is called here, not onApplyStatusChanged, so the listener
                // must apply the filter itself; without a listener the box toggles and nothing
                // else changes.
                statusPopup.selectItemFilter(it.unContactFilterKey(), checked)
                tvStatus.text = if (checked) statusPopup.getCurrentSelectedEntity()?.content else "处理状态"
                it.unContactChanged(checked)
            }
        }
        tvBatch.setOnClickListener {
            isBatch = !isBatch
            tvBatch.text = if (isBatch) "取消批量" else "批量处理"
            listener?.onBatchClick(isBatch)
        }
    }

    fun bindFilters(sorts: List<FilterEntity>, applyStatus: List<FilterEntity>) {
        sortFilters = sorts
        statusFilters = applyStatus
        sortPopup.filters = sorts
        statusPopup.filters = applyStatus
        // Labels the sort with the first selected entry, otherwise with the first entry; an empty
        // list leaves the label null.
        tvSort.text = sorts.firstOrNull { it.selected }?.content ?: sorts.firstOrNull()?.content
    }

    fun setFilterListener(listener: FilterListener) {
        this.listener = listener
    }

    fun setPartJob(partJobId: String?) {
        this.partJobId = partJobId
    }

    /**
     * 回到默认排序，清空状态筛选
     */
    fun resetFilter(sort: String) {
        sortPopup.selectItemFilter(sort, true)
        tvSort.text = sortPopup.getCurrentSelectedEntity()?.content
        // Deselects whatever status is selected, if any, through the popup's own key.
        statusPopup.getCurrentSelectedEntity()?.let { statusPopup.selectItemFilter(it.key, false) }
        tvStatus.text = "处理状态"
        cbUnContact.isChecked = false
    }

    /**
     * 退出批量状态
     */
    fun reset() {
        isBatch = false
        tvBatch.text = "批量处理"
        // Only the batch state and the checkbox are reset here; the status selection and its label
        // stay as they are.
        cbUnContact.isChecked = false
    }

    fun traceExpose() {
        val event = EventEntityCompat.buildEvent("", "QTS106514260000")
        event.distinctFields["partJobId"] = partJobId ?: ""
        TrackerCompact.trackerExposureEvent(event)
    }
}
