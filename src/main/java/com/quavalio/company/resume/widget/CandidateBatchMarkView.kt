/*
 * Bottom bar for batch handling. It forwards the select-all checkbox and the mark button to an
 * OnBatchMarkListener and shows the selected count. It also sends an exposure event tagged with
 * the job id that reset stored.
 */
package com.quavalio.company.resume.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.quavalio.company.resume.R
import com.obdatix.common.dataengine.TrackerCompact
import com.obdatix.common.dataengine.datautil.EventEntityCompat

/**
 * 批量处理底栏：全选、已选人数、标记为已处理
 */
class CandidateBatchMarkView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface OnBatchMarkListener {
        fun onAllCheckedChange(isCheck: Boolean)
        fun onMarkClick()
    }

    private var listener: OnBatchMarkListener? = null
    private var partJobId: String? = null
    private val cbAll: CheckBox
    private val tvCount: TextView

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.resume_view_candidate_batch_mark, this, true)
        cbAll = findViewById(R.id.cb_all)
        tvCount = findViewById(R.id.tv_count)
        // This is a click listener, not a checked-change listener, so setCheckedState and reset
        // change the box without calling back; the value passed is the state after the click.
        cbAll.setOnClickListener { listener?.onAllCheckedChange(cbAll.isChecked) }
        findViewById<TextView>(R.id.tv_mark).setOnClickListener { listener?.onMarkClick() }
    }

    fun setOnMarkListener(listener: OnBatchMarkListener?) {
        this.listener = listener
    }

    /**
     * Called when the job changes: it unchecks select-all, shows zero selected and keeps the id
     * for traceExpose.
     */
    fun reset(partJobId: String?) {
        this.partJobId = partJobId
        cbAll.isChecked = false
        countChanged(0)
    }

    fun countChanged(count: Int) {
        tvCount.text = "已选 $count 人"
    }

    fun setCheckedState(checkAll: Boolean) {
        cbAll.isChecked = checkAll
    }

    fun traceExpose() {
        val event = EventEntityCompat.buildEvent("", "QTS106514270000")
        // A null job id is sent as an empty string.
        event.distinctFields["partJobId"] = partJobId ?: ""
        TrackerCompact.trackerExposureEvent(event)
    }
}
