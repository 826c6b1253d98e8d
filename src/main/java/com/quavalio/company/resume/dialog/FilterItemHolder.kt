/*
 * Binds one FilterEntity to a filter-list row and reports taps on that row by position. Each bind
 * stores the row position, styles the title and check icon from the entity's selected flag and
 * registers the row click. A later click passes that stored position to the holder callback if it
 * is a FilterCheckedListener.
 */
package com.quavalio.company.resume.dialog

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.selbevan.qpermission.widget.IconFontTextView
import com.quavalio.company.resume.R
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder
import com.obdatix.common.commonadapter.listener.HolderCallBack

class FilterItemHolder(context: Context, viewGroup: ViewGroup) : DataEngineSimpleHolder<FilterEntity>(context, viewGroup, R.layout.resume_common_filter_item) {
    var filterEntity: FilterEntity? = null
    /**
     * Set on every bind and read on click, so it stays 0 until the first bind.
     */
    var holderPosition = 0

    override fun onViewClick(viewId: Int) {
        super.onViewClick(viewId)
        val holderCallback = holderCallback
        // Any other callback type is skipped, so the click goes unreported.
        if (holderCallback is FilterCheckedListener) {
            holderCallback.onCheckedChanged(holderPosition)
        }
    }

    override fun onBindViewHolder(data: FilterEntity, holderPosition: Int) {
        this.holderPosition = holderPosition
        filterEntity = data
        itemView.findViewById<TextView>(R.id.tv_title).text = filterEntity!!.content
        // Both branches set icon visibility, text color and typeface, so a recycled row never
        // keeps the previous entity's styling.
        if (filterEntity!!.selected) {
            itemView.findViewById<IconFontTextView>(R.id.iv_filter_selected).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_title).setTextColor(ResourcesCompat.getColor(context.resources, R.color.c_00A5A8, null))
            itemView.findViewById<TextView>(R.id.tv_title).setTypeface(Typeface.DEFAULT_BOLD)
        } else {
            itemView.findViewById<TextView>(R.id.tv_title).setTypeface(Typeface.DEFAULT)
            itemView.findViewById<TextView>(R.id.tv_title).setTextColor(ResourcesCompat.getColor(context.resources, R.color.font_172238, null))
            itemView.findViewById<IconFontTextView>(R.id.iv_filter_selected).visibility = View.GONE
        }
        setOnClick(R.id.ll_filter)
    }

    interface FilterCheckedListener : HolderCallBack {
        fun onCheckedChanged(position: Int)
    }
}
