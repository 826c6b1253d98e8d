/*
 * One row of the job switch dialog. bindData fills the row, and refreshWaitAdmit can update the
 * pending count on its own without rebinding.
 */
package com.quavalio.company.resume.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quavalio.company.lib.bean.ApplyJobsEntity
import com.quavalio.company.resume.R

/**
 * 切换职位弹窗的一行：职位名、待处理人数、选中标记
 */
class ResumeSwitchJobItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.resume_view_switch_job_item, this, true)
    }

    fun bindData(job: ApplyJobsEntity.Result, isSelected: Boolean) {
        findViewById<TextView>(R.id.tv_job_title).text = job.title
        // INVISIBLE rather than GONE keeps the mark's space, so the row layout does not shift
        // between selected and unselected rows.
        findViewById<View>(R.id.iv_selected).visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        refreshWaitAdmit(job)
    }

    fun refreshWaitAdmit(job: ApplyJobsEntity.Result) {
        findViewById<TextView>(R.id.tv_wait_admit).run {
            // Hidden at zero. A count of 3 reads "3人待处理".
            visibility = if (job.toAcceptCount > 0) View.VISIBLE else View.GONE
            text = "${job.toAcceptCount}人待处理"
        }
    }

    fun setOnSwitchClick(listener: View.OnClickListener) {
        // The listener covers the whole row.
        setOnClickListener(listener)
    }
}
