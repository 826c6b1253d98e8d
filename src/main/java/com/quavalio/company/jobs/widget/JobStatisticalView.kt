/*
 * Shows four counts from one layout resource inflated into this LinearLayout. The host calls
 * bindData with the latest entity, and each call rewrites all four text views, falling back to
 * zero when the entity or one of its fields is null.
 */
package com.quavalio.company.jobs.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.quavalio.company.jobs.R
import com.quavalio.company.jobs.vm.MemberJobAndRefreshInfoEntity

/**
 * The figures above the job list v2: refreshes left today, today's exposure, member jobs and the
 * jobs that may be group-sent.
 */
class JobStatisticalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    init {
        // attachToRoot is true, so the layout's children become children of this view, and
        // bindData can find them by id.
        LayoutInflater.from(context).inflate(R.layout.jobs_view_job_statistical, this, true)
    }

    /**
     * Accepts null, for example before the data has loaded; each figure then shows 0.
     */
    fun bindData(entity: MemberJobAndRefreshInfoEntity?) {
        findViewById<TextView>(R.id.jobs_statistical_refresh_tv).text = (entity?.refreshInfoEntity?.remainRefreshNum ?: 0).toString()
        // Exposure is already text, so it is shown exactly as given; only a missing value becomes
        // "0".
        findViewById<TextView>(R.id.jobs_statistical_exposure_tv).text = entity?.refreshInfoEntity?.exposurePv ?: "0"
        findViewById<TextView>(R.id.jobs_statistical_member_job_tv).text = (entity?.offlineMemberJobCount ?: 0).toString()
        findViewById<TextView>(R.id.jobs_statistical_group_send_tv).text = (entity?.canGroupSendJobNum ?: 0).toString()
    }
}
