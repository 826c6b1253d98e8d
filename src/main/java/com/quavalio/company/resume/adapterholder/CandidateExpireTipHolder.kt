/*
 * Binds the given string into the tip text view of its layout.
 */
package com.quavalio.company.resume.adapterholder

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.quavalio.company.resume.R
import com.obdatix.common.commonadapter.dataEngine.DataEngineMuliteHolder

/**
 * 候选人列表末尾的提示：只保留30天内的报名
 */
class CandidateExpireTipHolder(context: Context, viewGroup: ViewGroup) : DataEngineMuliteHolder<String>(context, viewGroup, R.layout.resume_holder_candidate_expire_tip) {
    /**
     * The text comes entirely from the bound data; the holder adds nothing of its own.
     */
    override fun onBindViewHolder(data: String, position: Int) {
        itemView.findViewById<TextView>(R.id.tv_tips).text = data
    }
}
