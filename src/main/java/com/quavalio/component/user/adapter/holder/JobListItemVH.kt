/*
 * Inflates one job row inside its parent and binds a candidate resume entry to it, filling the
 * title and address text views and making the whole row forward clicks to the caller's listener.
 */
package com.quavalio.component.user.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavalio.company.lib.bean.CandidateResumeEntity
import com.quavalio.component.user.R

class JobListItemVH(viewGroup: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(viewGroup.context)
        .inflate(R.layout.dialog_job_item, viewGroup, false)
) {
    /**
     * Views are looked up by id on every call, so rebinding a recycled holder overwrites the
     * previous entry's text and listener.
     */
    fun render(data: CandidateResumeEntity, click: View.OnClickListener) {
        itemView.findViewById<TextView>(R.id.job_title_tv).text = data.partJobTitle
        itemView.findViewById<TextView>(R.id.job_content_tv).text = data.partJobAddressDetail
        itemView.setOnClickListener(click)
    }
}
