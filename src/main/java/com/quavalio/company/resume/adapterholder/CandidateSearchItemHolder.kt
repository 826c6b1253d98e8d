/*
 * A list row for a candidate search entry: binding registers the search layout for clicks, and a
 * click opens the resume search route with the part-job id from the holder callback.
 */
package com.quavalio.company.resume.adapterholder

import android.content.Context
import android.view.ViewGroup

import com.quavalio.company.resume.R
import com.obdatix.common.commonadapter.dataEngine.DataEngineMuliteHolder
import com.obdatix.common.commonadapter.listener.HolderCallBack
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter

class CandidateSearchItemHolder(context: Context, viewGroup: ViewGroup) : DataEngineMuliteHolder<String>(context, viewGroup, R.layout.resume_item_candidate_search) {
    override fun onViewClick(viewId: Int) {
        super.onViewClick(viewId)
        // The id falls back to an empty string when the callback is missing, is not a
        // SearchHolderCallback, or returns null.
        QtsRouter.newInstance("/resume/search")
                .withString("partJobId", (holderCallback as? SearchHolderCallback)?.currPartJobId() ?: "")
                .navigation()
    }

    /**
     * The String data is ignored; binding only wires the click.
     */
    override fun onBindViewHolder(data: String, position: Int) {
        setOnClick(R.id.ll_search)
    }

    interface SearchHolderCallback : HolderCallBack {
        fun currPartJobId(): String?
    }
}
