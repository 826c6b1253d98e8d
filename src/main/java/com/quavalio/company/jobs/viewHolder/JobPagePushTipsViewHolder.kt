package com.quavalio.company.jobs.viewHolder

import android.content.Context
import android.view.ViewGroup
import com.quavalio.company.jobs.R
import com.quavalio.company.lib.bean.TipsStateBean
import com.quavalio.company.lib.widget.MultiTipsView
import com.obdatix.common.commonadapter.dataEngine.DataEngineMultiV2Holder

/**
 * The push / WeChat reminder row of the job list (when no job is recruiting; otherwise the
 * header shows the same view).
 */
class JobPagePushTipsViewHolder(context: Context, parent: ViewGroup?) :
    DataEngineMultiV2Holder<TipsStateBean>(context, parent, R.layout.jobs_item_jobs_page_v2_push_tips) {

    override fun onBindViewHolder(data: TipsStateBean, postion: Int) {
        val tipsView = itemView.findViewById<MultiTipsView>(R.id.jobs_page_v2_push_tips_view)
        tipsView.showTipsView(data)
        tipsView.initTracker()
    }
}
