package com.quavalio.company.jobs.viewHolder

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.quavalio.company.jobs.R
import com.obdatix.common.commonadapter.dataEngine.DataEngineMultiV2Holder
import com.obdatix.common.commonadapter.listener.HolderCallBack

/**
 * The empty state of the job list: the text it is given and a button (publish a job).
 */
class JobPageV2EmptyItemView(context: Context, parent: ViewGroup?) :
    DataEngineMultiV2Holder<String>(context, parent, R.layout.jobs_item_jobs_page_v2_empty) {

    override fun onBindViewHolder(data: String, postion: Int) {
        itemView.findViewById<TextView>(R.id.jobs_page_v2_empty_tv).text = data
        itemView.findViewById<TextView>(R.id.jobs_page_v2_empty_btn).setOnClickListener {
            (holderCallback as? EmptyBtnClickCallBack)?.emptyBtnClick()
        }
    }

    interface EmptyBtnClickCallBack : HolderCallBack {
        fun emptyBtnClick()
    }
}
